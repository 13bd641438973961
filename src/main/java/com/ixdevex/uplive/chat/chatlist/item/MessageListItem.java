package com.ixdevex.uplive.chat.chatlist.item;

/** One row of a message list. */
public interface MessageListItem {
    /** The row's time (its latest message), for ordering. */
    long getTime();
}
