package unnamed;

import com.ixdevex.uplive.model.db.ProfileModel;
import com.ixdevex.uplive.utils.AuditSwitchConstant;

/**
 * The signed-in user as the live room reads it: uid, grade, VIP grade and profile, and the
 * account states that decide what the room lets the user see.
 */
public final class LiveAccountManager {
    private LiveAccountManager() {
    }

    public static long getCurrentUid() {
        return CurrentUserManager.getUid();
    }

    public static ProfileModel getProfileModel() {
        return CurrentUserManager.getProfile();
    }

    /** The user's level (0 without a profile). */
    public static int getGrade() {
        ProfileModel profile = getProfileModel();
        return profile == null ? 0 : profile.getGrade();
    }

    public static int getUserVipGrade() {
        return CurrentUserManager.getVipGrade();
    }

    /** Whether the storage-permission hint of the room was already shown to the user. */
    public static boolean hasHintStorageReceive() {
        return CurrentUserManager.getSharedPreferences("liveHint").getBoolean("storage_hint_shown", false);
    }

    /** Signed in with a full (not guest) account. */
    public static boolean isSignUp() {
        return CurrentUserManager.isEnabled();
    }

    /** Whether the audit filter holds back the room's messages for this user. */
    public static boolean isChinaAuditOpen() {
        return AuditSwitchConstant.INSTANCE.shouldFilterLiveRoomMsg();
    }

    /** Whether the user's level reaches the lowest level the audit asks of a verified user. */
    public static boolean isFitChMinVerifyGrade() {
        String min = CurrentUserManager.getConfig("ch_min_verify_grade");
        try {
            return min == null || min.isEmpty() || getGrade() >= Integer.parseInt(min);
        } catch (NumberFormatException e) {
            return true;
        }
    }
}
