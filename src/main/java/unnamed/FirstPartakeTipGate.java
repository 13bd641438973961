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
}
