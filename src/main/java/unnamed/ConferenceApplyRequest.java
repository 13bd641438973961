package unnamed;

import com.ixdevex.garuda.chatroom.proto.Constant;

/**
 * A viewer's application to join the room's multi-live, as the host's queue of applications
 * holds it: the application's id and the applying user.
 */
public class ConferenceApplyRequest {
    public long applyHisId;
    public Constant.UserInfo userInfo;

    public long getApplyHisId() {
        return applyHisId;
    }

    public Constant.UserInfo getUserInfo() {
        return userInfo;
    }
}
