package unnamed;

import com.ixdevex.uplive.common.AppSettings;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * Switches for features still under trial, kept in the settings (off unless set).
 */
public final class DebugUtils {
    public static final String KEY_ENABLED = "debug_features_enabled";

    private DebugUtils() {
    }

    public static boolean isEnabled() {
        return AppSettings.getPreferences(AppSettings.defaultPrefsName).getBoolean(KEY_ENABLED, false);
    }

    /**
     * The build variant of the app (setting KEY_VARIANT): it picks which share channels are offered.
     */
    public static final String KEY_VARIANT = "app_variant";
    public static final String VARIANT_A = "a";
    public static final String VARIANT_B = "b";
    public static final String VARIANT_COPY_LINK_ONLY = "copy_link_only";
    public static final String VARIANT_SOCIAL = "social";
    public static final String VARIANT_FACEBOOK = "facebook";
    public static final String VARIANT_REGION = "region";
    public static final String VARIANT_WEIXIN = "weixin";
    public static final String VARIANT_WEIXIN_2 = "weixin2";

    public static String variant() {
        return AppSettings.getPreferences(AppSettings.defaultPrefsName).getString(KEY_VARIANT, VARIANT_REGION);
    }

    public static boolean isVariantA() {
        return VARIANT_A.equals(variant());
    }

    public static boolean isVariantB() {
        return VARIANT_B.equals(variant());
    }

    public static boolean isCopyLinkOnlyVariant() {
        return VARIANT_COPY_LINK_ONLY.equals(variant());
    }

    /** The social variants, of which the Weixin ones put Weixin first. */
    public static boolean isSocialVariant() {
        return VARIANT_SOCIAL.equals(variant()) || isPrimaryWeixinVariant() || isSecondaryWeixinVariant();
    }

    public static boolean isPrimaryWeixinVariant() {
        return VARIANT_WEIXIN.equals(variant());
    }

    public static boolean isSecondaryWeixinVariant() {
        return VARIANT_WEIXIN_2.equals(variant());
    }

    public static boolean isFacebookVariant() {
        return VARIANT_FACEBOOK.equals(variant());
    }

    public static boolean isRegionVariant() {
        return VARIANT_REGION.equals(variant());
    }

    /** A debug build (the trial switch on). */
    public static boolean isDebug() {
        return isEnabled();
    }
    public static final String PREFS = "debug_switches";

    static SharedPreferences prefs() {
        return AppSettings.getPreferences(PREFS);
    }

    /** The login channels follow the backend's configuration. */
    public static boolean isChannelConfigEnabled() {
        return prefs().getBoolean("channel_config", false);
    }

    public static boolean isServerChannelEnabled() {
        return prefs().getBoolean("server_channel", false);
    }

    /** Facebook goes last among the login channels instead of being left out. */
    public static boolean isFacebookLast() {
        return prefs().getBoolean("facebook_last", false);
    }

