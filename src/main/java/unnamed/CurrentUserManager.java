package unnamed;

/**
 * What the signed-in user has (kept with the session in UserSession's preferences).
 */
public final class CurrentUserManager {
    static final String KEY_SPECIAL_REWARD_STYLE = "special_reward_style";

    private CurrentUserManager() {
    }

    /** Whether the user's rewards show in the special style (the first two rewards highlighted). */
    public static boolean isSpecialRewardStyle() {
        return UserSession.prefs().getBoolean(KEY_SPECIAL_REWARD_STYLE, false);
    }

    /** The rooms of the list the user opened a room from, which the watch screen swipes through. */
    public static java.util.List<com.ixdevex.uplive.model.db.LiveListModel> liveListDatas = new java.util.ArrayList<>();

    /** The rooms of the discover list the user opened a room from (refilled on each jump). */
    public static java.util.List<com.ixdevex.uplive.model.db.LiveListModel> liveRoomList = new java.util.ArrayList<>();

    /** The rooms of the multi-live list the user opened a room from (refilled on each jump). */
    public static java.util.List<com.ixdevex.uplive.model.db.LiveListModel> liveListCache = new java.util.ArrayList<>();

    /** The signed-in user's id. */
    public static long getUserId() {
        return UserSession.getUid();
    }

    public static long getUid() {
        return UserSession.getUid();
    }

    public static String getCountry() {
        return UserSession.getCountry();
    }

    public static UserSession.User getUser() {
        return UserSession.getUser();
    }

    /** Preferences of the signed-in user: name plus the user's id, so users on one device don't share them. */
    public static android.content.SharedPreferences getSharedPreferences(String name) {
        return com.ixdevex.uplive.common.AppSettings.getPreferences(name + "_" + getUserId());
    }

    /** Whether a user is signed in with a full (not guest) account. */
    public static boolean isEnabled() {
        return UserSession.isLogin() && !UserSession.isGuest();
    }

    /** Whether the user has never gone live on this device. */
    public static boolean isFirstStartLive() {
        return getSharedPreferences("live").getBoolean("first_start_live", true);
    }

    public static void setFirstStartLive(boolean first) {
        getSharedPreferences("live").edit().putBoolean("first_start_live", first).apply();
    }

    /** The id of the user's current attempt to go live (see LiveStartLocalPrepare). */
    public static long getLiveStartId() {
        return getSharedPreferences("live").getLong("live_start_id", 0L);
    }

    public static void setLiveStartId(long id) {
        getSharedPreferences("live").edit().putLong("live_start_id", id).apply();
    }

    /** The backend's compliance switches (bit 2: explain a permission before the system asks). */
    public static int getComplianceSwitch() {
        return UserSession.prefs().getInt("compliance_switch", 0);
    }

    public static void setComplianceSwitch(int value) {
        UserSession.prefs().edit().putInt("compliance_switch", value).apply();
    }

    /** The permissions whose explanation the user has seen, one bit each (1 camera, 2 audio, 4 storage, 8 location). */
    public static int getPermissionFlags() {
        return getSharedPreferences("live").getInt("permission_flags", 0);
    }

    public static void setPermissionFlags(int flags) {
        getSharedPreferences("live").edit().putInt("permission_flags", flags).apply();
    }

    // ---- What the live room (DataCenter) reads of the signed-in user ----

    public static boolean isLoggedIn() {
        return UserSession.isLogin();
    }

    public static String getCountryCode() {
        return UserSession.getCountryCode();
    }

    public static String getMobile() {
        return UserSession.getMobile();
    }

    public static String getAvatar() {
        return UserSession.getAvatar();
    }

    public static String getUserName(android.content.Context context) {
        return UserSession.getNickName();
    }

    /** The signed-in user's preferences of that name (see getSharedPreferences). */
    public static android.content.SharedPreferences getPreferences(String name) {
        return getSharedPreferences(name);
    }

    /** A value of the server's app config that the user's session keeps; "" when unset. */
    public static String getConfig(String key) {
        return getSharedPreferences("app_config").getString(key, "");
    }

    public static void setConfig(String key, String value) {
        getSharedPreferences("app_config").edit().putString(key, value).apply();
    }

    /** The user's lucky-gift level and rank as the backend last gave them; -2 while unknown, -1 for none. */
    public static int luckyLevel = -2;
    public static int luckyRank = -2;

