package com.ixdevex.uplive.live.httpgift;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Gift anti-loss: gifts come both over the long connection and by HTTP, so the room plays each
 * gift message once, by its id; the ids seen are kept (the latest ones) until the room closes.
 */
public final class LiveGiftAntiLostManager {
    public static final LiveGiftAntiLostManager INSTANCE = new LiveGiftAntiLostManager();

    private static final int MAX_IDS = 500;

    private boolean useGiftAntiLost = true;
    private final Set<String> seenIds = new LinkedHashSet<>();

    private LiveGiftAntiLostManager() {
    }

    public boolean isUseGiftAntiLost() {
        return useGiftAntiLost;
    }

    public void setUseGiftAntiLost(boolean useGiftAntiLost) {
        this.useGiftAntiLost = useGiftAntiLost;
    }

    /** True the first time a gift message id is seen, false for a repeat. */
    public synchronized boolean markSeen(String msgId) {
        if (msgId == null || msgId.isEmpty()) {
            return true;
        }
        if (!seenIds.add(msgId)) {
            return false;
        }
        if (seenIds.size() > MAX_IDS) {
            seenIds.remove(seenIds.iterator().next());
        }
        return true;
    }

    /** The room closed: forgets the ids seen. */
    public synchronized void onDestroy() {
        seenIds.clear();
    }

    /** A gift message the first time its id comes goes to the room; a repeat is dropped. */
    public void checkRepeat(com.ixdevex.uplive.live.model.LiveMsgModel msg, unnamed.GiftPanelListener room) {
        if (markSeen(msg.getMsgId())) {
            room.handleGiftMessage(msg);
        }
    }

    /** The gifts a gift reply says are still to play: each goes to the room unless it already came. */
    public void checkRepeat(java.util.List<com.ixdevex.uplive.live.model.LiveMsgModel> msgs, unnamed.GiftPanelListener room) {
        for (com.ixdevex.uplive.live.model.LiveMsgModel msg : msgs) {
            checkRepeat(msg, room);
        }
    }
}
