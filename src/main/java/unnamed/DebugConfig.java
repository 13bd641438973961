package unnamed;

/** Whether this is a debug build, as {@link DebugUtils} tells. */
public final class DebugConfig {
    private DebugConfig() {
    }

    public static boolean isDebug() {
        return DebugUtils.isDebug();
    }
}
