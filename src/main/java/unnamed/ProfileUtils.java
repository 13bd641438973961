/*
 * Fetches the signed-in user's own profile by uid. On a successful answer it replaces the
 * session's user info, then its settings, and only then posts ProfileRefresh, so listeners read
 * the new data.
 */
package unnamed;

import android.content.Context;

import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.model.db.ProfileModel;
import com.ixdevex.uplive.model.json.ProfileRefresh;
import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.proto.ProfileGet;

/**
 * Keeps the signed-in user's own profile fresh: refresh fetches it from the backend, stores it and
 * its settings in the session and tells the screens (a ProfileRefresh event).
 */
public final class ProfileUtils {
    /**
     * Only static use; no instances are made.
     */
    private ProfileUtils() {
    }

    public static void refresh(Context context) {
        // With no context or no signed-in user, nothing is sent and no event follows.
        if (context == null || !UserSession.isLogin()) {
            return;
        }
        NetworkSender.sendRequest(context, ProfileGet.Request.newBuilder().setUid(UserSession.getUid()).build(),
                APIConfigs.getProfileGetUrl(), response -> ProfileEngine.parse(response, ProfileGet.Response.class),
                (ApiCallbacks.ResponseListener<ResponseBaseModel>) model -> {
                    // A null or unsuccessful answer is dropped without a log; only the error
                    // callback logs.
                    if (model != null && model.isSuccess()) {
                        ProfileGet.Response answer = model.getData();
                        UserSession.setUserInfo(ProfileModel.from(answer.getInfo()));
                        // The settings are stored after the user info, and both before the event
                        // is posted.
                        UserSession.saveSetting(answer.getInfo().getSetting());
                        EventBusHelper.post(new ProfileRefresh());
                    }
                }, error -> Logger3.e("own profile refresh failed", error));
    }
}
