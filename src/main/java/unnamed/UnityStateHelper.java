package unnamed;

/** Whether the Unity avatar engine is still starting, so that a back press waits for it. */
public final class UnityStateHelper {
    private static volatile boolean initializing;

    private UnityStateHelper() {
    }

    public static boolean isInitializing() {
        return initializing;
    }

    public static void setInitializing(boolean value) {
        initializing = value;
    }
}
