package unnamed;

/** The build variant, as the settings name it (DebugUtils.KEY_VARIANT). */
public final class BuildFlavor {
    private BuildFlavor() {
    }

    public static boolean isVariantA() {
        return DebugUtils.isVariantA();
    }
}
