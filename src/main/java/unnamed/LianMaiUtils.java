package unnamed;

/**
 * The current user's link-mic (lian mai) and async PK state in the live room, shared by the
 * room's holders.
 */
public final class LianMaiUtils {
    /** Async PK room messages are types 100 to 112; 112 ends the PK. */
    public static final int ASYNC_PK_MSG_FIRST = 100;
    public static final int ASYNC_PK_MSG_END = 112;

    private static volatile boolean inLianMai;
    private static volatile boolean inAsyncPk;

    private LianMaiUtils() {
    }

    public static boolean isInLianMai() {
        return inLianMai;
    }

    public static void setInLianMai(boolean value) {
        inLianMai = value;
    }

    public static boolean isInAsyncPk() {
        return inAsyncPk;
    }

    /** Follows the async PK messages of the room: any of them starts the PK, type 112 ends it. */
    public static void onAsyncPkMsg(int msgType) {
        if (msgType == ASYNC_PK_MSG_END) {
            inAsyncPk = false;
        } else if (msgType >= ASYNC_PK_MSG_FIRST && msgType < ASYNC_PK_MSG_END) {
            inAsyncPk = true;
        }
    }

    /** Leaving the room clears both states. */
    public static void reset() {
        inLianMai = false;
        inAsyncPk = false;
    }
}
