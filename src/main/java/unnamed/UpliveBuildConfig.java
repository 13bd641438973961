package unnamed;

/**
 * A class to expose app build config properties.
 */
public final class UpliveBuildConfig {

    /**
     * Compile-time constants; callers inline them, so changes need recompiling callers.
     */
    public static final boolean DEBUG = false;

    public static final String PACKAGE_NAME = "com.ixdevex.uplive.gson";

    public static final String BUILD_TYPE = "release";
}
