package unnamed;

/**
 * The room's guard (paid protector of the host) as the server reports it when it changes: the
 * current user's guard level, the host's top guard and how many guards the host has, and the
 * user's mount given with the guard.
 */
public class GuardInfo {
    /** A user shown as a guard. */
    public static class GuardUserInfo {
        public long uid;
        public String nickName;
        public String avatar;

        public long getUid() {
            return uid;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    /** The host's top guard and the number of the host's guards. */
    public static class GuardDetail {
        public com.ixdevex.uplive.proto.MallGiftGuardWithGradeList.GuardUserInfo guardUserInfo;
        public int guardCount;

        public com.ixdevex.uplive.proto.MallGiftGuardWithGradeList.GuardUserInfo getGuardUserInfo() {
            return guardUserInfo;
        }

        public int getGuardCount() {
            return guardCount;
        }
    }

    /** The current user's side: the mount the guard gives and the user's guard. */
    public static class Response {
        public int userMountId;
        public GuardUserInfo guardUserInfo;

        public int getUserMountId() {
            return userMountId;
        }

        public GuardUserInfo getGuardUserInfo() {
            return guardUserInfo;
        }
    }

    public int guardLevel;
    public GuardDetail guardDetail;
    public Response response;

    public int getGuardLevel() {
        return guardLevel;
    }

    public GuardDetail getGuardDetail() {
        return guardDetail;
    }

    public Response getResponse() {
        return response;
    }
}
