package unnamed;

/** Told, on the main thread, what happens on the long connection. */
public interface MarsListener {
    /** Whether the long link is up now. */
    void onConnectionChanged(boolean connected);

    /** A message the server pushed. */
    void onReceive(ChatMessage message);

    /** A sent message's answer (its body), or null with failed true where it could not be sent. */
    void onSendResult(ChatMessage sent, byte[] answer, boolean failed);
}
