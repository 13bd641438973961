package unnamed;

/**
 * Checks a chat line the user is about to send in the room: trimmed, not empty, not longer than
 * the room allows, and not the same line again within the repeat interval.
 */
public class LiveChatHelper {
    public static final int MAX_LENGTH = 100;
    public static final long REPEAT_INTERVAL_MS = 3000L;

    public String lastText;
    public long lastSentAt;

    /** The text to send, or null when it must not be sent. */
    public String prepare(String text, long now) {
        if (text == null) return null;
        String trimmed = text.trim();
        if (trimmed.isEmpty()) return null;
        if (trimmed.length() > MAX_LENGTH) trimmed = trimmed.substring(0, MAX_LENGTH);
        if (trimmed.equals(lastText) && now - lastSentAt < REPEAT_INTERVAL_MS) return null;
        lastText = trimmed;
        lastSentAt = now;
        return trimmed;
    }
}
