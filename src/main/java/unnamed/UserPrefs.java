package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixdevex.uplive.common.APIConfigs;

/** The signed-in user's live room settings and one-time flags, kept in the preferences. */
public final class UserPrefs {
    public static final String NAME = "live_user_prefs";
    static final String KEY_VIOLATION_TIP = "violation_tip_shown";
    static final String KEY_ROOM_GIFT_TIP = "room_gift_tip_";
    static final String KEY_CAMERA_TYPE = "camera_type";
    static final String KEY_STICKER_BADGE = "sticker_badge_shown";
    static final String KEY_TRANSLATE_OFF = "translate_off";

    private UserPrefs() {
    }

    static SharedPreferences prefs() {
        return AppContextProvider.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static long getUid() {
        return UserSession.getUid();
    }

    public static void setViolationTipShown(boolean shown) {
        prefs().edit().putBoolean(KEY_VIOLATION_TIP, shown).apply();
    }

    public static boolean isViolationTipShown() {
        return prefs().getBoolean(KEY_VIOLATION_TIP, false);
    }

    /** The stamp stored when the room's gift tip last showed; 0 when it never did. */
    public static long getRoomGiftTipStamp(long roomId) {
        return prefs().getLong(KEY_ROOM_GIFT_TIP + roomId, 0L);
    }

    public static void setRoomGiftTipStamp(long roomId, long stamp) {
        prefs().edit().putLong(KEY_ROOM_GIFT_TIP + roomId, stamp).apply();
    }

    /** 0 for the front camera, 1 for the back one. */
    public static int getCameraType() {
        return prefs().getInt(KEY_CAMERA_TYPE, 0);
    }

    public static void setCameraType(int type) {
        prefs().edit().putInt(KEY_CAMERA_TYPE, type).apply();
    }

    public static void setStickerBadgeShown() {
        prefs().edit().putBoolean(KEY_STICKER_BADGE, true).apply();
    }

    public static boolean isStickerBadgeShown() {
        return prefs().getBoolean(KEY_STICKER_BADGE, false);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static boolean isTranslateOff() {
        return prefs().getBoolean(KEY_TRANSLATE_OFF, false);
    }

    public static void setTranslateOff(boolean off) {
        prefs().edit().putBoolean(KEY_TRANSLATE_OFF, off).apply();
    }

    /** The web page of a host, on the backend's address; for sharing it names the sharer. */
    public static String getAuthorPageUrl(long authorUid, boolean share) {
        String url = APIConfigs.getDomainApi() + "/h5/author?uid=" + authorUid;
        return share ? url + "&from_uid=" + getUid() : url;
    }
}
