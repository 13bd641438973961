package com.ixdevex.uplive.live.model.event;

/**
 * Posted to open the diamond-to-coin exchange.
 */
public class ExchangeCoinEvent {
    public ExchangeCoinEvent() {
    }
}
