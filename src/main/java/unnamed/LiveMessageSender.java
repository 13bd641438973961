package unnamed;

import com.google.protobuf.ByteString;
import com.ixdevex.garuda.chatroom.proto.Message;
import com.ixdevex.uplive.live.model.LiveGiftRequest;

import java.nio.charset.StandardCharsets;

/** Builds the room's own chat messages (text, red packet) and sends them over the chat room connection. */
public final class LiveMessageSender {
    /** Message type of a red packet announcement. */
    public static final int TYPE_RED_PACK = 33;

    private LiveMessageSender() {
    }

    /** Sends text (type: its message type) in the room mode; atUid is the user it is addressed to, 0 for none. */
    public static void sendTextMessage(String text, LiveManager manager, int roomMode, int type, long atUid) {
        String body = atUid > 0 ? atUid + "\n" + text : text;
        send(type, roomMode, body);
    }

    /** Announces the red packet just bought with the request in the room. */
    public static void sendRedPackMessage(LiveManager manager, LiveGiftRequest giftRequest, int roomMode) {
        send(TYPE_RED_PACK, roomMode, giftRequest.getModel().getGiftId() + ":" + giftRequest.getSelectNum());
    }

    private static void send(int type, int roomMode, String body) {
        Message.GMessage message = Message.GMessage.newBuilder()
                .setType(type)
                .setMType(roomMode)
                .setMsgId(java.util.UUID.randomUUID().toString())
                .setExtenseBody(ByteString.copyFrom(body, StandardCharsets.UTF_8))
                .build();
        ChatRoomClient.getInstance().sendBroadcast(type, message);
    }
}
