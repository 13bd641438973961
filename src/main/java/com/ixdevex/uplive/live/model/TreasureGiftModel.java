package com.ixdevex.uplive.live.model;

/**
 * A treasure gift: sending it starts a game whose prizes are the gifts of {@link #giftIds}.
 */
public class TreasureGiftModel extends WebpGiftModel {
    public int prizeCount;
}
