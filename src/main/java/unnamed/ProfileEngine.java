package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.ProfileSet;
import com.ixdevex.uplive.proto.ResultResponse;

/**
 * The profile calls of the backend. A changed profile is kept in the session once the backend has
 * stored it; the manager gets message {@code what} with the stored ProfileSet.Response, or
 * {@link #MSG_PROFILE_FAILED}.
 */
public class ProfileEngine {
    public static final int MSG_PROFILE_FAILED = 1801;

    private final LiveManager manager;

    public ProfileEngine(LiveManager manager) {
        this.manager = manager;
    }

    public void setProfile(ProfileSet.Request request, int what) {
        NetworkSender.sendRequest(manager.getContext(), request, APIConfigs.getProfileSetUrl(), object -> {
            ResultResponse.Result result = (ResultResponse.Result) object;
            if (result.getCode() != ResultResponse.Code.SC_SUCCESS) {
                return null;
            }
            try {
                ProfileSet.Response response = result.getData().unpack(ProfileSet.Response.class);
                UserSession.saveSetting(response.getSetting());
                return response;
            } catch (InvalidProtocolBufferException e) {
                return null;
            }
        }, response -> manager.sendMessage(manager.obtainMessage(response != null ? what : MSG_PROFILE_FAILED, response)),
                error -> manager.sendEmptyMessage(MSG_PROFILE_FAILED));
    }
}