    /** The user's diamond balance (kept by UserSession). */
    public static long getDiamond() {
        return UserSession.getDiamond();
    }

    public static long getDiamondCount() {
        return getDiamond();
    }

    public static void setDiamond(long diamond, String from) {
        UserSession.saveDiamond(diamond, from);
    }

    /** The user's silver balance. */
    public static long getSilver() {
        return getSharedPreferences("wallet").getLong("silver", 0L);
    }

    public static void setSilver(long silver) {
        getSharedPreferences("wallet").edit().putLong("silver", silver).apply();
    }

    /** The user's gold balance. */
    public static long getGold() {
        return getSharedPreferences("wallet").getLong("gold", 0L);
    }

    public static void setGold(long gold) {
        getSharedPreferences("wallet").edit().putLong("gold", gold).apply();
    }

    /** The user's VIP grade (UserSession's VIP level). */
    public static int getVipGrade() {
        return UserSession.getVipLevel();
    }

    /** Whether the "decor gift on the fly" hint was dismissed for good. */
    public static boolean isDecorHintHidden() {
        return getSharedPreferences("liveHint").getBoolean("decor_hint_hidden", false);
    }

    public static void setDecorHintHidden(boolean hidden) {
        getSharedPreferences("liveHint").edit().putBoolean("decor_hint_hidden", hidden).apply();
    }

    /** Whether the lucky-gift panel and its guide are shown (until the guide was seen once). */
    public static boolean isLuckyGiftEnabled() {
        return getSharedPreferences("liveHint").getBoolean("show_lucky_gift_guide", true);
    }

    public static void setShowLuckyGiftGuide(boolean show) {
        getSharedPreferences("liveHint").edit().putBoolean("show_lucky_gift_guide", show).apply();
    }

    private static final java.util.Map<Integer, com.ixdevex.uplive.model.db.GuardianResourceConfigs> GUARDIAN_CONFIGS =
            new java.util.HashMap<>();

    /** Keeps the guard levels' names and pictures as the backend gave them. */
    public static void setGuardianConfigs(java.util.List<com.ixdevex.uplive.model.db.GuardianResourceConfigs> configs) {
        synchronized (GUARDIAN_CONFIGS) {
            GUARDIAN_CONFIGS.clear();
            if (configs != null) {
                for (com.ixdevex.uplive.model.db.GuardianResourceConfigs c : configs) {
                    GUARDIAN_CONFIGS.put(c.getGuardLevel(), c);
                }
            }
        }
    }

    /** The name, price and pictures of a guard level (the app's guardian_names and guardian_prices, levels from 1, until the backend gives others); null for none. */
    public static com.ixdevex.uplive.model.db.GuardianResourceConfigs getGuardianConfig(int guardLevel) {
        synchronized (GUARDIAN_CONFIGS) {
            if (GUARDIAN_CONFIGS.isEmpty()) {
                android.content.res.Resources res = AppContextProvider.getContext().getResources();
                String[] names = res.getStringArray(com.ixdevex.uplive.R.array.guardian_names);
                int[] prices = res.getIntArray(com.ixdevex.uplive.R.array.guardian_prices);
                for (int i = 0; i < names.length; i++) {
                    com.ixdevex.uplive.model.db.GuardianResourceConfigs config = new com.ixdevex.uplive.model.db.GuardianResourceConfigs();
                    config.guardLevel = i + 1;
                    config.guardName = names[i];
                    config.price = prices[i];
                    GUARDIAN_CONFIGS.put(i + 1, config);
                }
            }
            return GUARDIAN_CONFIGS.get(guardLevel);
        }
    }

    /** Whether the room shows the user the first-recharge offer (the high-level mall first recharge applies). */
    public static boolean shouldShowFirstRecharge() {
        return com.ixdevex.uplive.live.utils.FirstRechargeUtils.INSTANCE.isShowHighLevelMallFirstRechargeType();
    }

    /** When the first-charge treasure chest was last sent (ms). */
    public static long getFirstChargeTreasureChestTime() {
        return getSharedPreferences("liveHint").getLong("first_charge_chest_time", 0L);
    }

    public static void setFirstChargeTreasureChestTime(long time) {
        getSharedPreferences("liveHint").edit().putLong("first_charge_chest_time", time).apply();
    }

    /** Whether the user chose to mute the other side of a PK (kept for the signed-in user). */
    public static boolean isPkMuteOtherChecked() {
        return getSharedPreferences("live").getBoolean("pk_mute_other_checked", false);
    }

