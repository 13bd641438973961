package com.ixdevex.uplive.chat.im;

import android.content.Context;

import com.ixdevex.uplive.chat.model.ChatListModel;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The chat side of the app: the conversations kept on the device and what the screens do to them.
 */
public class ImManager {
    private static ImManager instance;
    private final ChatDbHelper db;
    private final Set<Long> matchUsers = Collections.synchronizedSet(new HashSet<>());

    private ImManager(ChatDbHelper db) {
        this.db = db;
    }

    public static synchronized ImManager getInstance(Context context) {
        ChatDbHelper db = ChatDbHelper.getInstance(context);
        if (instance == null || instance.db != db) {
            instance = new ImManager(db);
        }
        return instance;
    }

    /** All conversations, the latest first. */
    public List<ChatListModel> queryChatList() {
        return db.queryChatList();
    }

    /** A conversation received or sent: stored, replacing the peer's earlier row of its type. */
    public void saveChat(ChatListModel chat) {
        db.saveChat(chat);
    }

    /** Empties a conversation (the peer's of the type): its messages go and its unread count returns to 0. */
    public void clearChat(long chatWithId, String conversationType) {
        db.clearMessages(chatWithId, conversationType);
        readChat(chatWithId, conversationType);
    }

    /** A conversation read (opened): its unread count returns to 0; true when it had some. */
    public boolean readChat(long chatWithId, String conversationType) {
        ChatListModel chat = db.queryChat(chatWithId, conversationType);
        if (chat == null || chat.getBadge() == 0) {
            return false;
        }
        chat.setBadge(0);
        chat.update();
        return true;
    }

    /** Removes a conversation (the peer's of the type) with its messages (single: a chat with a user, else a group's). */
    public void deleteChat(long chatWithId, boolean single, String conversationType) {
        db.deleteChat(chatWithId, conversationType);
        if (single) {
            matchUsers.remove(chatWithId);
        }
    }

    public void addMatchUser(long uid) {
        matchUsers.add(uid);
    }

    /** Whether the peer came through matching (the relation ends when the chat is deleted). */
    public boolean isMatchUser(long chatWithId) {
        return matchUsers.contains(chatWithId);
    }
}
