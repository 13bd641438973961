package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;
import java.util.ArrayList;
import java.util.List;

/**
 * Gifts of a room that the server says wait to be played (sent while the viewer was away).
 */
public class GiftHttpResponse extends ResponseBaseModel {
    public long roomId;
    public long uid;
    public List<LiveMsgModel> waitPlayGiftList = new ArrayList<>();

    public long getRoomId() {
        return roomId;
    }

    public long getUid() {
        return uid;
    }

    public List<LiveMsgModel> getWaitPlayGiftList() {
        return waitPlayGiftList;
    }
}
