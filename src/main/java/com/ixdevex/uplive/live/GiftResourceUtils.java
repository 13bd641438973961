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
}
