package unnamed;

/** The multi-live (co-host) entry: its apply button is hidden in lite mode, which has no co-hosting. */
public final class MultiLiveHelper {
    private MultiLiveHelper() {
    }

    public static boolean shouldHideApplyEntry() {
        return DebugUtils.isLiteMode();
    }
}
