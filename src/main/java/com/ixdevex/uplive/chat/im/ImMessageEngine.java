package com.ixdevex.uplive.chat.im;

import android.content.Context;
import android.content.SharedPreferences;

import com.aig.ppim.logic.message.model.event.ChatListEvent;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.ixdevex.uplive.chat.model.ChatListModel;
import com.ixdevex.uplive.chat.model.UserInfo;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.common.AppSettings;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.ImPull;
import com.ixdevex.uplive.proto.ImSend;
import com.ixdevex.uplive.proto.ResultResponse;

import unnamed.EventBusHelper;
import unnamed.UserSession;

/**
 * Chat messages to and from the backend. A sent message is kept in the conversation with its peer
 * (which moves to the top of the chat list), and a ChatListEvent tells the chat screens;
 * pulled messages (those after the last one pulled) are kept in the conversation with their sender
 * of their type (a user's private chat and interactions are two), whose unread count grows, and a
 * ChatListEvent tells the chat lists. A message pushed over the IM link (IMAuth) is pulled so.
 */
public final class ImMessageEngine {
    private static final String KEY_LAST_PULLED = "im_last_pulled_";

    /** The outcome of a call: ok, with the refused Result or the network error otherwise. */
    public interface Callback {
        void onDone(boolean ok, Object detail);
    }

    private ImMessageEngine() {
    }

    /** @param name the peer's name, the user of a conversation this message begins */
    public static void send(Context context, long toUid, String name, int format, GeneratedMessageV3 body,
                            String conversationType, Callback callback) {
        Context app = context.getApplicationContext();
        byte[] bytes = body.toByteArray();
        ImSend.Request request = ImSend.Request.newBuilder().setToUid(toUid).setFormat(format)
                .setBody(com.google.protobuf.ByteString.copyFrom(bytes)).setConversationType(conversationType).build();
        NetworkSender.sendRequest(context, request, APIConfigs.getImSendUrl(), object -> {
            ResultResponse.Result result = (ResultResponse.Result) object;
            if (result.getCode() != ResultResponse.Code.SC_SUCCESS) {
                return result;
            }
            try {
                ImSend.Response response = result.getData().unpack(ImSend.Response.class);
                ChatDbHelper db = ChatDbHelper.getInstance(app);
                db.saveMessage(toUid, conversationType, UserSession.currentUserId(), format, response.getTime(), bytes);
                ChatListModel chat = db.queryChat(toUid, conversationType);
                if (chat == null) {
                    chat = new ChatListModel();
                    UserInfo user = new UserInfo();
                    user.setUid(toUid);
                    user.setUserName(name);
                    chat.setUserInfo(user);
                }
                chat.setConversationType(conversationType);
                chat.setSid(UserSession.currentUserId());
                chat.setMFormat(format);
                chat.setBody(bytes);
                chat.setReceiveTime(response.getTime());
                db.saveChat(chat);
                return response;
            } catch (InvalidProtocolBufferException e) {
                return result;
            }
        }, response -> {
            if (response instanceof ImSend.Response) {
                EventBusHelper.post(new ChatListEvent());
            }
            callback.onDone(response instanceof ImSend.Response, response);
        }, error -> callback.onDone(false, error));
    }

    /** Fetches the messages that came since the last pull and keeps them; done gets how many came. */
    public static void pull(Context context, Callback done) {
        Context app = context.getApplicationContext();
        SharedPreferences prefs = AppSettings.getPreferences(AppSettings.defaultPrefsName);
        String key = KEY_LAST_PULLED + UserSession.currentUserId();
        ImPull.Request request = ImPull.Request.newBuilder().setSinceId(prefs.getLong(key, 0)).build();
        NetworkSender.sendRequest(context, request, APIConfigs.getImPullUrl(), object -> {
            ResultResponse.Result result = (ResultResponse.Result) object;
            if (result.getCode() != ResultResponse.Code.SC_SUCCESS) {
                return result;
            }
            try {
                ImPull.Response response = result.getData().unpack(ImPull.Response.class);
                // Two pulls at once (a push's and a list's) answer the same messages: each is kept once.
                synchronized (ImMessageEngine.class) {
                    long since = prefs.getLong(key, 0);
                    store(app, response, since);
                    if (response.getMsgsCount() > 0) {
                        prefs.edit().putLong(key, Math.max(since, response.getMsgs(response.getMsgsCount() - 1).getMsgId())).apply();
                    }
                }
                return response;
            } catch (InvalidProtocolBufferException e) {
                return result;
            }
        }, response -> {
            boolean ok = response instanceof ImPull.Response;
            if (ok && ((ImPull.Response) response).getMsgsCount() > 0) {
                EventBusHelper.post(new ChatListEvent());
            }
            done.onDone(ok, ok ? ((ImPull.Response) response).getMsgsCount() : response);
        }, error -> done.onDone(false, error));
    }

    private static void store(Context app, ImPull.Response response, long since) {
        ChatDbHelper db = ChatDbHelper.getInstance(app);
        for (ImPull.Msg msg : response.getMsgsList()) {
            if (msg.getMsgId() <= since) {
                continue;
            }
            byte[] body = msg.getBody().toByteArray();
            String type = msg.getConversationType().isEmpty()
                    ? ChatListModel.Conversation_Type_Chatlist : msg.getConversationType();
            db.saveMessage(msg.getFromUid(), type, msg.getFromUid(), msg.getFormat(), msg.getTime(), body);
            ChatListModel old = db.queryChat(msg.getFromUid(), type);
            ChatListModel chat = new ChatListModel();
            UserInfo user = new UserInfo();
            user.setUid(msg.getFromUid());
            user.setUserName(msg.getFromName());
            user.setAvatar(msg.getFromAvatar());
            user.setOfficialAuth(msg.getFromOfficialAuth());
            chat.setUserInfo(user);
            chat.setConversationType(type);
            chat.setSid(msg.getFromUid());
            chat.setMFormat(msg.getFormat());
            chat.setBody(body);
            chat.setReceiveTime(msg.getTime());
            chat.setBadge((old == null ? 0 : old.getBadge()) + 1);
            db.saveChat(chat);
        }
    }
}
