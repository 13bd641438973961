package unnamed;

/** Switches for builds other than the product one. */
public final class DebugUtils {
    private DebugUtils() {
    }

    public static boolean isDebug() {
        return FlavorConfigs.isDebug();
    }

    /** The alternate (Blonde) look of the app's dialogs. */
    public static boolean isAlternateStyle() {
        return FlavorConfigs.isBlonde();
    }

    /** Whether the debug tools (environment switch, logs on screen) are on. */
    public static boolean isEnabled() {
        return FlavorConfigs.isDebug();
    }
}
