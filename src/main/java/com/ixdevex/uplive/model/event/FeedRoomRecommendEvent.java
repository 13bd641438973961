package com.ixdevex.uplive.model.event;

/**
 * Posted when the feed wants rooms recommended to the one being watched.
 */
public class FeedRoomRecommendEvent {
    public long roomId;

    public FeedRoomRecommendEvent() {
    }

    public FeedRoomRecommendEvent(long roomId) {
        this.roomId = roomId;
    }

    public long getRoomId() {
        return roomId;
    }
}
