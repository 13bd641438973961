package com.ixdevex.uplive.chat.chatlist;

/** The messages of the message lists' managers. */
public final class MessageListManager {
    /** Delete a conversation; obj is its MessageListItem. */
    public static final int DELETE_CHAT = 102;

    private MessageListManager() {
    }
}
