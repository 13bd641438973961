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
}
