package com.ixdevex.uplive.live.base;

import com.ixdevex.uplive.live.model.WebpGiftModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The order gift animations are downloaded in: a gift about to play is moved to the front (the
 * high-priority list) so that its animation comes before the others.
 */
public final class GiftDownloadManager {
    public static final GiftDownloadManager INSTANCE = new GiftDownloadManager();

    private final List<WebpGiftModel> highPriority = new ArrayList<>();

    private GiftDownloadManager() {
    }

    /** Puts the gift first in line; false when it already waits there. */
    public synchronized boolean addGiftToHighPriorityList(WebpGiftModel gift) {
        if (gift == null) return false;
        for (WebpGiftModel g : highPriority) {
            if (g.getGiftId() == gift.getGiftId()) return false;
        }
        highPriority.add(0, gift);
        return true;
    }

    /** The next gift to download first, taken off the list; null when none waits. */
    public synchronized WebpGiftModel pollHighPriority() {
        return highPriority.isEmpty() ? null : highPriority.remove(0);
    }

    public synchronized int getHighPriorityCount() {
        return highPriority.size();
    }
}
