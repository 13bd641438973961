package unnamed;

import com.ixdevex.uplive.live.model.LiveGiftRequest;

/**
 * What the gift panel asks the room: send a gift (the amount and the request), and close the
 * gift pops; and the room's part in playing a gift message that arrived.
 */
public interface GiftPanelListener {
    void sendGiftRequest(int num, LiveGiftRequest giftRequest);

    void dismissGiftPops();

    /** Plays a gift message that arrived in the room. */
    void handleGiftMessage(com.ixdevex.uplive.live.model.LiveMsgModel msg);
}
