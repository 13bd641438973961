/*
 * Drives the message list through handler messages. MSG_LOAD asks the engine for conversations,
 * and MSG_LOAD_RESULT filters them into the DC. DELETE_CHAT removes a row at once, while the
 * stored delete runs in the background. Bus events reload the list, and the manager stays
 * registered on the event bus from construction until onDestroy.
 */
package com.ixdevex.uplive.chat.nc;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.aig.ppim.logic.message.model.event.ChatListEvent;
import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.chat.chat.base.MessageListBaseManager;
import com.ixdevex.uplive.chat.chatlist.ConversationListDC;
import com.ixdevex.uplive.chat.chatlist.MessageListEngine;
import com.ixdevex.uplive.chat.chatlist.MessageListManager;
import com.ixdevex.uplive.chat.chatlist.item.ChatItem;
import com.ixdevex.uplive.chat.im.ImManager;
import com.ixdevex.uplive.chat.model.ChatListModel;
import com.ixdevex.uplive.chat.model.MessageListParam;
import com.ixdevex.uplive.chat.model.event.BadgeEvent;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppExecutors;
import unnamed.EventBusHelper;

/**
 * The message list's manager: loads the conversations (MessageListEngine), shows those that are no
 * interactions (the VIP list a tap away on its toolbar), deletes one on DELETE_CHAT, and reloads on badge and chat-list events.
 */
public class NotificationCenterManager extends MessageListBaseManager {
    private final ConversationListDC dc;
    private final MessageListEngine engine = new MessageListEngine(this);

    public NotificationCenterManager(BaseFragment fragment, LayoutInflater inflater, ViewGroup group, MessageListParam param) {
        super(fragment, inflater, group, param);
        dc = new ConversationListDC(this, inflater, group, R.string.message_center_title);
        dc.showRightScreen(R.string.vip_list_title, com.ixdevex.uplive.chat.vip.VipListActivity.class);
        setMainDC(dc);
        EventBusHelper.register(this);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_LOAD) {
            // The first load passes false, while the badge and chat-list reloads below pass true.
            engine.getChatList(false, "messageCenter");
        } else if (msg.what == MSG_LOAD_RESULT) {
            List<ChatListModel> shown = new ArrayList<>();
            for (Object o : (List<?>) msg.obj) {
                ChatListModel chat = (ChatListModel) o;
                // Rows of the interaction type are left out. Any other type, including null, is
                // shown, because equals is called on the constant.
                if (!ChatListModel.Conversation_Type_Interaction.equals(chat.getConversationType())) {
                    shown.add(chat);
                }
            }
            dc.setData(shown);
        } else if (msg.what == MessageListManager.DELETE_CHAT) {
            ChatItem item = (ChatItem) msg.obj;
            // The row leaves the screen at once; the stored conversation and its messages are
            // removed afterwards, off the main thread.
            dc.removeData(item);
            ChatListModel chat = item.getChatListModel();
            AppExecutors.getInstance().executeOnBackgroundThread(() -> {
                // A chat with gid 0 or below is treated as one-to-one, which also ends the peer's
                // match in ImManager. The BadgeEvent is posted only after the delete, so the
                // reload it triggers through onBadgeEvent no longer finds the row.
                ImManager.getInstance(context).deleteChat(chat.getChatWithId(), chat.getGid() <= 0, chat.getConversationType());
                EventBusHelper.post(new BadgeEvent());
            });
        } else {
            super.handleMessage(msg);
        }
    }

    @Subscribe
    public void onBadgeEvent(BadgeEvent event) {
        engine.getChatList(true, "messageCenterBadge");
    }

    @Subscribe
    public void onChatListEvent(ChatListEvent event) {
        engine.getChatList(true, "messageCenterChatList");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in the constructor; without it the event bus would keep this
        // manager and keep reloading a destroyed list.
        EventBusHelper.unregister(this);
    }
}
