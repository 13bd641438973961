/*
 * Callbacks for the message layer: a legality test for each incoming message, success or error for
 * each request/response pair, status packets, and connection status.
 */
package unnamed;

import com.ixdevex.garuda.chatroom.proto.Message;

public interface MessageCallback {

    boolean isLegalMessage(short cmdType, String fromId, Message.GMessage message);

    void receiveSuccess(RequestPacket request, ResponsePacket response);

    void receiveError(RequestPacket request, ResponsePacket response);

    void receiveStatus(StatusPacket response);

    void connectStatus(int status);
}
