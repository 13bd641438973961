package unnamed;

/**
 * Which page of the feed tab is on screen (0 feed, 1 recommended, 2 new): the first-partake tip is
 * offered only while the feed page shows.
 */
public final class FirstPartakeTipGate {
    private static int currentTab = -1;

    private FirstPartakeTipGate() {
    }

    public static void setCurrentTab(int tab) {
        currentTab = tab;
    }

    /** The page on screen; 0 is the feed page. */
    public static int getState() {
        return currentTab;
    }

    /** The first-partake bubble was not shown yet (setting "first_partake_tip"). */
    public static boolean shouldShow() {
        return com.ixdevex.uplive.common.AppSettings.getPreferences(com.ixdevex.uplive.common.AppSettings.defaultPrefsName)
                .getBoolean("first_partake_tip", true);
    }

    public static void setShouldShow(boolean show) {
        com.ixdevex.uplive.common.AppSettings.getPreferences(com.ixdevex.uplive.common.AppSettings.defaultPrefsName)
                .edit().putBoolean("first_partake_tip", show).apply();
    }
}
