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

    /** The room being watched is a voice room (RoomInfoManager keeps voiceRoom as the room's info comes and goes). */
    public static boolean isVoiceRoom() {
        return voiceRoom;
    }

    public static boolean voiceRoom;

    private static long lastClickTap = -REPEAT_TAP_MS;
    private static java.lang.ref.WeakReference<android.content.Context> lastClickScreen = new java.lang.ref.WeakReference<>(null);

    /** Whether a click in the room's panels is refused: the screen is gone, or it repeats a tap on the screen under half a second ago. */
    public static synchronized boolean isClickBlocked(android.content.Context context) {
        if (isContextInvalid(context)) {
            return true;
        }
        long now = android.os.SystemClock.elapsedRealtime();
        boolean repeat = lastClickScreen.get() == context && now - lastClickTap < REPEAT_TAP_MS;
        lastClickScreen = new java.lang.ref.WeakReference<>(context);
        lastClickTap = now;
        return repeat;
    }

    /** Whether the room can be scrolled away from (the more panel's scroll lock); kept too by CurrentUserManager.setCanScrollRoom. */
    public static boolean isCanScrollRoom = true;

    /** The server's turntable switch: the multi-guest room offers the turntable. */
    public static boolean turnTableSwitch;

    /** Rooms whose stream can't be switched to audio only: game and OBS rooms. */
    public static boolean isAudioModeUnsupported(com.ixdevex.uplive.model.db.LiveListModel model) {
        // RoomInfoManager.ROOM_TYPE_GAME and ROOM_TYPE_OBS
        return model.getRoomType() == 3 || model.getRoomType() == 9;
    }

    /** The server's switch for the AI room's translation. */
    public static boolean isAiTranslateSwitchOn() {
        return "1".equals(CurrentUserManager.getConfig("ai_translate"));
    }

    /**
     * Shares a link with its title, description and image to one channel. A copied link goes to
     * the clipboard; a channel whose app is on the device gets the text through its share screen;
     * a channel whose app is missing reports NotInstallException; the others open the system's
     * chooser. The outcome goes to callback (when the share was handed over: onResult).
     */
    public static void shareContent(LiveManager manager, com.ixdevex.ppthird.PP_SHARE_CHANNEL channel, String title,
                                    String desc, String url, String image, String extra, android.graphics.Bitmap bitmap,
                                    ShareCallback callback, boolean isVideo, com.ixdevex.ppthird.ThirdShareType shareType,
                                    String session) {
        android.app.Activity activity = manager.getContext();
        if (channel == null) {
            if (callback != null) {
                callback.onError(null, new IllegalArgumentException("no channel"));
            }
            return;
        }
        // The link goes out as the backend made it; the sharer's session (a secret token) is
        // not put into it.
        String link = url == null ? "" : url;
        String text = (android.text.TextUtils.isEmpty(title) ? "" : title + "\n")
                + (android.text.TextUtils.isEmpty(desc) ? "" : desc + "\n") + link;
        try {
            if (channel == com.ixdevex.ppthird.PP_SHARE_CHANNEL.COPY_LINK) {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                        activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(android.content.ClipData.newPlainText("link", link));
            } else {
                android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
                intent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                if (channel.packageName != null) {
                    try {
                        activity.getPackageManager().getPackageInfo(channel.packageName, 0);
                    } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                        if (callback != null) {
                            callback.onError(channel, new com.ixdevex.ppthird.NotInstallException());
                        }
                        return;
                    }
                    intent.setPackage(channel.packageName);
                    activity.startActivity(intent);
                } else {
                    activity.startActivity(android.content.Intent.createChooser(intent, title));
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(channel, e);
            }
            return;
        }
        if (callback != null) {
            callback.onResult(channel);
        }
    }

    /**
     * Opens a game of the more panel over the room: its page, with the room and the host, in the
     * room's half-screen web window (message 4075). False for a game without a page.
     */
    public static boolean openGame(LiveManager manager, com.ixdevex.uplive.model.db.LiveGameModel game, long roomId, long authorUid,
                                   com.ixdevex.uplive.model.db.LiveListModel room) {
        if (game == null || android.text.TextUtils.isEmpty(game.getUrl())) {
            return false;
        }
        String url = game.getUrl() + (game.getUrl().contains("?") ? "&" : "?") + "roomId=" + roomId + "&authorUid=" + authorUid;
        manager.sendMessage(manager.obtainMessage(4075, url));
        return true;
    }

    /** Whether the user is signed in as a guest (the room asks a guest to sign in first). */
    public static boolean isGuest(android.content.Context context) {
        return UserSession.isGuest();
    }

    /** The room's sound and microphone: on unless a room turned them off; restored when the last room closes. */
    public static boolean soundEnabled = true;
    public static boolean micEnabled = true;

    /** Whether the user is broadcasting (a live show started and not yet finished). */
    public static boolean isLiving() {
        return CurrentUserManager.userRoomStatus != null && CurrentUserManager.userRoomStatus.isStartLive();
    }

    /** The room's bottom bar and more panel in the new style. */
    public static boolean isNewStyle() {
        return newStyleEnabled;
    }

    /** The bottom bar's icons in their new (light) look. */
    public static boolean isNewBottomStyle;

    /** The server's switch for the bottom bar's game entry (1 on). */
    public static int gameEntrySwitch;

    /** The bottom bar spreads its buttons over a fixed number of columns. */
    public static boolean useFixedBtnColumns;

    /** The compact bottom bar: fewer icons, the rest in the more panel. */
    public static boolean compactStyle;

    /** The bottom bar shows its extra icons (share, games) outside the more panel. */
    public static boolean extraIconsEnabled;

    /** The bottom bar stays in landscape. */
    public static boolean landscapeBottomEnabled;

    /** The label of the room's field controllers (the host's helpers), as the user-label list asks for it. */
    public static final String FIELD_CONTROL_LABEL = "field_control";

    public static boolean isNetworkUnavailable(android.content.Context context) {
        return !NetworkUtils.isNetworkAvailable(context);
    }

    /** Whether the ChatGPT room takes typed questions (server config). */
    public static boolean isChatGptEnabled() {
        return "1".equals(CurrentUserManager.getConfig("chat_gpt"));
    }

    /** Whether the more button shows its badge for new entries (server config, on unless "0"). */
    public static boolean isMoreBtnBadgeEnabled() {
        return !"0".equals(CurrentUserManager.getConfig("more_btn_badge"));
    }

    /** Whether the room offers sharing (server config, on unless "0"). */
    public static boolean isShareEnabled() {
        return !"0".equals(CurrentUserManager.getConfig("live_share"));
    }

    /** The host's camera mirror, kept across rooms. */
    public static boolean isMirrorEnabled(android.content.Context context) {
        return CurrentUserManager.getSharedPreferences("live").getBoolean("mirror_mode", false);
    }

    public static void setMirrorMode(android.content.Context context, boolean mirror) {
        CurrentUserManager.saveFlag("mirror_mode", mirror);
    }

    /** The user is muted in the rooms: a mute without end (-1) or one that has not ended yet. */
    public static boolean isChatDisabled(android.content.Context context) {
        long end = CurrentUserManager.forbiddenExpireTime;
        return end == -1 || end > System.currentTimeMillis();
    }

    /** The floating small window's model: the room the viewer left, to go on playing it in the window. */
    public static com.ixdevex.uplive.live.model.FloatWindowModel floatWindowModel = new com.ixdevex.uplive.live.model.FloatWindowModel();

    /** Whether the home feed asks the room to fetch its recommended rooms. */
    public static boolean feedRoomRecommendFlag;

    /** The intent extra that opens the room with its join panel up. */
    public static final String KEY_SHOW_JOIN_PANEL = "showJoinPanel";

    /** When the room's render surface was asked for, to log how long it took to come. */
    public static long surfaceStartTime;

    /** The model of the room being watched. */
    public static com.ixdevex.uplive.live.model.RoomModel currentRoomModel;

    /** Today as the day records store it (yyyy-MM-dd). */
    public static String getTodayDate() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
    }

    /** Clips the view to a rectangle with rounded corners of the radius. */
    public static void setCornerRadius(android.view.ViewGroup view, final float radius) {
        view.setOutlineProvider(new android.view.ViewOutlineProvider() {
            @Override
            public void getOutline(android.view.View v, android.graphics.Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(radius > 0);
    }

    public static void setViewPosition(android.view.ViewGroup view, float y) {
        view.setY(y);
    }

    /** The cakes of a room's stack-cake activity the user already took (kept a room at a time). */
    public static java.util.List<String> getFollowSendCakeIds(long roomId) {
        return new java.util.ArrayList<>(CurrentUserManager.getSharedPreferences("liveHint")
                .getStringSet("taken_cakes_" + roomId, java.util.Collections.<String>emptySet()));
    }

    /** The user took the cake in the room: kept, so the room's award list leaves it out. */
    public static void addFollowSendCakeId(long roomId, String cakeId) {
        java.util.Set<String> ids = new java.util.HashSet<>(getFollowSendCakeIds(roomId));
        ids.add(cakeId);
        CurrentUserManager.getSharedPreferences("liveHint").edit().putStringSet("taken_cakes_" + roomId, ids).apply();
    }

    /** When the user entered the watch screen (ms), set as it is created. */
    public static long enterTime;

    /** Whether hosts may wear decorations (server config, on unless "0"). */
    public static boolean isDecorEnabled() {
        return !"0".equals(CurrentUserManager.getConfig("live_decor"));
    }

    // ---- What the watch screen (LiveWatchDc) and the bottom bar (LiveBottomHolder) read ----

    /** The user's server flag as the watch screen read it (CurrentUserManager.getUserFlag). */
    public static int userFlag;

    /** Which player plays the room's stream. */
    public enum PlayerType {
        EMPTY, VIDEO_IJK;

        public boolean isEmpty() {
            return this == EMPTY;
        }

        public boolean isVideoIjk() {
            return this == VIDEO_IJK;
        }
    }

    /** The player the room plays with; EMPTY while none. */
    public static PlayerType playerType = PlayerType.EMPTY;

    /** Whether a multi-guest room queues its applicants (server config). */
    public static boolean isMultiLiveQueueEnabled() {
        return "1".equals(CurrentUserManager.getConfig("multi_live_queue"));
    }

    /** The video containers' layout: the whole room (base's margins kept when given). */
    public static android.widget.FrameLayout.LayoutParams createLayoutParams(android.widget.FrameLayout.LayoutParams base,
                                                                             LiveManager manager, int liveModel) {
        android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        if (base != null) {
            params.setMargins(base.leftMargin, base.topMargin, base.rightMargin, base.bottomMargin);
        }
        return params;
    }

    /** Gives the view the full height again (after the frame changed). */
    public static void adjustViewHeight(android.view.ViewGroup view, boolean isFrameChange) {
        android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(params);
        }
    }

    /** The user's register type as the room's screen was opened with it (extra "registerType"). */
    public static int getRegisterType(android.content.Intent intent) {
        return intent == null ? 0 : intent.getIntExtra("registerType", 0);
    }

    /** The type of the room being watched (RoomInfoManager keeps it, as it keeps voiceRoom). */
    public static int roomType;

    /** A multi-guest room: RoomInfoManager.ROOM_TYPE_MULTI or ROOM_TYPE_PERMANENT. */
    private static boolean isMultiLiveRoomType() {
        return roomType == 1 || roomType == 7;
    }

    /** The host is playing a game: the room is a game room (RoomInfoManager.ROOM_TYPE_GAME). */
    public static boolean isGameAnchor() {
        return roomType == 3;
    }

    /** A multi-guest room run on the conference stream (the stream mode the server chose). */
    public static boolean isConferenceMode() {
        return isMultiLiveRoomType() && CurrentUserManager.getStreamMode() == 1;
    }

    /** A multi-guest room laid out in the new style. */
    public static boolean isNewLayout() {
        return isMultiLiveRoomType() && newStyleEnabled;
    }

    /** The label of a room admin among a user's labels: the room's field controllers' label. */
    public static final String ROOM_ADMIN_LABEL = FIELD_CONTROL_LABEL;

    /** Whether an action of the user card is refused: the screen is gone, or it repeats a tap under half a second ago. */
    public static boolean isActionBlocked(android.content.Context context) {
        return isClickBlocked(context);
    }

    /** The VIP grade one label carries ("vip3" gives 3), 0 for any other label. */
    public static int getVipGrade(String label) {
        return UserInfoUtils.getVipFromLabels(java.util.Collections.singletonList(label));
    }

    /** Tells the user a failed answer's message (nothing for a success or an answer without one). */
    public static void handleResponse(com.ixdevex.uplive.model.ResponseBaseModel response, LiveManager manager) {
        if (response != null && !response.isSuccess() && !android.text.TextUtils.isEmpty(response.getMsg())) {
            manager.showToastShort(response.getMsg());
        }
    }

    /** Asks the user to confirm first where needed; true when the callback goes on after that. */
    public static boolean showConfirmIfNeeded(LiveManager manager, com.ixdevex.uplive.live.base.LiveConstantCallback callback) {
        return com.ixdevex.uplive.init.login.dc.LoginGuard.continueOperation(manager, callback);
    }

    /** The room permissions the viewer has on a user, as the user card lists them. */
    public static java.util.List<com.ixdevex.uplive.live.model.PermissionInfoModel> getPermissionInfos(com.ixdevex.uplive.model.db.ProfileModel profileModel) {
        java.util.List<com.ixdevex.uplive.live.model.PermissionInfoModel> list = new java.util.ArrayList<>();
        for (com.ixdevex.uplive.proto.ProfileInfoOuterClass.PermissionInfo info : profileModel.getPermissionInfos()) {
            list.add(new com.ixdevex.uplive.live.model.PermissionInfoModel(info));
        }
        return list;
    }

    /** Copies a text to the clipboard. */
    public static void copyToClipboard(LiveManager manager, String text) {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) manager.getContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("text", text));
    }

    /** Whether sharing is on and a channel was picked. */
    public static boolean canShare(LiveManager manager, com.ixdevex.ppthird.PP_SHARE_CHANNEL channel) {
        return channel != null && isShareEnabled();
    }

    /** Shares a link (a video's when videoUrl is set) to one channel (shareContent). */
    public static void share(LiveManager manager, com.ixdevex.ppthird.PP_SHARE_CHANNEL channel, String title, String desc,
                             String url, String image, String videoUrl, ShareCallback callback, String extra) {
        shareContent(manager, channel, title, desc, url, image, extra, null, callback,
                !android.text.TextUtils.isEmpty(videoUrl), null, null);
    }

    /** The request for a feed post's share link (ShareUrlController, message 20001). */
    public static com.ixdevex.uplive.proto.DynamicTopicGetShareUrl.Request buildShareUrlRequest(LiveManager manager, Long rid) {
        return com.ixdevex.uplive.proto.DynamicTopicGetShareUrl.Request.newBuilder().setRid(rid).setNeedShortUrl(true).build();
    }

    /** share without the sharer's extra. */
    public static void share(LiveManager manager, com.ixdevex.ppthird.PP_SHARE_CHANNEL channel, String title, String desc,
                             String url, String image, String videoUrl, ShareCallback callback) {
        share(manager, channel, title, desc, url, image, videoUrl, callback, null);
    }
}
