package unnamed;

/** One message over the long connection: its command and body. */
public class ChatMessage {
    public final int cmdId;
    public final byte[] body;

    public ChatMessage(int cmdId, byte[] body) {
        this.cmdId = cmdId;
        this.body = body;
    }
}