    /** The device's own account (Huawei ID on Huawei phones) leads the login channels. */
    public static boolean isOtherChannelEnabled() {
        return prefs().getBoolean("other_channel", false) || "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Store purchases are consumed once credited, unless a tester turned that off to keep them. */
    public static boolean isConsumeEnabled() {
        return !prefs().getBoolean("keep_purchases", false);
    }
    static boolean debug;
    static boolean darkMode;
    static boolean financial;

    public static boolean isDarkMode() {
        return darkMode;
    }

    public static boolean isFinancial() {
        return financial;
    }

    /** Whether bold counts are turned off in the debug switches. */
    public static boolean isBoldDisabled() {
        return prefs().getBoolean("bold_disabled", false);
    }

    /** The alternate (Blonde) look of the app's dialogs. */
    public static boolean isAlternateStyle() {
        return FlavorConfigs.isBlonde();
    }

    /** Whether the new wallet screen is tried (debug setting "new_wallet_enabled", off unless set). */
    public static boolean isNewWalletEnabled() {
        return AppSettings.getPreferences(AppSettings.defaultPrefsName).getBoolean("new_wallet_enabled", false);
    }

    /** Debug switch: going live doesn't ask for the camera. */
    public static boolean isCameraPermissionSkipped() {
        return isDebug() && prefs().getBoolean("camera_permission_skipped", false);
    }

    /** Debug switch: going live doesn't ask for storage. */
    public static boolean isStoragePermissionSkipped() {
        return isDebug() && prefs().getBoolean("storage_permission_skipped", false);
    }

    public static boolean isUp() {
        return FlavorConfigs.isUp();
    }

    public static boolean isUpLive() {
        return FlavorConfigs.isUpLive();
    }

    public static boolean isUParty() {
        return FlavorConfigs.isUParty();
    }

    /** The build for Google Play. */
    public static boolean isGoogleFlavor() {
        return FlavorConfigs.isGoogle();
    }

    /** Whether the nearby cards show the distance in a view of its own (a debug switch) rather than in the place. */
    public static boolean isDistanceSeparate() {
        return prefs().getBoolean("distance_separate", false);
    }

    /** The same switch as isDistanceSeparate. */
    public static boolean showDistanceSeparately() {
        return isDistanceSeparate();
    }

    /** Builds whose live shows carry no camera: the camera permission is not asked for. */
    public static boolean isCameraDisabled() {
        return isVoiceOnlyVersion();
    }

    /** The storage permissions are not needed to go live (debug switch "storage_exempt"). */
    public static boolean isStorageExempt() {
        return prefs().getBoolean("storage_exempt", false);
    }

    /** The same switch as isStorageExempt, as the going-live checks name it. */
    public static boolean isStoragePermissionFree() {
        return isStorageExempt();
    }

    /** Builds in which the host signs no agreement before going live (switch "no_agreement"). */
    public static boolean isNoAgreementVersion() {
        return prefs().getBoolean("no_agreement", false);
    }

    /** Voice-only builds (switch "voice_only"): live shows without video. */
    public static boolean isVoiceOnlyVersion() {
        return prefs().getBoolean("voice_only", false);
    }

    /** The foreign builds (switch "foreign"). */
    public static boolean isForeignVersion() {
        return prefs().getBoolean("foreign", false);
    }

    /** The foreign lite build (switch "foreign_lite"). */
    public static boolean isForeignLiteVersion() {
        return isForeignVersion() && prefs().getBoolean("foreign_lite", false);
    }

    /** The foreign voice build (a foreign build that is voice only). */
    public static boolean isForeignVoiceVersion() {
        return isForeignVersion() && isVoiceOnlyVersion();
    }

    /** Whether the debug switches are in force (a debug build). */
    public static boolean isDebugEnabled() {
        return isDebug();
    }

    /** Debug switch "debug_mode": the gift panel shows its debug extras. */
    public static boolean isDebugMode() {
        return isDebug() && prefs().getBoolean("debug_mode", false);
    }

    /** Debug switch "log": the gift panel logs its label and page data. */
    public static boolean isLogEnabled() {
        return isDebug() && prefs().getBoolean("log", false);
    }

    /** Gold gifts (paid in gold) are offered (switch "gold_gift"). */
    public static boolean isGoldGiftEnabled() {
        return prefs().getBoolean("gold_gift", false);
    }

    /** Silver gifts (paid in silver) are offered (switch "silver_gift"). */
    public static boolean isSilverEnabled() {
        return prefs().getBoolean("silver_gift", false);
    }

    /** The Ludo build (switch "ludo"): gold labels are merged into the gift panel. */
    public static boolean isLudo() {
        return prefs().getBoolean("ludo", false);
    }

    /** Gift sends are reported to the statistics (switch "report", on unless turned off). */
    public static boolean isReportEnabled() {
        return prefs().getBoolean("report", true);
    }

    /** Sending an animated gift first checks the storage permission (switch "storage_check", on unless turned off). */
    public static boolean isStorageCheckEnabled() {
        return prefs().getBoolean("storage_check", true);
    }

    /** Debug switch: hides the hosts' own PK rank, so hosts see the PK rank history alone. */
    public static boolean isPkRankHidden() {
        return prefs().getBoolean("pk_rank_hidden", false);
    }

    /** Debug switch: the room runs without its floating entries. */
    public static boolean isLiteMode() {
        return isDebug() && prefs().getBoolean("lite_mode", false);
    }

    /** Debug switch: the app talks to the test environment. */
    public static boolean isTestEnv() {
        return isDebug() && prefs().getBoolean("test_env", false);
    }

    /** Debug switch: the lucky bag shows while the room is live. */
    public static boolean isLiveStateLuckyBagEnabled() {
        return isDebug() && prefs().getBoolean("live_state_lucky_bag", false);
    }

    /** Debug switch: the lucky bag shows when the room's last status was live. */
    public static boolean isLastStatusLuckyBagEnabled() {
        return isDebug() && prefs().getBoolean("last_status_lucky_bag", false);
    }

    /** Debug switch: the storage permission hint before a gift's download (on unless set off). */
    public static boolean isStorageHintEnabled() {
        return !isDebug() || prefs().getBoolean("storage_hint", true);
    }

    /** Debug switch: the bind-mobile prompts are kept away (set "prompts_blocked" in the debug switches). */
    public static boolean isBlocked() {
        return prefs().getBoolean("prompts_blocked", false);
    }

    /** The alternate (Blonde) app, whose pages are on its own host. */
    public static boolean isAlternateApp() {
        return FlavorConfigs.isBlonde();
    }

    /** The same as isDebug, as the room's panels name it. */
    public static boolean isDebugVersion() {
        return isDebug();
    }

    /** Debug switch: share sits in the more panel's play list. */
    public static boolean isShareInPlayList() {
        return prefs().getBoolean("share_in_play_list", false);
    }

    /** Whether share panels follow the app variant's channels (ShortUrlGate) rather than the region's. */
    public static boolean isNewChannelPolicy() {
        return !VARIANT_REGION.equals(variant());
    }

    /** The debug switch that tells the room of each message receipt the server confirms. */
    public static boolean isReceiveNotifyEnabled() {
        return isDebug() && prefs().getBoolean("receive_notify", false);
    }

    /** Debug switch "chat_room_mode": the room runs as a chat room (no live video of its own). */
    public static boolean isChatRoomMode() {
        return prefs().getBoolean("chat_room_mode", false);
    }

    /** The lite build (switch "lite_version"): the room's extra panels are left out. */
    public static boolean isLiteVersion() {
        return prefs().getBoolean("lite_version", false);
    }

    /** The Haya app (switch "haya"). */
    public static boolean isHaya() {
        return prefs().getBoolean("haya", false);
    }

    /** Debug log line (only in debug builds). */
    public static void d(String tag, String msg) {
        if (isDebug()) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void error(Exception e) {
        android.util.Log.e("DebugUtils", "error", e);
    }

    /** Switch "avatar": the avatar (virtual image) live is offered. */
    public static boolean isAvatarEnabled() {
        return prefs().getBoolean("avatar", false);
    }

    /** Switch "camera_live": the avatar room streams the camera. */
    public static boolean isCameraLive() {
        return prefs().getBoolean("camera_live", false);
    }

    /** Switch "mirror": the mirror button is offered where the camera is not live. */
    public static boolean isMirrorSupported() {
        return prefs().getBoolean("mirror", false);
    }

    /** Switch "game_style": the game room's bottom bar in the game style (on unless turned off). */
    public static boolean isGameStyleEnabled() {
        return prefs().getBoolean("game_style", true);
    }

    /** Switch "limited_mode": only permanent rooms show the permanent-live entries. */
    public static boolean isLimitedMode() {
        return prefs().getBoolean("limited_mode", false);
    }

    /** Switch "luck_bag": the host's lucky bag entry. */
    public static boolean isLuckBagEnabled() {
        return prefs().getBoolean("luck_bag", false);
    }

    /** Switch "transparent_bottom": the bottom bar without its background. */
    public static boolean isTransparentBottom() {
        return prefs().getBoolean("transparent_bottom", false);
    }

    /** The room counts as a multi-guest voice room for the feed's room kind (debug switch). */
    public static boolean isVoiceMultiRoom() {
        return prefs().getBoolean("voice_multi_room", false);
    }

    /** Joining a room's guests with video is switched off (debug switch): guests join by voice. */
    public static boolean isVideoChatDisabled() {
        return prefs().getBoolean("video_chat_disabled", false);
    }

    /** Whether the GVP label is hidden (a debug switch). */
    public static boolean shouldHideGvp() {
        return isDebug() && prefs().getBoolean("hide_gvp", false);
    }

    /** Switch "square_only": the feed is only the square (no publishing from the list). */
    public static boolean isSquareOnly() {
        return prefs().getBoolean("square_only", false);
    }

    /** Switch "nearby": the nearby feed and its filter. */
    public static boolean isNearbyEnabled() {
        return prefs().getBoolean("nearby", false);
    }
}
