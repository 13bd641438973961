/*
 * Wraps one stored conversation so that it can sit in a message list and be ordered by its latest
 * message's receive time.
 */
package com.ixdevex.uplive.chat.chatlist.item;

import com.ixdevex.uplive.chat.model.ChatListModel;

/** A message list row for one conversation. */
public class ChatItem implements MessageListItem {
    private final ChatListModel chatListModel;

    public ChatItem(ChatListModel chatListModel) {
        this.chatListModel = chatListModel;
    }

    public ChatListModel getChatListModel() {
        return chatListModel;
    }

    @Override
    public long getTime() {
        // The time comes straight from the model's stored receive time.
        return chatListModel.getReceiveTime();
    }
}
