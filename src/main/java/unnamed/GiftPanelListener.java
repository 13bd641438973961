package unnamed;

import com.ixdevex.uplive.live.model.LiveGiftRequest;

/**
 * What the gift panel asks the room: send a gift (the amount and the request), and close the
 * gift pops.
 */
public interface GiftPanelListener {
    void sendGiftRequest(int num, LiveGiftRequest giftRequest);

    void dismissGiftPops();
}
