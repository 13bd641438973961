/*
 * Stand-in for Alipay bio-auth's error texts (served by no registry): the default message and the
 * detail shown under a message.
 */
package unnamed;

public final class ErrorMessages {
    public static final String DEFAULT_MESSAGE = "service unavailable";

    private ErrorMessages() {
    }

    public static String getDetail(String message) {
        return message == null ? "" : "bio: " + message;
    }
}
