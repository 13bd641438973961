package unnamed;

import android.os.Message;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.FollowSet;
import com.ixdevex.uplive.proto.ProfileGet;
import com.ixdevex.uplive.proto.ProfileSet;
import com.ixdevex.uplive.proto.ResultResponse;

/**
 * The profile calls of the backend (get a profile, change one's own, follow and unfollow). Each
 * answer goes to the manager as the message the caller names, with a ResponseBaseModel (the call's
 * response in its data on success), or null when the request got no answer.
 */
public class ProfileEngine extends BaseRequestModel {
    private final LiveManager handler;

    public ProfileEngine(LiveManager manager) {
        super(manager.getContext());
        this.handler = manager;
    }

    public void getProfile(long uid, int what) {
        send(ProfileGet.Request.newBuilder().setUid(uid).build(), APIConfigs.getProfileGetUrl(),
                ProfileGet.Response.class, what);
    }

    /** A changed profile's settings are kept in the session once the backend has stored them. */
    public void setProfile(final ProfileSet.Request request, final int what) {
        NetworkSender.sendRequest(mContext, request, APIConfigs.getProfileSetUrl(), response -> {
            ResponseBaseModel model = parse(response, ProfileSet.Response.class);
            if (model.isSuccess() && model.getData() != null && !request.getSetting().isEmpty()) {
                UserSession.saveSetting(((ProfileSet.Response) model.getData()).getSetting());
            }
            return model;
        }, (ApiCallbacks.ResponseListener<ResponseBaseModel>) model -> deliver(what, model),
                error -> deliver(what, null));
    }

    public void follow(long targetUid, boolean follow, int what) {
        send(FollowSet.Request.newBuilder().setTargetUid(targetUid).setFollow(follow).build(),
                APIConfigs.getFollowSetUrl(), FollowSet.Response.class, what);
    }

    <R extends com.google.protobuf.Message> void send(MessageLite request, String url, final Class<R> responseClass,
                                                      final int what) {
        NetworkSender.sendRequest(mContext, request, url, response -> parse(response, responseClass),
                (ApiCallbacks.ResponseListener<ResponseBaseModel>) model -> deliver(what, model),
                error -> {
                    Logger3.e("profile call failed", url, error);
                    deliver(what, null);
                });
    }

    static <R extends com.google.protobuf.Message> ResponseBaseModel parse(Object response, Class<R> responseClass) {
        ResultResponse.Result result = (ResultResponse.Result) response;
        Object data = null;
        if (result.getCode() == ResultResponse.Code.SC_SUCCESS && result.hasData()) {
            try {
                data = result.getData().unpack(responseClass);
            } catch (InvalidProtocolBufferException e) {
                return new ResponseBaseModel(ResultResponse.Code.SC_SYSTEM_ERROR, e.getMessage(), null);
            }
        }
        return new ResponseBaseModel(result.getCode(), result.getMsg(), data);
    }

    private void deliver(int what, ResponseBaseModel model) {
        Message message = handler.obtainMessage(what, model);
        handler.sendMessage(message);
    }
    /** The settings were saved (updateSettings). */
    public static final int MSG_SETTINGS_DONE = 10013;
    /** A call failed. */
    public static final int MSG_FAILED = 10000;
    /** The people-nearby switch (type 19) was saved. */
    public static final int MSG_NEARBY_SWITCH_DONE = 10056;
    /** The recommendation switch (type 25) was saved. */
    public static final int MSG_RECOMMEND_SWITCH_DONE = 19059;


    /** Saves the profile; the manager gets MSG_SETTINGS_DONE or MSG_FAILED. */
    public void updateSettings(ProfileSet.Request request) {
        send(request, MSG_SETTINGS_DONE, false);
    }

    /**
     * Saves one switch of the settings (type 19 people nearby, 25 recommendations) and keeps the
     * settings the backend answers in the session; the manager gets the type's message, with the
     * value as arg1, or MSG_FAILED.
     */
    public void updateSwitch(ProfileSet.Request request, int type, int value) {
        int done = type == 19 ? MSG_NEARBY_SWITCH_DONE : type == 25 ? MSG_RECOMMEND_SWITCH_DONE : MSG_SETTINGS_DONE;
        send(request, done, true, value);
    }

    void send(ProfileSet.Request request, int done, boolean keep) {
        send(request, done, keep, 0);
    }

    private void send(ProfileSet.Request request, int done, boolean keep, int value) {
        NetworkSender.sendRequest(handler.getContext(), request, APIConfigs.getProfileSetUrl(), object -> object,
                (ResultResponse.Result result) -> {
                    if (result.getCode() != ResultResponse.Code.SC_SUCCESS) {
                        handler.sendEmptyMessage(MSG_FAILED);
                        return;
                    }
                    if (keep) {
                        try {
                            UserSession.getInstance().setSetting(result.getData().unpack(ProfileSet.Response.class).getSetting());
                        } catch (InvalidProtocolBufferException e) {
                            Logger3.logException(e);
                        }
                    }
                    handler.sendMessage(handler.obtainMessage(done, value, 0));
                }, error -> handler.sendEmptyMessage(MSG_FAILED));
    }

    /** Adds the uploaded photo at url to the caller's album (action 1) or deletes it (action 2). */
    public void setPhoto(int action, String url, int what) {
        send(com.ixdevex.uplive.proto.ProfilePhotoSet.Request.newBuilder().setAction(action).setUrl(url).build(),
                APIConfigs.getProfilePhotoSetUrl(), com.ixdevex.uplive.proto.ProfilePhotoSet.Response.class, what);
    }
}