    public static void setPkMuteOtherChecked(boolean checked) {
        getSharedPreferences("live").edit().putBoolean("pk_mute_other_checked", checked).apply();
    }

    /** Whether the user is a host: has gone live on this device. */
    public static boolean isAnchor() {
        return isEnabled() && !isFirstStartLive();
    }

    // ---- The room's switches and marks that DataCenter reads (server config kept by setConfig) ----

    /** Whether the backend's live switch is on for this user. */
    public static boolean isSwitchOn() {
        return "1".equals(getConfig("live_switch"));
    }

    public static void saveFlag(String key, boolean value) {
        getSharedPreferences("live").edit().putBoolean(key, value).apply();
    }

    /** The room's mode that messages are sent under: the room's live model. */
    public static int getRoomMode(com.ixdevex.uplive.live.model.RoomInfoModel roomInfo) {
        return roomInfo == null ? 0 : roomInfo.getLiveModel();
    }

    public static boolean isShowProduceSilver() {
        return "1".equals(getConfig("show_produce_silver"));
    }

    public static boolean isUnityGameEnable() {
        return "1".equals(getConfig("unity_game_enable"));
    }

    public static boolean isMultiLiveHdEnabled() {
        return "1".equals(getConfig("multi_live_hd"));
    }

    public static boolean isLowResolutionEnabled() {
        return "1".equals(getConfig("low_resolution"));
    }

    /** Whether the user's own gifts play their animation (default on). */
    public static boolean isGiftShowByMe() {
        return !"0".equals(getConfig("gift_show_by_me"));
    }

    public static void setMultiGiftPrice(int price) {
        getSharedPreferences("live").edit().putInt("multi_gift_price", price).apply();
    }

    /** When the gift guide was last shown in a room (the day as yyyyMMdd times 10); 0 if never. */
    public static long getGiftGuideTime(long roomId) {
        return getSharedPreferences("liveHint").getLong("gift_guide_time_" + roomId, 0L);
    }

    /** The storage permission hint shows once. */
    public static void markStorageHintShown() {
        getSharedPreferences("liveHint").edit().putBoolean("storage_hint_shown", true).apply();
    }

    /** The signed-in user's profile as the session keeps it; before its first fetch, one with the session's uid and name. */
    public static com.ixdevex.uplive.model.db.ProfileModel getProfile() {
        com.ixdevex.uplive.model.db.ProfileModel profile = UserSession.getUserInfo();
        if (profile == null) {
            profile = new com.ixdevex.uplive.model.db.ProfileModel();
            profile.uid = UserSession.getUid();
            profile.setUsername(UserSession.getNickName());
        }
        return profile;
    }

    /** The feed publisher's name for the explained-permission bits ({@link #getPermissionFlags()}). */
    public static int getPermissionStr() {
        return getPermissionFlags();
    }

    public static void setPermissionStr(int flags) {
        setPermissionFlags(flags);
    }

    /** The bind-mobile switch of the user's country, as last read or fetched. */
    public static com.ixdevex.uplive.model.db.BindMobileSwitchModel bindMobileSwitch;

    public static void setBindMobileSwitch(com.ixdevex.uplive.model.db.BindMobileSwitchModel model) {
        bindMobileSwitch = model;
    }

    /**
     * The user's own chat identity in a room, as a room message carries it: uid, name, avatar,
     * level, VIP and the room's mode language.
     */
    public static com.ixdevex.garuda.chatroom.proto.Constant.UserInfo.Builder buildUserInfo(com.ixdevex.uplive.live.model.RoomInfoModel roomInfo) {
        com.ixdevex.uplive.model.db.ProfileModel profile = getProfile();
        com.ixdevex.garuda.chatroom.proto.Constant.UserInfo.Builder builder = com.ixdevex.garuda.chatroom.proto.Constant.UserInfo.newBuilder()
                .setUId(getUid())
                .setVip(getVipGrade())
                .setAcceptLanguage(java.util.Locale.getDefault().getLanguage());
        if (profile != null) {
            builder.setUserName(profile.getUsername() == null ? "" : profile.getUsername())
                    .setUserIcon(profile.getAvatar() == null ? "" : profile.getAvatar())
                    .setUserGrade(profile.getGrade())
                    .setGrade(profile.getGrade())
                    .setUserSex(profile.getGender());
        }
        return builder;
    }

