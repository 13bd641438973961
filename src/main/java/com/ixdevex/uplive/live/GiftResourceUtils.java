package com.ixdevex.uplive.live;

import com.ixdevex.uplive.live.base.GiftDownloadManager;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.WebpGiftModel;

/**
 * Decides which gift animations to fetch: a gift whose animation isn't in the cache yet is put in
 * GiftDownloadManager's download line.
 */
public final class GiftResourceUtils {
    public static final GiftResourceUtils INSTANCE = new GiftResourceUtils();

    private GiftResourceUtils() {
    }

    /**
     * Puts the gift first in the download line when its animation isn't cached and highPriority is
     * set (the others wait for the regular download pass). forceCheck looks at the webp
     * file alone (whatever the other formats).
     * Returns whether the gift was queued.
     */
    public boolean dealGiftDownload(GiftModel gift, boolean highPriority, boolean forceCheck) {
        if (!(gift instanceof WebpGiftModel)) {
            return false;
        }
        WebpGiftModel webp = (WebpGiftModel) gift;
        if (forceCheck) {
            webp.checkWebpGiftInCacheForce();
        } else {
            webp.checkGiftResInCache();
        }
        if (webp.isWebpGiftInCache() || !highPriority) {
            return false;
        }
        return GiftDownloadManager.INSTANCE.addGiftToHighPriorityList(webp);
    }

    /** dealDecorZipDownload in the regular line, on the cache state the gift last saw. */
    public void dealDecorZipDownload(com.ixdevex.uplive.live.model.DecorGiftModel gift) {
        dealDecorZipDownload(gift, false, false);
    }

    /**
     * Downloads the decoration's zip into the decoration folder unless it is there (highPriority:
     * first in line; forceCheck looks at the cache again first); a DecorDownloadEvent tells how it ended.
     */
    public void dealDecorZipDownload(final com.ixdevex.uplive.live.model.DecorGiftModel gift, boolean highPriority, boolean forceCheck) {
        if (forceCheck) {
            gift.checkDecorZipInCache();
        }
        if (gift.isZipInCache()) {
            return;
        }
        downloadDecorZip(gift.getDecorZip(), gift.decorZipMd5, highPriority, new Runnable() {
            @Override
            public void run() {
                unnamed.EventBusHelper.post(new unnamed.DecorDownloadEvent(gift.getGiftId(), false, false));
            }
        }, new Runnable() {
            @Override
            public void run() {
                unnamed.EventBusHelper.post(new unnamed.DecorDownloadEvent(gift.getGiftId(), true, false));
            }
        });
    }

    /** Downloads a sticker group's decoration zip; once there, StickerDealDecorDownloadCompleteEvent puts it on. */
    public void dealDecorZipDownload(final String group, final String decorZip, boolean highPriority) {
        downloadDecorZip(decorZip, null, highPriority, new Runnable() {
            @Override
            public void run() {
                unnamed.EventBusHelper.post(new com.ixdevex.uplive.live.model.event.StickerDealDecorDownloadCompleteEvent(group, decorZip));
            }
        }, null);
    }

    private void downloadDecorZip(String url, String md5, boolean highPriority, final Runnable onSuccess, final Runnable onFailure) {
        com.ixdevex.uplive.utils.download.CacheManager.INSTANCE.downloadUrlToCache(new com.ixdevex.uplive.utils.download.Task()
                .setUrl(url).setMd5(md5).setFrom("decor").setPath(com.ixdevex.uplive.common.StorageUtils.Configs.PENGPENG_DECOR_DIR_INTERNAL)
                .setListener(new unnamed.DownloadTaskListener() {
                    @Override
                    public void onProgress(float progress, long total, long current) {
                    }

                    @Override
                    public void onSuccess() {
                        onSuccess.run();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (onFailure != null) {
                            onFailure.run();
                        }
                    }
                }), highPriority);
    }
}
