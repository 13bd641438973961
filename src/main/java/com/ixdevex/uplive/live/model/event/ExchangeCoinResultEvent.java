package com.ixdevex.uplive.live.model.event;

/**
 * Posted when an exchange of diamonds for coins ended: whether it worked and the coins got.
 */
public class ExchangeCoinResultEvent {
    public boolean success;
    public long coins;

    public ExchangeCoinResultEvent(boolean success, long coins) {
        this.success = success;
        this.coins = coins;
    }

    public boolean isSuccess() {
        return success;
    }

    public long getCoins() {
        return coins;
    }
}
