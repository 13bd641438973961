package unnamed;

/**
 * A class to expose app build config properties.
 */
public final class AppBuildConfig {

    /**
     * Compile-time constants; callers inline them, so changes need recompiling callers.
     */
    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "com.ixdevex.pplive";

    public static final String BUILD_TYPE = "release";
}