    /** The frame rate the camera is held to (server config; 0: no limit). */
    public static int getLimitFps() {
        try {
            return Integer.parseInt(getConfig("limit_fps"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Whether the frame-rate limit was set by hand rather than by the server. */
    public static boolean isLimitManualFps() {
        return "1".equals(getConfig("limit_fps_manual"));
    }

    /** The stream mode the server chose for the user (1: the conference stream). */
    public static int getStreamMode() {
        return "1".equals(getConfig("stream_mode")) ? 1 : 0;
    }

    /** Whether the room's game icon shows (default on). */
    public static boolean isGameIconEnabled() {
        return !"0".equals(getConfig("game_icon"));
    }

    public static void setSpecialGiftUsed(boolean used) {
        getSharedPreferences("live").edit().putBoolean("special_gift_used", used).apply();
    }

    public static boolean isSpecialGiftUsed() {
        return getSharedPreferences("live").getBoolean("special_gift_used", false);
    }

    /** The user sent a gift in the room: kept so the room's gift guide needn't show again. */
    public static void onRoomGiftSent(long roomId) {
        getSharedPreferences("liveHint").edit().putBoolean("gift_sent_" + roomId, true).apply();
    }

    public static boolean hasSentGiftIn(long roomId) {
        return getSharedPreferences("liveHint").getBoolean("gift_sent_" + roomId, false);
    }

    /** Where the room's gift hint shows: just above the room's bottom bar. */
    public static int getHintPosition(com.ixdevex.uplive.live.model.RoomInfoModel roomInfo) {
        return AppContextProvider.getContext().getResources().getDimensionPixelSize(com.ixdevex.uplive.R.dimen.live_bottom_btns_height);
    }

    /** The user's own fan group (as a host), as the user's own room last gave it; null while unknown. */
    private static com.ixdevex.uplive.proto.fans.FansGroupInfo.GroupInfo fansGroupInfo;

    public static com.ixdevex.uplive.proto.fans.FansGroupInfo.GroupInfo getFansGroupInfo() {
        return fansGroupInfo;
    }

    public static void setFansGroupInfo(com.ixdevex.uplive.live.model.json.FansGroupInfo info) {
        String name = info == null ? null : info.getFansGroupName();
        fansGroupInfo = info == null ? null
                : com.ixdevex.uplive.proto.fans.FansGroupInfo.GroupInfo.newBuilder().setName(name == null ? "" : name).build();
    }

    // ---- The more panel's switches and marks (LiveMoreHolder) ----

    /** Whether the user is in audio call mode (a voice-only room of their own choosing). */
    public static boolean isAudioCallMode(android.content.Context context) {
        return getSharedPreferences("live").getBoolean("audio_call_mode", false);
    }

    /** Whether the manor (the room's farm game) is offered. */
    public static boolean isManorEnabled() {
        return "1".equals(getConfig("manor_enable"));
    }

    /** The manor page of a host, as half a screen or the whole one. */
    public static String getManorParams(long authorUid, boolean halfScreen) {
        return com.ixdevex.uplive.common.APIConfigs.getDomainH5() + "/h5/manor?authorUid=" + authorUid + (halfScreen ? "&half=1" : "");
    }

    /** Whether the room's chat is translated automatically (the user's setting). */
    public static boolean isAutoTranslateOn() {
        return getSharedPreferences("live").getBoolean("auto_translate", false);
    }

    /** Whether the room may shrink into a floating window (default on). */
    public static boolean isFloatWindowEnabled() {
        return !"0".equals(getConfig("float_window"));
    }

    /** Minimizing uses the app's own mini window (no overlay permission, or the floating window off). */
    public static boolean useInAppMiniWindow;

    /** Set when the user pressed home: the room goes on in the mini window. */
    public static boolean homeKeyPressed;

    /** Keeps whether the room can be scrolled away from (the scroll lock). */
    public static void setCanScrollRoom(boolean canScroll) {
        saveFlag("can_scroll_room", canScroll);
    }

    /** The float setting shows its badge until the user has opened it once. */
    public static boolean shouldShowFloatSettingBadge() {
        return !getSharedPreferences("liveHint").getBoolean("float_setting_seen", false);
    }

    public static void clearFloatSettingBadge() {
        getSharedPreferences("liveHint").edit().putBoolean("float_setting_seen", true).apply();
    }

    /** The more panel's first-charge banner shows while the first-recharge offer applies. */
    public static boolean shouldShowFirstChargeHint() {
        return shouldShowFirstRecharge();
    }

    /** The first charge's lucky exclusive offer (with its text and seconds left) instead of the plain banner. */
    public static boolean isLuckyExclusiveEnabled() {
        return !getConfig("lucky_exclusive_info").isEmpty() && getLuckyExclusiveCountdown() > 0;
    }

    public static String getLuckyExclusiveInfo() {
        return getConfig("lucky_exclusive_info");
    }

    /** Seconds until the lucky exclusive offer ends (from its end time in the config, ms). */
    public static long getLuckyExclusiveCountdown() {
        String end = getConfig("lucky_exclusive_end");
        return end.isEmpty() ? 0 : Math.max(0, (Long.parseLong(end) - System.currentTimeMillis()) / 1000);
    }

    /** Whether game rooms offer exchanging coins. */
    public static boolean isExchangeCoinEnabled() {
        return "1".equals(getConfig("exchange_coin"));
    }

    /** Whether game rooms offer refreshing the game. */
    public static boolean isGameRefreshEnabled() {
        return "1".equals(getConfig("game_refresh"));
    }

    /** One of the backend's live switches, by its index ("live_switch_" + index). */
    public static boolean isSwitchOn(int index) {
        return "1".equals(getConfig("live_switch_" + index));
    }

    /** The room's hint marks of the signed-in user. */
    public static android.content.SharedPreferences getPreferences() {
        return getSharedPreferences("liveHint");
    }

    /** The rooms of the list a room was opened from (the watch screen swipes through them). */
    public static java.util.List<com.ixdevex.uplive.model.db.LiveListModel> hotWatchList = new java.util.ArrayList<>();

    /** The JSON of which beauty values the host changed by hand (BeautifyConfigActionModel); "" when none. */
    public static String getBeautifyConfigAction() {
        return getPreferences().getString("beautifyConfigAction", "");
    }

    public static void saveBeautifyConfigAction(String json) {
        getPreferences().edit().putString("beautifyConfigAction", json).apply();
    }

    /** When the user's mute in the rooms ends (milliseconds); -1 a mute without end, 0 none. */
    public static long forbiddenExpireTime;

    /** The user's own state in the rooms (started a live show, muted, kicked, admin). */
    public static com.ixdevex.uplive.live.model.UserRoomStatus userRoomStatus;

    /** A flag of the room's hints (shown once, kept in the "liveHint" preferences). */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return getSharedPreferences("liveHint").getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, Boolean value) {
        getSharedPreferences("liveHint").edit().putBoolean(key, Boolean.TRUE.equals(value)).apply();
    }

    /** The "tap to hide the bar" hint has been shown. */
    public static boolean hasShowClickHint() {
        return getBoolean("click_hint_shown", false);
    }

    public static void saveClickHintShown() {
        putBoolean("click_hint_shown", true);
    }

    /** The "double-tap" hint has been shown. */
    public static boolean hasShowDoubleClickHint() {
        return getBoolean("double_click_hint_shown", false);
    }

    public static void saveDoubleClickHintShown() {
        putBoolean("double_click_hint_shown", true);
    }

    /** The new "more" button's hint has been shown. */
    public static void saveMoreBtnHintShown() {
        putBoolean("more_btn_hint_shown", true);
    }

    public static boolean shouldShowNewMoreHint() {
        return !getBoolean("more_btn_hint_shown", false);
    }

    /** The server's switches of the room's hints (default on). */
    public static boolean isClickHideEnabled() {
        return !"0".equals(getConfig("click_hide"));
    }

    public static boolean isDoubleClickHideEnabled() {
        return !"0".equals(getConfig("double_click_hide"));
    }

    public static boolean isGiftGuideEnabled() {
        return !"0".equals(getConfig("gift_guide"));
    }

    /** How long a guest watches before the log-in reminder (seconds; the server's config, 300 unless set). */
    public static long getGuestWatchLimitSeconds() {
        String value = getConfig("guest_watch_limit");
        return value.matches("\\d+") ? Long.parseLong(value) : 300L;
    }

    /** The reason of the user's mute in the rooms (0 none). */
    public static int getForbiddenReasonId() {
        return forbiddenReasonId;
    }

    public static void setForbiddenReasonId(int reasonId) {
        forbiddenReasonId = reasonId;
    }

    public static int forbiddenReasonId;

    /** The message kinds the user keeps out of the room's chat: gifts, loudspeaker, barrage. */
    public static boolean isMsgGiftAvoided() {
        return getSharedPreferences("live").getBoolean("avoid_msg_gift", false);
    }

    public static boolean isLoudspeakAvoided() {
        return getSharedPreferences("live").getBoolean("avoid_loudspeak", false);
    }

    public static boolean isBarrageAvoided() {
        return getSharedPreferences("live").getBoolean("barrage_hidden", false);
    }

    public static void setBarrageHidden(boolean hidden) {
        saveFlag("barrage_hidden", hidden);
    }

    /** A hint of the room shows until it has been marked shown (putBoolean(key, true)). */
    public static boolean shouldShowHint(String key) {
        return !getBoolean(key, false);
    }

    /** The URL of a host's manor page (the H5 page the room opens). */
    public static String getManorUrl(long authorUid, boolean halfScreen) {
        return getManorParams(authorUid, halfScreen);
    }

    /** Server switches of the room's entries (config "1" on). */
    public static boolean isManorRoomDownShowSwitch() {
        return "1".equals(getConfig("manor_room_down_show"));
    }

    public static boolean isStickerEnabled() {
        return "1".equals(getConfig("room_sticker"));
    }

    public static boolean isCoinExchangeEnabled() {
        return "1".equals(getConfig("coin_exchange"));
    }

    public static boolean isVideoLinkDisabled() {
        return "1".equals(getConfig("video_link_disabled"));
    }

    public static boolean isChatGptHintEnabled() {
        return "1".equals(getConfig("chat_gpt_hint"));
    }

    /** Whether screen recording is offered to users of a type (config list "screen_record_types"; 0 the audience). */
    public static boolean isScreenRecordEnabled(int userType) {
        return java.util.Arrays.asList(getConfig("screen_record_types").split(",")).contains(String.valueOf(userType));
    }

    /** How often the room's timed task (the watch reward) runs again (seconds; config "task_interval", 60 unless set). */
    public static long getTaskIntervalSeconds() {
        String value = getConfig("task_interval");
        return value.matches("\\d+") ? Long.parseLong(value) : 60L;
    }

    /** Whether the storage permission hint was shown (markStorageHintShown). */
    public static boolean hasStorageHintShown() {
        return getSharedPreferences("liveHint").getBoolean("storage_hint_shown", false);
    }

    /** The rating prompt shows to a user once. */
    public static boolean isEvaluateShown() {
        return getSharedPreferences("liveHint").getBoolean("evaluate_shown", false);
    }

    public static void setEvaluateShown(boolean shown) {
        getSharedPreferences("liveHint").edit().putBoolean("evaluate_shown", shown).apply();
    }

    /** The room of the user's own state in the rooms (0: none). */
    public static long getCurrentRoomId() {
        return userRoomStatus == null ? 0 : userRoomStatus.getRoomId();
    }

    /** The live type the host goes live with (5 avatar, 6 special face, else plain), kept in the "live" preferences. */
    public static int getCurrentLiveType() {
        return getSharedPreferences("live").getInt("current_live_type", 0);
    }

    /** Set while the special-face live waits for the camera: the show starts in that mode. */
    public static boolean isPendingCamera;

    // ---- What the watch screen (LiveWatchDc) and the bottom bar (LiveBottomHolder) read ----

    /** The server's flag of the user (config "user_flag"; 0 when unset). */
    public static int getUserFlag() {
        String value = getConfig("user_flag");
        return value.matches("\\d+") ? Integer.parseInt(value) : 0;
    }

    /** Whether the first-charge offer is showing in the room (kept until the offer ends). */
    public static void setFirstChargeShown(boolean shown) {
        putBoolean("first_charge_shown", shown);
    }

    /** Server switches of the room (config "1" on). */
    public static boolean shouldShowGiftButton() {
        return "1".equals(getConfig("show_gift_button"));
    }

    public static boolean isSilverVideoGameEnabled() {
        return "1".equals(getConfig("silver_video_game"));
    }

    public static boolean isGreedyIconEnabled() {
        return "1".equals(getConfig("greedy_icon"));
    }

    public static boolean isFollowRechargeEnabled() {
        return "1".equals(getConfig("follow_recharge"));
    }

    public static boolean shouldSkipPopups() {
        return "1".equals(getConfig("skip_popups"));
    }

    public static boolean shouldMarkGiftBought() {
        return "1".equals(getConfig("mark_gift_bought"));
    }

    public static boolean canShowEvaluate() {
        return "1".equals(getConfig("show_evaluate"));
    }

    public static boolean shouldShowFloatIcon() {
        return "1".equals(getConfig("show_float_icon"));
    }

    /** Whether the bottom bar hides its message button (config "hide_message"). */
    public static boolean shouldHideMessage(android.content.Context context) {
        return "1".equals(getConfig("hide_message"));
    }

    /** Fast-start modes of the watch screen by stream SDK (1 the CDN address, 2 WebRTC; 0 none). */
    public static int trtcFastLiveMode;
    public static int zegoFastLiveMode;
    public static int agoraFastLiveMode;

    /** The stream SDKs' configs as the server gave them (for the watch screen's log). */
    public static String trtcConfig;
    public static String agoraConfig;
    public static String zegoConfig;

    /** The TRTC SDK's app id (config "trtc_sdk_app_id"; 0 when unset). */
    public static long getTrtcSdkAppId() {
        String value = getConfig("trtc_sdk_app_id");
        return value.matches("\\d+") ? Long.parseLong(value) : 0L;
    }

    /** The diamonds a guest pays to join the host's conference (config "conference_price"; 0 free). */
    public static int getConferencePrice() {
        String value = getConfig("conference_price");
        return value.matches("\\d+") ? Integer.parseInt(value) : 0;
    }

    /** The user, for log lines. */
    public static String getUserSummary() {
        return "uid=" + getUid() + ",name=" + UserSession.getNickName() + ",country=" + getCountryCode();
    }

    /** Whether the room's game banner shows (the user's setting, default on). */
    public static boolean isGameBannerEnabled() {
        return getSharedPreferences("live").getBoolean("game_banner", true);
    }

    /** Minimizing the room with its mini button plays it on in the floating window. */
    public static boolean showFloatWindowOnMiniClick;

    /** The user has bought a gift in a room. */
    public static boolean giftBought;

    /** The user has rated the app (the rating prompt then never shows). */
    public static boolean hasRated() {
        return getBoolean("rated", false);
    }

    /** Whether hosts of a country may be watched (not in config "forbidden_watch_countries", comma separated). */
    public static boolean canWatchCountry(String countryCode) {
        return countryCode == null || countryCode.isEmpty() || !java.util.Arrays.asList(getConfig("forbidden_watch_countries").split(",")).contains(countryCode);
    }

    /** The live SDK stopped: the user's state in the room (userRoomStatus) ends with it. */
    public static void release() {
        userRoomStatus = null;
    }

    /** The user's PK invite state (0 none). */
    public static int pkState;

    public static int getPkState() {
        return pkState;
    }

    /** The more button's badge (stored flag, set while new entries wait). */
    public static boolean isMoreBadgeVisible() {
        return getBoolean("more_badge_visible", false);
    }

    /** The game item's badge shows until the game panel was opened once. */
    public static boolean needShowBadge() {
        return shouldShowHint("game_badge_seen");
    }

    /** The id of the current user's family; 0 when in none. */
    public static long getFamilyId() {
        com.ixdevex.uplive.model.db.ProfileModel profile = getProfile();
        return profile != null && profile.getFamilyInfo() != null ? profile.getFamilyInfo().getFamilyId() : 0L;
    }

    /** The PK level's resource (its icon) from the preload database; null when unknown. Reads the database: call it off the main thread. */
    public static com.ixdevex.uplive.model.db.PkResourceModel getPkResource(int level) {
        android.content.Context context = com.ixdevex.uplive.UPApplication.Companion.getContext();
        com.ixdevex.uplive.tempgd.DaoSession session =
                com.ixdevex.uplive.model.db.TempDaoManager.getInstance(context).getDaoUpSession(context);
        return session == null ? null : session.getPkResourceModelDao().load((long) level);
    }

    /** Whether users of the country can't be messaged: one of the countries the server's config names ("restricted_countries", comma separated). */
    public static boolean isRestrictedCountry(String countryCode) {
        return countryCode != null && !countryCode.isEmpty()
                && java.util.Arrays.asList(getConfig("restricted_countries").split(",")).contains(countryCode);
    }
}
