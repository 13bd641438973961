package unnamed;

import com.google.protobuf.MessageLite;

/** The chat room's client: room broadcasts go out over the IM connection as chat-room frames (command 10). */
public final class ChatRoomClient {
    private static final ChatRoomClient INSTANCE = new ChatRoomClient();

    public static ChatRoomClient getInstance() {
        return INSTANCE;
    }

    public void sendBroadcast(int type, MessageLite body) {
        ImClient.getInstance().send(10, type, body);
    }
}
