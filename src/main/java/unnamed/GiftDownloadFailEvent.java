package unnamed;

/**
 * Posted when a gift's resources could not be downloaded, so the panel and the room stop waiting
 * for it.
 */
public class GiftDownloadFailEvent {
    public final int giftId;

    public GiftDownloadFailEvent(int giftId) {
        this.giftId = giftId;
    }

    /** Boxed, so that removing it from a list of ids removes the id, not a position. */
    public Integer getGiftId() {
        return giftId;
    }
}
