package com.ixdevex.uplive.live.model.event;

/**
 * Posted when the number of friend requests changes, to update its badge.
 */
public class FriendApplyEvent {
    public int count;

    public FriendApplyEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
