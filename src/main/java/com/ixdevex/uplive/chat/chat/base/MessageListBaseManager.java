package com.ixdevex.uplive.chat.chat.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.chat.model.MessageListParam;

import unnamed.LiveManager;

/**
 * The manager of a message list screen. Its first message, MSG_LOAD (100), loads the list; the
 * subclass answers it and the result (MSG_LOAD_RESULT, 101, a List of ChatListModel).
 */
public abstract class MessageListBaseManager extends LiveManager {
    public static final int MSG_LOAD = 100;
    public static final int MSG_LOAD_RESULT = 101;

    public final MessageListParam param;

    public MessageListBaseManager(BaseFragment fragment, LayoutInflater inflater, ViewGroup group, MessageListParam param) {
        super(fragment, inflater, group);
        this.param = param == null ? new MessageListParam() : param;
        sendEmptyMessage(MSG_LOAD);
    }
}
