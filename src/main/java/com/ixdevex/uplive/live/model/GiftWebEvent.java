package com.ixdevex.uplive.live.model;

/**
 * Posted when a gift sent from a web page was answered: what the host has earned since.
 */
public class GiftWebEvent {
    public long hostAccBill;

    public GiftWebEvent(long hostAccBill) {
        this.hostAccBill = hostAccBill;
    }

    public long getHostAccBill() {
        return hostAccBill;
    }
}
