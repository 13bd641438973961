package com.ixdevex.uplive.live.fansgroup;

import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.proto.fans.FansGroupTaskInfo;

import java.util.EnumMap;
import java.util.Map;

import unnamed.BaseHolder2;
import unnamed.LiveManager;

/**
 * The fans-group tasks of the room: the host's exclusive fans gift (the gift the exclusive-gift
 * task sends) and how many times each kind of task was done here.
 */
public class FansGroupTaskHolder extends BaseHolder2 {

    /** The host's exclusive fans gift. */
    public static class FansGift {
        private final long giftId;
        private final GiftModel giftModel;

        public FansGift(long giftId, GiftModel giftModel) {
            this.giftId = giftId;
            this.giftModel = giftModel;
        }

        public long getGiftId() {
            return giftId;
        }

        public GiftModel getGiftModel() {
            return giftModel;
        }
    }

    private FansGift fansGift;
    private final Map<FansGroupTaskInfo.GroupTaskInfo.Type, Integer> doneCounts =
            new EnumMap<>(FansGroupTaskInfo.GroupTaskInfo.Type.class);

    public FansGroupTaskHolder(LiveManager manager) {
        super(manager);
    }

    public FansGift getFansGift() {
        return fansGift;
    }

    public void setFansGift(FansGift fansGift) {
        this.fansGift = fansGift;
    }

    /** Counts a task the server confirmed as done. */
    public void onFansGroupTaskResponse(FansGroupTaskResponse response) {
        if (response == null || response.getType() == null) {
            return;
        }
        Integer count = doneCounts.get(response.getType());
        doneCounts.put(response.getType(), count == null ? 1 : count + 1);
    }

    /** How many times the task kind was done in this room. */
    public int getDoneCount(FansGroupTaskInfo.GroupTaskInfo.Type type) {
        Integer count = doneCounts.get(type);
        return count == null ? 0 : count;
    }
}
