package com.ixdevex.uplive.chat.model.event;

import java.util.List;

/** Conversations with matched users were deleted: the matches with these users end. */
public class ChatListDeleteMatchEvent {
    public final List<Long> userIds;

    public ChatListDeleteMatchEvent(List<Long> userIds) {
        this.userIds = userIds;
    }
}
