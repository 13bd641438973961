package unnamed;

/** Settings shared by the share handlers. */
public final class ShareConfig {
    /** The FileProvider authority through which shared files are handed to other apps. */
    public static String authority;

    private ShareConfig() {
    }
}
