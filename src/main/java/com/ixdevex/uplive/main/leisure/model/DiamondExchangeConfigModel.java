package com.ixdevex.uplive.main.leisure.model;

/**
 * An exchange of diamonds for coins: the diamonds left after it and the coins got.
 */
public class DiamondExchangeConfigModel {
    public long diamondCount;
    public long coinCount;

    public long getDiamondCount() {
        return diamondCount;
    }

    public long getCoinCount() {
        return coinCount;
    }
}
