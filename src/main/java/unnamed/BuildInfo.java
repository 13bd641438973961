/*
 * Compile-time constants for the build type, the debug switch and the push package name.
 */
package unnamed;

public final class BuildInfo {
    public static final String buildType = "release";
    public static final boolean debugEnabled = false;
    public static final String fcmPackageName = "com.ixdevex.pppush.fcm";
}
