package unnamed;

/**
 * A host decoration's resource download finished (or failed); charging says whether it belongs to
 * the charging (alternate) decoration list.
 */
public class DecorDownloadEvent extends GiftDownloadResult {
    public final boolean charging;

    public DecorDownloadEvent(int giftId, boolean failed, boolean charging) {
        super(giftId, failed);
        this.charging = charging;
    }

    public boolean isCharging() {
        return charging;
    }
}
