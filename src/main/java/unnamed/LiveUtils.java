package unnamed;

import com.ixdevex.uplive.common.AppSettings;

/** Room settings the screens that start a room read. */
public final class LiveUtils {
    private LiveUtils() {
    }

    /** 0 portrait, 1 landscape (the app setting). */
    public static int getLiveOrientation() {
        return AppSettings.getLiveOrientation();
    }

    /** Social live shows open the going-live screen in social mode (else the social start page). */
    public static boolean socialStartLive;

    /** A voice room: the list row's room shows no video (audio mode). */
    public static boolean isVoiceLive(com.ixdevex.uplive.model.db.LiveListModel model) {
        return model != null && model.isAudioMode();
    }

    // ---- The live room's state and helpers (DataCenter) ----

    /** The buy-coins screen's type for diamonds. */
    public static final int BUY_TYPE_DIAMOND = 1;

    /** The room's message list uses the new UI (set by the room's config). */
    public static boolean isNewUiMode;
    /** The new message style, as the server's switch sets it. */
    public static boolean newMsgStyleEnabled;
    /** The new message style as the room last used it. */
    public static boolean newMsgStyle;
    /** The user forced the new message style on (debug setting). */
    public static boolean forceNewMsgStyle;
    /** Whether the user's coins can be withdrawn now (withdraw-coin answer). */
    public static boolean canWithdraw;
    /** Whether the user's coins can be withdrawn (withdraw-coin broadcast). */
    public static boolean isCoinCanWithdraw;
    /** Whether mount and gift animations play their voice (the user's settings). */
    public static boolean mountVoiceEnabled = true;
    public static boolean giftVoiceEnabled = true;
    /** Whether mount and gift animations play their sound (the host's settings). */
    public static boolean mountSoundEnabled = true;
    public static boolean giftSoundEnabled = true;
    /** The account's live switch (CurrentUserManager.isSwitchOn) as the room read it. */
    public static boolean switchOn;
    /** The room's settings were read once. */
    public static boolean initialized;
    /** Room-type change notices are skipped while set. */
    public static boolean ignoreRoomTypeChange;
    /** The founding (family) feature: 1 on. */
    public static int foundingSwitch;

    /** Whether messages show in the new style: the server's switch or the user's forced setting. */
    public static boolean isNewMsgStyle() {
        return newMsgStyleEnabled || forceNewMsgStyle;
    }

    /** The user's name, or the id when the name is empty. */
    public static String getUserName(com.ixdevex.garuda.chatroom.proto.Constant.UserInfo userInfo) {
        return UserInfoUtils.getDisplayName(userInfo);
    }

    public static String getDisplayName(com.ixdevex.garuda.chatroom.proto.Constant.UserInfo userInfo) {
        return UserInfoUtils.getDisplayName(userInfo);
    }

    public static String getDisplayName(long uid, String userName) {
        return UserInfoUtils.formatDisplayName(uid, userName);
    }

    public static String getShowName(com.ixdevex.garuda.chatroom.proto.Constant.UserInfo userInfo) {
        return UserInfoUtils.getDisplayName(userInfo);
    }

    /** The VIP level from the user's labels ("vip3" gives 3), 0 without one. */
    public static int getVipLevel(java.util.List<String> labels) {
        return UserInfoUtils.getVipFromLabels(labels);
    }

    /** The VIP level the user's labels carry, for the animation's badge. */
    public static int getUserLabels(java.util.List<String> labels) {
        return UserInfoUtils.getVipFromLabels(labels);
    }

    /** The text of a room broadcast. */
    public static String getBroadcastContent(com.ixdevex.garuda.chatroom.proto.ConnectorSystem.SystemBroadcast broadcast) {
        return UserInfoUtils.getSystemText(broadcast);
    }

    /**
     * From a JSON object of texts by language ({"en":"..","ar":".."}) the one in the given
     * language, else the English one, else the first; "" when there is none.
     */
    public static String getContentByLanguage(String language, String json) {
        if (json == null || json.isEmpty()) return "";
        try {
            org.json.JSONObject obj = new org.json.JSONObject(json);
            if (language != null && obj.has(language)) return obj.optString(language);
            if (obj.has("en")) return obj.optString("en");
            java.util.Iterator<String> keys = obj.keys();
            return keys.hasNext() ? obj.optString(keys.next()) : "";
        } catch (org.json.JSONException e) {
            return "";
        }
    }

    /** The view's place on the screen (x, y); {0, 0} without a view. */
    public static int[] getViewLocation(android.view.View view) {
        int[] location = new int[2];
        if (view != null) view.getLocationOnScreen(location);
        return location;
    }

