package com.ixdevex.uplive.chat.chatlist;

import com.ixdevex.uplive.chat.chat.base.MessageListBaseManager;
import com.ixdevex.uplive.chat.im.ImManager;
import com.ixdevex.uplive.chat.im.ImMessageEngine;

import unnamed.AppExecutors;
import unnamed.LiveManager;
import unnamed.Logger3;

/**
 * Loads the conversations for a message list: the messages waiting on the backend are pulled first
 * (unless the load answers a message just received, already kept), then the stored conversations
 * reach the manager as MSG_LOAD_RESULT, latest first. Without the backend the stored list still comes.
 */
public class MessageListEngine {
    private final LiveManager manager;

    public MessageListEngine(LiveManager manager) {
        this.manager = manager;
    }

    /** @param tag names the caller in the log */
    public void getChatList(boolean received, String tag) {
        Logger3.d("MessageListEngine", "getChatList " + tag);
        if (received) {
            read();
        } else {
            ImMessageEngine.pull(manager.context, (ok, detail) -> {
                if (!ok) {
                    Logger3.d("MessageListEngine", "pull failed " + detail);
                }
                read();
            });
        }
    }

    private void read() {
        ImManager im = ImManager.getInstance(manager.context);
        AppExecutors.getInstance().executeOnBackgroundThread(() -> manager.sendMessage(
                manager.obtainMessage(MessageListBaseManager.MSG_LOAD_RESULT, im.queryChatList())));
    }
}
