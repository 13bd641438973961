package unnamed;

/** A gift's effect files are now in the cache (posted on the event bus). */
public class GiftCacheEvent {
    private int giftId;
    private boolean gifto;

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public boolean isGifto() {
        return gifto;
    }

    public void setGifto(boolean gifto) {
        this.gifto = gifto;
    }
}
