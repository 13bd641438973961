package unnamed;

/** The live room's settings that the server's config gives: the month rank's kind shown on chat lines. */
public final class LiveSettings {
    private LiveSettings() {
    }

    /** The kind of month rank the room's lines show (0: none). */
    public static int getMonthRankType() {
        try {
            return Integer.parseInt(CurrentUserManager.getConfig("month_rank_type"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
