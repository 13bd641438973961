package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.ProfileSet;
import com.ixdevex.uplive.proto.ResultResponse;

/**
 * The profile calls of a screen: the answers go to its manager as messages.
 */
public class ProfileEngine {
    /** The settings were saved (updateSettings). */
    public static final int MSG_SETTINGS_DONE = 10013;
    /** A call failed. */
    public static final int MSG_FAILED = 10000;
    /** The people-nearby switch (type 19) was saved. */
    public static final int MSG_NEARBY_SWITCH_DONE = 10056;
    /** The recommendation switch (type 25) was saved. */
    public static final int MSG_RECOMMEND_SWITCH_DONE = 19059;

    private final LiveManager manager;

    public ProfileEngine(LiveManager manager) {
        this.manager = manager;
    }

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
        send(request, done, true);
    }

    void send(ProfileSet.Request request, int done, boolean keep) {
        NetworkSender.sendRequest(manager.getContext(), request, APIConfigs.getProfileSetUrl(), object -> object,
                (ResultResponse.Result result) -> {
                    if (result.getCode() != ResultResponse.Code.SC_SUCCESS) {
                        manager.sendEmptyMessage(MSG_FAILED);
                        return;
                    }
                    if (keep) {
                        try {
                            UserSession.getInstance().setSetting(result.getData().unpack(ProfileSet.Response.class).getSetting());
                        } catch (InvalidProtocolBufferException e) {
                            Logger3.logException(e);
                        }
                    }
                    manager.sendEmptyMessage(done);
                }, error -> manager.sendEmptyMessage(MSG_FAILED));
    }
}
