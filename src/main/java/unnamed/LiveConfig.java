package unnamed;

import com.ixdevex.garuda.chatroom.proto.Constant;

/**
 * The live room's fixed labels and flags: the labels that mark the room's admins and official
 * notices, whose messages always show, and whether the room just changed.
 */
public final class LiveConfig {
    /** The user label of the app's room admins. */
    public static final String ADMIN_LABEL = "admin";
    /** The user label of official notices. */
    public static final String NOTICE_LABEL = "notice";
    /** Set while the room is being switched; cleared once the new room is set up. */
    public static boolean roomChangeFlag;

    private LiveConfig() {
    }

    /** Messages of the user's own, of admins and of official notices pass every filter. */
    public static boolean canAlwaysShowMsg(Constant.UserInfo userInfo) {
        if (userInfo == null) {
            return false;
        }
        return userInfo.getUId() == CurrentUserManager.getUid()
                || userInfo.getUserLabelsList().contains(ADMIN_LABEL)
                || userInfo.getUserLabelsList().contains(NOTICE_LABEL);
    }
}