    /** Whether the app may write to shared storage. */
    public static boolean hasStoragePermission(LiveManager manager) {
        if (manager == null || manager.context == null) return false;
        return androidx.core.content.ContextCompat.checkSelfPermission(manager.context,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the context can no longer show anything (none, or its activity finishing or gone). */
    public static boolean isContextInvalid(android.content.Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof android.app.Activity) {
            android.app.Activity activity = (android.app.Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    /** Asks for the storage permission with the request code given (from the room's screen). */
    public static void requestStoragePermission(LiveManager manager, int requestCode, boolean explain, boolean force) {
        android.content.Context context = manager == null ? null : manager.getContext();
        if (!(context instanceof android.app.Activity) || (!force && hasStoragePermission(manager))) {
            return;
        }
        androidx.core.app.ActivityCompat.requestPermissions((android.app.Activity) context,
                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }

    private static final long REPEAT_TAP_MS = 500;
    private static long lastSendTap = -REPEAT_TAP_MS;
    private static long lastRechargeTap = -REPEAT_TAP_MS;

    /** Whether a send is refused: the screen is gone, or it repeats a send tapped under half a second ago. */
    public static synchronized boolean isLiveBlocked(android.content.Context context) {
        if (isContextInvalid(context)) {
            return true;
        }
        long now = android.os.SystemClock.elapsedRealtime();
        boolean repeat = now - lastSendTap < REPEAT_TAP_MS;
        lastSendTap = now;
        return repeat;
    }

    /** Whether opening recharge is refused: the screen is gone, or it repeats a tap under half a second ago. */
    public static synchronized boolean isRechargeBlocked(android.content.Context context) {
        if (isContextInvalid(context)) {
            return true;
        }
        long now = android.os.SystemClock.elapsedRealtime();
        boolean repeat = now - lastRechargeTap < REPEAT_TAP_MS;
        lastRechargeTap = now;
        return repeat;
    }

    /** Whether a user's country code can show in the room: none given, or a known ISO country. */
    public static boolean isValidCountry(String countryCode) {
        return android.text.TextUtils.isEmpty(countryCode)
                || java.util.Arrays.asList(java.util.Locale.getISOCountries()).contains(countryCode.toUpperCase(java.util.Locale.ROOT));
    }

    /** The room's message rows use the occident layout where the live lists do. */
    public static boolean isOccStyle() {
        return com.ixdevex.uplive.common.AppSettings.isOccidentLayout();
    }

    /** The room's message rows in the new style (read when a row is made). */
    public static boolean isNewMsgStyle = false;

    /** The multi-guest cells in the new style (read when a cell is made). */
    public static boolean newStyleEnabled = false;

    /** Whether a gift type is a red packet (normal or gift red packet). */
    public static boolean isRedPackType(int type) {
        com.ixdevex.uplive.live.utils.RedPackTypeConstants c = com.ixdevex.uplive.live.utils.RedPackTypeConstants.INSTANCE;
        return type == c.getREDPACK_NORMAL() || type == c.getREDPACK_GIFTO();
    }

    /** Whether the server config forces the account's live switch off. */
    public static boolean isSwitchForcedOff() {
        return "1".equals(CurrentUserManager.getConfig("live_switch_forced_off"));
    }

    /** Whether the room starts muted: the phone's ringer is silent or on vibrate. */
    public static boolean shouldMute(android.content.Context context) {
        android.media.AudioManager audio = (android.media.AudioManager) context.getSystemService(android.content.Context.AUDIO_SERVICE);
        return audio != null && audio.getRingerMode() != android.media.AudioManager.RINGER_MODE_NORMAL;
    }

    /** Whether a user of this register type gets a chat line on entering (server config list). */
    public static boolean showsEnterMessage(int registerType) {
        return configListHas("enter_msg_register_types", registerType);
    }

    /** Whether a user of this register type gets the enter-room guide (server config list). */
    public static boolean needsEnterRoomGuide(int registerType) {
        return configListHas("enter_room_guide_register_types", registerType);
    }

    /** Whether the config value under key, a comma-separated list, holds value. */
    private static boolean configListHas(String key, int value) {
        String list = CurrentUserManager.getConfig(key);
        if (list == null) return false;
        for (String item : list.split(",")) {
            if (item.trim().equals(String.valueOf(value))) return true;
        }
        return false;
    }

    /** Whether a ChatGPT room takes voice input (server config). */
    public static boolean isChatGptAudioEnabled() {
        return "1".equals(CurrentUserManager.getConfig("chat_gpt_audio"));
    }

    /** The text in the device's language from a JSON object of texts by language. */
    public static String parseContent(String json) {
        return getContentByLanguage(java.util.Locale.getDefault().getLanguage(), json);
    }

    /** Whether the user is signed in as a guest (the room asks a guest to sign in first). */
    public static boolean isGuest(android.content.Context context) {
        return UserSession.isGuest();
    }
}
