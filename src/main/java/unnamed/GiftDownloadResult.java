package unnamed;

/**
 * The result of downloading one gift's resources: the gift and whether the download failed.
 */
public class GiftDownloadResult {
    public final int giftId;
    public final boolean failed;

    public GiftDownloadResult(int giftId, boolean failed) {
        this.giftId = giftId;
        this.failed = failed;
    }

    public int getGiftId() {
        return giftId;
    }

    public boolean isFailed() {
        return failed;
    }
}
