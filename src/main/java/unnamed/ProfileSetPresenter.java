package unnamed;

import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.ProfileSet;

/**
 * Saves the caller's profile over /user/profile/set for an edit screen: the manager gets
 * MSG_SAVED (10013) with the ResponseBaseModel of the answer, or MSG_FAILED (10000) when no answer
 * came.
 */
public class ProfileSetPresenter {
    public static final int MSG_SAVED = 10013;
    public static final int MSG_FAILED = 10000;
    private final LiveManager manager;

    public ProfileSetPresenter(LiveManager manager) {
        this.manager = manager;
    }

    public void updateProfile(ProfileSet.Request request) {
        NetworkSender.sendRequest(manager.getContext(), request, APIConfigs.getProfileSetUrl(),
                response -> ProfileEngine.parse(response, ProfileSet.Response.class),
                (ApiCallbacks.ResponseListener<ResponseBaseModel>) model ->
                        manager.sendMessage(manager.obtainMessage(MSG_SAVED, model)),
                error -> {
                    Logger3.e("profile set failed", error);
                    manager.sendEmptyMessage(MSG_FAILED);
                });
    }
}
