package unnamed;

/**
 * Posted on the EventBus when a gift's resources (webp, mp4, sound, decor zip) are downloaded or
 * the download failed; the room's holders refresh the gift's item from it.
 */
public class GiftDownloadEvent extends DecorDownloadEvent {
    public GiftDownloadEvent(int giftId, boolean failed) {
        super(giftId, failed, false);
    }

    public GiftDownloadEvent(int giftId, boolean failed, boolean charging) {
        super(giftId, failed, charging);
    }
}
