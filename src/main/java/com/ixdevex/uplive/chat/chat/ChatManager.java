/*
 * Drives one conversation. The constructor builds ChatDC, opens VoiceMessageSender for the peer,
 * registers on the event bus, and starts a pull whose callback triggers the first load. load marks
 * the chat read and queries the stored messages off the calling thread, then hands them to the
 * views as MSG_LOAD_RESULT. handleMessage also fetches the panel's emojis on MSG_EXPRESSION_LIST
 * and sends a picked emoji as a picture on MSG_SEND_EXPRESSION.
 */
package com.ixdevex.uplive.chat.chat;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.aig.ppim.logic.message.model.BaseChatModel;
import com.aig.ppim.logic.message.model.event.ChatListEvent;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.ixdevex.base.BaseFragment;
import com.ixdevex.garuda.im.proto.IMMsgContent;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.chat.im.ChatDbHelper;
import com.ixdevex.uplive.chat.im.ChatMessageCodec;
import com.ixdevex.uplive.chat.im.ImManager;
import com.ixdevex.uplive.chat.im.ImMessageEngine;
import com.ixdevex.uplive.chat.model.event.BadgeEvent;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.live.model.LiveEmojiModel;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.MallEmojiInfo;
import com.ixdevex.uplive.proto.ResultResponse;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import unnamed.AppExecutors;
import unnamed.EventBusHelper;
import unnamed.LiveManager;
import unnamed.VoiceMessageSender;

/**
 * A conversation's manager: shows its messages (ChatDC), those waiting on the backend pulled first,
 * and marks it read when it opens and whenever a message comes or goes (ChatListEvent); sends the
 * user's text and the emoji picked in the panel (a picture message of its image); voice goes
 * through VoiceMessageSender. Message 24 asks the server for the panel's emojis.
 */
public class ChatManager extends LiveManager {
    /**
     * MSG_SEND_EXPRESSION is posted by ChatExpressionAdapter's cells. MSG_LOAD_RESULT stays
     * private because only load posts it.
     */
    public static final int MSG_EXPRESSION_LIST = 24;
    public static final int MSG_SEND_EXPRESSION = 25;
    private static final int MSG_LOAD_RESULT = 26;

    private final long chatWithId;
    private final String name;
    private final String conversationType;
    private final ChatDC dc;

    public ChatManager(BaseFragment fragment, LayoutInflater inflater, ViewGroup container, long chatWithId, String name, String conversationType) {
        super(fragment, inflater, container);
        this.chatWithId = chatWithId;
        this.name = name;
        this.conversationType = conversationType;
        dc = new ChatDC(this, inflater, container, name);
        setMainDC(dc);
        VoiceMessageSender.open(context, chatWithId, name);
        EventBusHelper.register(this);
        // The pull's outcome is ignored, so the stored messages load whether or not the pull
        // succeeded.
        ImMessageEngine.pull(context, (ok, detail) -> load());
    }

    private void load() {
        AppExecutors.getInstance().executeOnBackgroundThread(() -> {
            // A BadgeEvent is posted only when readChat reports true.
            if (ImManager.getInstance(context).readChat(chatWithId, conversationType)) {
                EventBusHelper.post(new BadgeEvent());
            }
            // The query's list is passed to the views as the message's obj, and handleMessage
            // gives it to dc.setData.
            sendMessage(obtainMessage(MSG_LOAD_RESULT, ChatDbHelper.getInstance(context).queryMessages(chatWithId, conversationType)));
        });
    }

    @Subscribe
    public void onChatListEvent(ChatListEvent event) {
        // Any chat list event reloads the whole conversation and marks it read again. ChatAdapter
        // then rebuilds its rows from the full list.
        load();
    }

    /** Sends a message to the peer; one the server refuses is told. */
    void send(int format, GeneratedMessageV3 body) {
        ImMessageEngine.send(context, chatWithId, name, format, body, conversationType, (ok, detail) -> {
            if (!ok) {
                showToastShort(R.string.chat_send_failed);
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (msg.what == MSG_LOAD_RESULT) {
            dc.setData((List<BaseChatModel>) msg.obj);
        } else if (msg.what == MSG_EXPRESSION_LIST) {
            // The parser yields the emoji list only for SC_SUCCESS. It yields null for any other
            // code or for a body that does not unpack as MallEmojiInfo.Response. The error
            // callback also hands null to the panel.
            NetworkSender.sendRequest(context, MallEmojiInfo.Request.getDefaultInstance(), APIConfigs.getMallEmojiInfoUrl(), object -> {
                ResultResponse.Result result = (ResultResponse.Result) object;
                try {
                    return result.getCode() == ResultResponse.Code.SC_SUCCESS
                            ? result.getData().unpack(MallEmojiInfo.Response.class).getEmojisList() : null;
                } catch (InvalidProtocolBufferException e) {
                    return null;
                }
            }, list -> dc.expressionHolder.setEmojiListData((List<MallEmojiInfo.EmojiInfo>) list),
                    error -> dc.expressionHolder.setEmojiListData(null));
        } else if (msg.what == MSG_SEND_EXPRESSION) {
            LiveEmojiModel emoji = (LiveEmojiModel) msg.obj;
            // The panel is hidden before the emoji is sent.
            dc.hideExpressions();
            // The GIF URL is used when present, and the static icon otherwise. This is the same
            // choice ChatExpressionAdapter makes for the cell's image.
            send(ChatMessageCodec.FORMAT_PIC, IMMsgContent.MsgPic.newBuilder()
                    .setOrigUrl(emoji.getGifUrl() != null ? emoji.getGifUrl() : emoji.getIcon()).build());
        } else {
            super.handleMessage(msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscriber is unregistered so that later chat list events no longer reach this
        // manager.
        EventBusHelper.unregister(this);
    }
}
