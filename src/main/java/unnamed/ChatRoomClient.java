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

    /** Command of the frame that joins the room's channel (a GMessage with the room and the user). */
    public static final int CMD_JOIN = 11;
    /** Command of the frame that leaves the room's channel (a GMessage with the room). */
    public static final int CMD_LEAVE = 12;

    /** Joins the room's channel: its messages come to this connection from now on. */
    public void joinRoom(long roomId, com.ixdevex.garuda.chatroom.proto.Constant.UserInfo user) {
        ImClient.getInstance().send(CMD_JOIN, 0, com.ixdevex.garuda.chatroom.proto.Message.GMessage.newBuilder()
                .setRoomId(roomId).setUserInfo(user).build());
    }

    /** Leaves the room's channel. */
    public void leaveRoom(long roomId) {
        ImClient.getInstance().send(CMD_LEAVE, 0, com.ixdevex.garuda.chatroom.proto.Message.GMessage.newBuilder()
                .setRoomId(roomId).build());
    }
}
