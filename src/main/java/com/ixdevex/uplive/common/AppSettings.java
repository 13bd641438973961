package com.ixdevex.uplive.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import unnamed.AppContextProvider;

/**
 * The app's settings, kept in shared preferences.
 */
public final class AppSettings {
    public static final String defaultPrefsName = "uplive_settings";

    /**
     * A deep link that arrived before the user signed in, opened once a screen can take it.
     */
    public static Uri pendingDeepLink;

    private AppSettings() {
    }

    public static SharedPreferences getPreferences(String name) {
        return AppContextProvider.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    static SharedPreferences prefs() {
        return getPreferences(defaultPrefsName);
    }

    /** Guest sign-in is on when the setting allows it (on unless turned off). */
    public static boolean isGuestLoginEnabled() {
        return prefs().getBoolean("guest_login_enabled", true);
    }

    /** Guest sign-in is offered until this time (no end unless set). */
    public static long getGuestLoginExpireTime() {
        return prefs().getLong("guest_login_expire_time", Long.MAX_VALUE);
    }

    /** Whether the one-key login's privacy box starts ticked. */
    public static boolean isAutoCheckEnabled() {
        return prefs().getBoolean("auto_check_privacy", false);
    }

    /** The sign-in token, kept in the user's session; guest tells a guest's token apart. */
    public static void saveToken(String token, boolean guest) {
        unnamed.UserSession.saveToken(token, guest);
    }

    public static void setCountryName(String name) {
        prefs().edit().putString("country_name", name).apply();
    }

    /** Whether the user's country reads right to left (an Arabic-speaking country). */
    public static void setAr(boolean ar) {
        prefs().edit().putBoolean("country_ar", ar).apply();
    }

    public static String countryName = "";
    public static boolean countryAr;

    /** Reloads the country kept in the settings into countryName and countryAr. */
    public static void refreshCountryInfo() {
        countryName = prefs().getString("country_name", "");
        countryAr = prefs().getBoolean("country_ar", false);
    }

    /** Replaces the deep link that waits for sign-in; null drops it. */
    public static void clearPending(Uri next) {
        pendingDeepLink = next;
    }

    /** The language the user picked (a language tag); empty for the device's own. */
    public static String getLanguage() {
        return prefs().getString("language", "");
    }

    public static void setLanguage(String languageTag) {
        prefs().edit().putString("language", languageTag).apply();
    }

    /** The login channels that the backend's configuration names; null until it gave one. */
    public static unnamed.LoginChannelConfig getLoginChannelConfig() {
        String json = prefs().getString("login_channel_config", null);
        return json == null ? null : new com.google.gson.Gson().fromJson(json, unnamed.LoginChannelConfig.class);
    }

    /** Whether new interaction messages show a badge (on unless turned off). */
    public static boolean isInteractionBadgeEnabled() {
        return prefs().getBoolean("interaction_badge_enabled", true);
    }

    public static void setInteractionBadgeEnabled(boolean enabled) {
        prefs().edit().putBoolean("interaction_badge_enabled", enabled).apply();
    }

    /** Whether the live lists use the occident (one wide card) layout. */
    public static boolean isOccidentLayout() {
        return prefs().getBoolean("occident_layout", false);
    }

    /** Whether the social section shows its alternate title. */
    public static boolean isAlternateTitle() {
        return prefs().getBoolean("alternate_title", false);
    }

    /** Whether the home screen offers the daily check-in by itself; on until the user turns it off. */
    public static boolean isHomeCheckinShow() {
        return prefs().getBoolean("home_checkin_show", true);
    }

    public static void setHomeCheckinShow(boolean show) {
        prefs().edit().putBoolean("home_checkin_show", show).apply();
    }

    public static boolean isAutoShowOpenHinted() {
        return prefs().getBoolean("checkin_auto_show_open_hinted", false);
    }

    public static void setAutoShowOpenHinted() {
        prefs().edit().putBoolean("checkin_auto_show_open_hinted", true).apply();
    }

    public static boolean isAutoShowCloseHinted() {
        return prefs().getBoolean("checkin_auto_show_close_hinted", false);
    }

    public static void setAutoShowCloseHinted() {
        prefs().edit().putBoolean("checkin_auto_show_close_hinted", true).apply();
    }

    /** When the user last checked in, by the server's clock, in milliseconds; 0 if never. */
    public static long getCheckinTime() {
        return prefs().getLong("checkin_time", 0L);
    }

    public static void setCheckinTime(long time) {
        prefs().edit().putLong("checkin_time", time).apply();
    }

    /** Whether the user shares the city they are in (the position switch of the privacy settings). */
    public static boolean isPositionSwitchOn() {
        return prefs().getBoolean("position_switch_on", true);
    }

    public static void setPositionSwitchOn(boolean on) {
        prefs().edit().putBoolean("position_switch_on", on).apply();
    }

    /** A switch of the live room settings (gift animations, banners, sounds); all on by default. */
    public static boolean isLiveRoomSwitchOn(String key) {
        return prefs().getBoolean("live_room_" + key, true);
    }

    public static void setLiveRoomSwitchOn(String key, boolean on) {
        prefs().edit().putBoolean("live_room_" + key, on).apply();
    }

    /** The signed-in user's id as text, for reports; "0" when no one is signed in. */
    public static String getUserId() {
        return String.valueOf(unnamed.UserSession.getUid());
    }

    /** The signed-in user's id; 0 when no one is signed in. */
    public static long getUid() {
        return unnamed.UserSession.getUid();
    }

    /** Whether a room is previewed in HD before it is entered (on unless turned off). */
    public static boolean isHdPlayPreview() {
        return prefs().getBoolean("hd_play_preview", true);
    }

    /** Whether rooms are watched in landscape. */
    public static boolean isOrientationLandscape() {
        return prefs().getBoolean("orientation_landscape", false);
    }

    /** The orientation rooms are started in: 0 portrait, 1 landscape. */
    public static int getLiveOrientation() {
        return prefs().getInt("live_orientation", 0);
    }

    /** The app's names by language as the server last sent them: a JSON object like {"en_appname": "..."}. */
    public static String getAppNames() {
        return prefs().getString("app_names", "");
    }

    public static void setAppNames(String json) {
        prefs().edit().putString("app_names", json).apply();
    }

    /** Whether the app is rated in the store's own app rather than in-app (off unless the server turns it on). */
    public static boolean isOutAppEvaluation() {
        return prefs().getBoolean("out_app_evaluation", false);
    }

    public static void setOutAppEvaluation(boolean outApp) {
        prefs().edit().putBoolean("out_app_evaluation", outApp).apply();
    }

    /** Whether the lists' cards use the smaller spacing (the server's layout switch). */
    public static boolean useSmallItemSpace() {
        return prefs().getBoolean("small_item_space", false);
    }

    /** Whether the recall red status has not been looked up yet today. */
    public static boolean shouldRefreshReCallRedStatus() {
        return prefs().getLong("recall_red_status_day", -1) != System.currentTimeMillis() / 86_400_000L;
    }

    /** The recall red status has been looked up today. */
    public static void setReCallRedStatusRefreshed() {
        prefs().edit().putLong("recall_red_status_day", System.currentTimeMillis() / 86_400_000L).apply();
    }

    /** Whether a feed post of the user's waits for review. */
    public static boolean isFeedUnReview() {
        return prefs().getBoolean("feed_un_review", false);
    }

    public static void setFeedUnReview(boolean unReview) {
        prefs().edit().putBoolean("feed_un_review", unReview).apply();
    }

    /** How many of the user's follows are hidden (follow cloaking), as the server last told. */
    public static int getCloakingCount() {
        return prefs().getInt("cloaking_count", 0);
    }

    public static void setCloakingCount(int count) {
        prefs().edit().putInt("cloaking_count", count).apply();
    }

    /** Whether the user has medal news not yet seen on the medal screen. */
    public static boolean isMedalNewsUnread(long uid) {
        return prefs().getBoolean("medal_news_unread_" + uid, false);
    }

    public static void setMedalNewsUnread(long uid, boolean unread) {
        prefs().edit().putBoolean("medal_news_unread_" + uid, unread).apply();
    }

    /**
     * The bit switch of the bind-mobile prompts (1: action types 2, 3, 5; 2: type 7; 4: the
     * others); -1, all bits, until one is kept.
     */
    public static int getPopNoticeSwitch() {
        return getPreferences(defaultPrefsName).getInt("pop_notice_switch", -1);
    }

    /** The text of the post being written, kept when the edit box is left; null clears it. */
    public static void saveDraft(String text) {
        SharedPreferences.Editor editor = getPreferences(defaultPrefsName).edit();
        if (text == null) {
            editor.remove("feed_draft");
        } else {
            editor.putString("feed_draft", text);
        }
        editor.apply();
    }

    public static String getDraftText() {
        return getPreferences(defaultPrefsName).getString("feed_draft", "");
    }

    /** Whether a post can also be shared to a channel when published (the share row); on unless turned off. */
    public static boolean isPublishEnabled() {
        return getPreferences(defaultPrefsName).getBoolean("feed_publish_share", true);
    }

    static final String KEY_SEARCH_HISTORY = "search_history";
    /** How many past searches the search page keeps. */
    public static final int SEARCH_HISTORY_MAX = 10;

    /** The past searches of the user search page, newest first. */
    public static java.util.List<com.ixdevex.uplive.model.db.SearchHistoryModel> getSearchHistory() {
        java.util.List<com.ixdevex.uplive.model.db.SearchHistoryModel> history = new java.util.ArrayList<>();
        try {
            org.json.JSONArray stored = new org.json.JSONArray(prefs().getString(KEY_SEARCH_HISTORY, "[]"));
            for (int i = 0; i < stored.length(); i++) {
                org.json.JSONObject one = stored.getJSONObject(i);
                history.add(new com.ixdevex.uplive.model.db.SearchHistoryModel(one.getLong("time"), one.getString("text")));
            }
        } catch (org.json.JSONException e) {
            unnamed.Logger3.error(e);
        }
        return history;
    }

    /** Puts a search first in the history (once), keeping the newest SEARCH_HISTORY_MAX. */
    public static void addSearchHistory(com.ixdevex.uplive.model.db.SearchHistoryModel search) {
        java.util.List<com.ixdevex.uplive.model.db.SearchHistoryModel> history = getSearchHistory();
        history.removeIf(old -> old.getContent().equals(search.getContent()));
        history.add(0, search);
        org.json.JSONArray stored = new org.json.JSONArray();
        try {
            for (com.ixdevex.uplive.model.db.SearchHistoryModel one : history.subList(0, Math.min(SEARCH_HISTORY_MAX, history.size()))) {
                stored.put(new org.json.JSONObject().put("time", one.getTime()).put("text", one.getContent()));
            }
        } catch (org.json.JSONException e) {
            unnamed.Logger3.error(e);
        }
        prefs().edit().putString(KEY_SEARCH_HISTORY, stored.toString()).apply();
    }

    public static void clearSearchHistory() {
        prefs().edit().remove(KEY_SEARCH_HISTORY).apply();
    }

    /** Whether the bean reward's helper dialog has been shown once. */
    public static boolean isRewardHelperShown() {
        return prefs().getBoolean("reward_helper_shown", false);
    }

    public static void setRewardHelperShown(boolean shown) {
        prefs().edit().putBoolean("reward_helper_shown", shown).apply();
    }

    private static final String KEY_FEED_TAB_MARKED = "feed_tab_marked";
    private static final String KEY_SHOW_NEW_VIDEO_MARK = "show_new_video_mark";

    /** New posts wait on the feed page (its tab shows a red dot). */
    public static boolean isFeedTabMarked() {
        return prefs().getBoolean(KEY_FEED_TAB_MARKED, false);
    }

    public static void setFeedTabMarked(boolean marked) {
        prefs().edit().putBoolean(KEY_FEED_TAB_MARKED, marked).apply();
    }

    /** The new-videos tab shows its "new" mark until the feed tab has shown it once. */
    public static boolean shouldShowNewVideoMark() {
        return prefs().getBoolean(KEY_SHOW_NEW_VIDEO_MARK, true);
    }

    public static void setShowNewVideoMark(boolean show) {
        prefs().edit().putBoolean(KEY_SHOW_NEW_VIDEO_MARK, show).apply();
    }

    /** Whether every gift's effect plays (the live room's gift effects setting). */
    public static boolean isShowAllGifts() {
        return isLiveRoomSwitchOn(com.ixdevex.uplive.settings.ui.fragment.GiftSettingsFragment.KEY_EFFECTS);
    }

    /** Whether the effects of gifts sent by or to the user play (a live room switch, on by default). */
    public static boolean isShowSelfGifts() {
        return isLiveRoomSwitchOn("gift_self_effects");
    }

    /** Setting "feed_auto_refresh": a list goes back to the top and refreshes after another's post is published. */
    public static boolean isFeedAutoRefresh() {
        return prefs().getBoolean("feed_auto_refresh", false);
    }

    /** Setting "topic_tip_pending": the topic screen still offers its first-partake tip. */
    public static boolean isTopicTipPending() {
        return prefs().getBoolean("topic_tip_pending", true);
    }

    public static void setTopicTipPending(boolean pending) {
        prefs().edit().putBoolean("topic_tip_pending", pending).apply();
    }

    /** Whether the lists use the occident layout (the same as isOccidentLayout). */
    public static boolean isOccidentStyle() {
        return isOccidentLayout();
    }
}
