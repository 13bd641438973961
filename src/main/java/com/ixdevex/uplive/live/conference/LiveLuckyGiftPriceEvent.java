package com.ixdevex.uplive.live.conference;

/** Posted when a lucky gift needs a price paid: the price, the page the payment starts from, and whether the balance fell short. */
public class LiveLuckyGiftPriceEvent {
    private final long price;
    private final int fromPage;
    private final boolean moneyNotEnough;

    public LiveLuckyGiftPriceEvent(long price, int fromPage, boolean moneyNotEnough) {
        this.price = price;
        this.fromPage = fromPage;
        this.moneyNotEnough = moneyNotEnough;
    }

    public long getPrice() { return price; }
    public int getFromPage() { return fromPage; }
    public boolean isMoneyNotEnough() { return moneyNotEnough; }
}
