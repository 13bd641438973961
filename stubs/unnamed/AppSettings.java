/*
 * Stand-in for mPaaS multimedia's settings holder (served by no registry), which the cache cleaner
 * reads: its clean config, switched off until set.
 */
package unnamed;

public final class AppSettings {
    private static final AppSettings INSTANCE = new AppSettings();
    private final CleanConfig cleanConfig = new CleanConfig();

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    public CleanConfig getCleanConfig() {
        return cleanConfig;
    }
}
