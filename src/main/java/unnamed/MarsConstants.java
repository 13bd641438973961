package unnamed;

/** The long connection's log tag and packet keys, set by MarsServiceManager for the IM or the chat room. */
public final class MarsConstants {
    public static String tag = "Mars";
    public static String key;
    public static String bodyKey;

    private MarsConstants() {
    }
}
