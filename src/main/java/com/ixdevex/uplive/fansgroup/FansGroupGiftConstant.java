package com.ixdevex.uplive.fansgroup;

import com.ixdevex.uplive.live.model.LiveGiftRequest;

/**
 * The fans-group page that waits for a gift it asked the room to buy (joining a fans group is
 * paid with a gift): it sets itself here while open, and the room hands it the purchase's answer.
 */
public final class FansGroupGiftConstant {
    public static final FansGroupGiftConstant INSTANCE = new FansGroupGiftConstant();

    /** Hears the answer of the gift bought for the fans group. */
    public interface GiftResponseInterface {
        void onGiftByResponse(LiveGiftRequest gift);

        /** The fans group's ticket info changed (a notice's ext JSON). */
        void updateTicketInfoByMsg(String json);
    }

    private GiftResponseInterface giftResponseInterface;

    private FansGroupGiftConstant() {
    }

    public GiftResponseInterface getGiftResponseInterface() {
        return giftResponseInterface;
    }

    public void setGiftResponseInterface(GiftResponseInterface listener) {
        giftResponseInterface = listener;
    }
}
