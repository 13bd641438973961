package unnamed;

import com.ixdevex.uplive.live.model.WebpGiftModel;
import com.ixdevex.uplive.utils.download.Task;

/**
 * Follows the download of a gift's animation: the room learns of the end through the event bus
 * (GiftDownloadEvent, or GiftDownloadFailEvent so that the gift can be asked for again).
 */
public class WebpDownloadListener implements DownloadListener {
    public final DataCenter dataCenter;
    public final WebpGiftModel model;
    public final Task task;
    private float progress;

    public WebpDownloadListener(DataCenter dataCenter, WebpGiftModel model, Task task) {
        this.dataCenter = dataCenter;
        this.model = model;
        this.task = task;
    }

    @Override
    public void onProgress(float progress, long total, long current) {
        this.progress = total > 0 ? (float) current / total : progress;
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public void onSuccess() {
        progress = 1f;
        EventBusHelper.post(new GiftDownloadEvent(model.getGiftId(), false));
    }

    @Override
    public void onFailure(Throwable throwable) {
        Logger3.logException(throwable);
        EventBusHelper.post(new GiftDownloadFailEvent(model.getGiftId()));
    }
}
