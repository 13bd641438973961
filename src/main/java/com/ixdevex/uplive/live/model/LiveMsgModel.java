/*
 * Wraps one line of the live room's message list around a chat-room GMessage and its parsed body,
 * and keeps what the list needs to draw it: sender, text, display flags, totals and month rank.
 * setGMessage and onReceiveParseInfo pull the sender and extra-JSON values out of the raw message.
 * setMessage, setMountInfo and setTextByLevel derive totals and flags from what they are given,
 * and the build methods copy a line for another sender. The nested MsgModel gives header and
 * one-to-one views of the same GMessage and is cached per message instance. parseJson is the
 * shared reader and returns null on any failure.
 */
package com.ixdevex.uplive.live.model;

import android.content.Context;
import android.text.Spanned;
import android.util.SparseArray;

import androidx.collection.ArrayMap;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixdevex.garuda.chatroom.proto.ConnectorSystem;
import com.ixdevex.garuda.chatroom.proto.ConnectorUser;
import com.ixdevex.garuda.chatroom.proto.ConnectorUser1V1;
import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.garuda.chatroom.proto.Message;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.model.db.RoomEnterTextByLevel;
import com.ixdevex.uplive.proto.MallMountInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One line of the room's message list: its type (what kind of line; 1 gift, 4 forbidden, 6 user
 * broadcast, 12 local system hint, 1000 local chat...), the chat message it came from (gMessage,
 * with m_type) and its parsed body (message), the sender, the text and how it shows, and tags that
 * the room's handlers attach.
 */
public class LiveMsgModel {
    /** Text formats of the line (string resources taking the text). */
    public static final int MSG_PURPLE_ALL = R.string.live_msg_purple_all;
    public static final int MSG_PURPLE_ALL_NEW = R.string.live_msg_purple_all_new;
    public static final int MSG_WHITE_NO_COLON = R.string.live_msg_white_no_colon;
    public static final int MSG_WHITE_NO_COLON_NEW = R.string.live_msg_white_no_colon_new;

    private int type;
    private Message.GMessage gMessage;
    private Object message;
    public Constant.UserInfo userInfo;
    public boolean isServerMsg = true;
    /**
     * Stamped when the object is built, so it is the time the line was created here, not the send
     * time. The build methods do not copy it, so each copy gets its own time.
     */
    private long receiveTime = System.currentTimeMillis();
    private long receiveLocalTime;
    private String msgContent;
    private int textId;
    private int newViewType;
    private boolean showIcons = true;
    private boolean showBubble = true;
    private boolean userMsgContentAsAllMsg;
    private boolean needCheckMessage = true;
    private boolean needHandleTextClick;
    private boolean normalUser = true;
    private boolean isWhiteUser;
    private boolean multiLinkingOrShow;
    private boolean showOrWatch;
    private boolean hasHighLevelHint;
    private boolean canShowMountAni;
    private boolean fans;
    /**
     * Starts true, and only onReceiveParseInfo turns it off, when the extra JSON carries canShow
     * false.
     */
    private boolean canShowByUserInfo = true;
    private long moneyTotal;
    private long onlineTotal;
    /**
     * Counts per live-house room id, filled only from received extra JSON; getLiveHouseOnLineTotal
     * falls back to onlineTotal for rooms not present.
     */
    private final Map<Long, Long> liveHouseOnlineTotals = new ArrayMap<>();
    private Spanned spanned;
    private Object tag;
    private Object tag2;
    private Object tag3;
    /**
     * Keyed tags are stored apart from tag, tag2 and tag3; setTag(int, Object) never touches those
     * three.
     */
    private final SparseArray<Object> tags = new SparseArray<>();
    private PkStatus tagPkStatus;
    private PkStatus cacheStatus;
    private GiftMsgModel giftMsgModel;
    private String giftBusinessType;
    private MallMountInfo.MountInfo mountInfo;
    private RoomEnterTextByLevel textByLevel;
    private EnterRoomModel enterRoomModel;
    private ArrayMap<Long, Boolean> sendMsgUserArrayMap;
    /**
     * Starts empty, and getChildModels hands out this same list, so the children of a batch are
     * added through the getter.
     */
    private List<LiveMsgModel> childModels = new ArrayList<>();
    private List<ConnectorSystem.TopThree> monthRankTop = new ArrayList<>();
    private boolean showMonthRank;
    private int monthRankType;

    public LiveMsgModel() {
    }

    public LiveMsgModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Message.GMessage getGMessage() {
        return gMessage;
    }

    public void setGMessage(Message.GMessage gMessage) {
        this.gMessage = gMessage;
        // Takes the sender from the message only when none is set. Calling setUserInfo before
        // setGMessage keeps that sender, and a later setGMessage with another message does not
        // replace it.
        if (gMessage != null && gMessage.hasUserInfo() && userInfo == null) {
            userInfo = gMessage.getUserInfo();
        }
    }

    private MsgModel msgModel;

    /** The chat message the line came from, with the parts the room reads of it. */
    public MsgModel getMsgModel() {
        // Compares by reference: a new GMessage, even an equal one, gets a fresh wrapper, and a
        // SystemNotice attached to the old wrapper is dropped with it. With no message the
        // wrapper's body is null, and that wrapper stays cached.
        if (msgModel == null || msgModel.body != gMessage) {
            msgModel = new MsgModel(gMessage);
        }
        return msgModel;
    }

    public int getMType() {
        // The defaults of 0 and an empty id let callers read lines that have no chat message
        // without a null check.
        return gMessage != null ? gMessage.getMType() : 0;
    }

    public String getMsgId() {
        return gMessage != null ? gMessage.getMsgId() : "";
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        // Only a register answer or a user gift changes a total; any other body, null included,
        // leaves moneyTotal and onlineTotal as they were.
        this.message = message;
        // The room's users (a register answer) carry how many are in the room, a gift the host's coins.
        if (message instanceof com.ixdevex.garuda.chatroom.proto.PresenceRegister.RegisterResponse) {
            onlineTotal = ((com.ixdevex.garuda.chatroom.proto.PresenceRegister.RegisterResponse) message).getOnlineTotal();
        } else if (message instanceof com.ixdevex.garuda.chatroom.proto.ConnectorUser.UserGift) {
            moneyTotal = ((com.ixdevex.garuda.chatroom.proto.ConnectorUser.UserGift) message).getMoneyTotal();
        }
    }

    public Constant.UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(Constant.UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public long getUid() {
        return userInfo != null ? userInfo.getUId() : 0;
    }

    /** The name of the sender, or the uid when the sender has none (uid: the sender's uid). */
    public String getUserName(long uid) {
        // The name is used only when the asked uid is this line's sender and the name is not
        // empty. For example, asking for uid 42 when sender 42 has an empty name, or when the
        // sender is 7, returns "42".
        if (userInfo != null && userInfo.getUId() == uid && !userInfo.getUserName().isEmpty()) {
            return userInfo.getUserName();
        }
        return String.valueOf(uid);
    }

    public boolean isServerMsg() {
        return isServerMsg;
    }

    public void setServerMsg(boolean serverMsg) {
        this.isServerMsg = serverMsg;
    }

    /** A server message addressed to the current user (a pop-up or a notice to one user). */
    public boolean isServerMsgToThisUser() {
        // A line marked with setServerMsg(false) is never addressed to this user, whatever its
        // body.
        return isServerMsg && (message instanceof ConnectorUser.UserPopUp
                || message instanceof ConnectorUser.UserMultiLang
                || message instanceof ConnectorUser.UserBroadcast);
    }

    public boolean isToThisUser() {
        return isServerMsgToThisUser();
    }

    public boolean isNeedCheckMessage() {
        return needCheckMessage;
    }

    public void setNeedCheckMessage(boolean needCheckMessage) {
        this.needCheckMessage = needCheckMessage;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveLocalTime(long receiveLocalTime) {
        this.receiveLocalTime = receiveLocalTime;
    }

    public long getReceiveLocalTime() {
        return receiveLocalTime;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public int getTextId() {
        return textId;
    }

    public void setTextId(int textId) {
        this.textId = textId;
    }

    public int getNewViewType() {
        return newViewType;
    }

    public void setNewViewType(int newViewType) {
        this.newViewType = newViewType;
    }

    public boolean isShowIcons() {
        return showIcons;
    }

    public void setShowIcons(boolean showIcons) {
        this.showIcons = showIcons;
    }

    public boolean isShowBubble() {
        return showBubble;
    }

    public void setShowBubble(boolean showBubble) {
        this.showBubble = showBubble;
    }

    public boolean isUserMsgContentAsAllMsg() {
        return userMsgContentAsAllMsg;
    }

    public void setUserMsgContentAsAllMsg(boolean userMsgContentAsAllMsg) {
        this.userMsgContentAsAllMsg = userMsgContentAsAllMsg;
    }

    public boolean isNeedHandleTextClick() {
        return needHandleTextClick;
    }

    public void setNeedHandleTextClick(boolean needHandleTextClick) {
        this.needHandleTextClick = needHandleTextClick;
    }

    public boolean isNormalUser() {
        return normalUser;
    }

    public void setNormalUser(boolean normalUser) {
        this.normalUser = normalUser;
    }

    public boolean isWhiteUser() {
        return isWhiteUser;
    }

    public void setIsWhiteUser(boolean whiteUser) {
        this.isWhiteUser = whiteUser;
    }

    public boolean isMultiLinkingOrShow() {
        return multiLinkingOrShow;
    }

    public void setMultiLinkingOrShow(boolean multiLinkingOrShow) {
        this.multiLinkingOrShow = multiLinkingOrShow;
    }

    public boolean isShowOrWatch() {
        return showOrWatch;
    }

    public void setShowOrWatch(boolean showOrWatch) {
        this.showOrWatch = showOrWatch;
    }

    public boolean isHasHighLevelHint() {
        return hasHighLevelHint;
    }

    public boolean isCanShowMountAni() {
        return canShowMountAni;
    }

    public boolean isFans() {
        return fans;
    }

    public boolean isCanShowByUserInfo() {
        return canShowByUserInfo;
    }

    public long getMoneyTotal() {
        return moneyTotal;
    }

    public long getOnlineTotal() {
        return onlineTotal;
    }

    /** The online count of one room of a live house (the room's own count when not known). */
    public long getLiveHouseOnLineTotal(long liveHouseRoomId) {
        // Example: with room 7 stored as 120 and onlineTotal 300, room 7 gives 120 and room 8
        // gives 300.
        Long n = liveHouseOnlineTotals.get(liveHouseRoomId);
        return n != null ? n : onlineTotal;
    }

    public Spanned getSpanned() {
        return spanned;
    }

    public void setSpanned(Spanned spanned) {
        this.spanned = spanned;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag(int key) {
        return tags.get(key);
    }

    public void setTag(int key, Object value) {
        tags.put(key, value);
    }

    public Object getTag2() {
        return tag2;
    }

    public void setTag2(Object tag2) {
        this.tag2 = tag2;
    }

    public Object getTag3() {
        return tag3;
    }

    public void setTag3(Object tag3) {
        this.tag3 = tag3;
    }

    public PkStatus getTagPkStatus() {
        return tagPkStatus;
    }

    public void setTagPkStatus(PkStatus tagPkStatus) {
        this.tagPkStatus = tagPkStatus;
    }

    public PkStatus getCacheStatus() {
        return cacheStatus;
    }

    public void setCacheStatus(PkStatus cacheStatus) {
        this.cacheStatus = cacheStatus;
    }

    public GiftMsgModel getGiftMsgModel() {
        return giftMsgModel;
    }

    public void setGiftMsgModel(GiftMsgModel giftMsgModel) {
        this.giftMsgModel = giftMsgModel;
    }

    public String getGiftBusinessType() {
        return giftBusinessType;
    }

    /** Reads the business type of a gift (red packet, lucky gift...) from its extra JSON. */
    public void parseGiftBusinessType(String extJson) {
        // Leaves the previous business type untouched when the JSON is empty, unreadable or lacks
        // the key.
        JsonObject o = parseJson(extJson);
        if (o != null && o.has("businessType")) {
            giftBusinessType = o.get("businessType").getAsString();
        }
    }

    public boolean isRedPackGiftMsg() {
        return "redPack".equals(giftBusinessType);
    }

    public boolean isSupportRedPack() {
        // && binds tighter than ||, so a line supports red packets either through its parsed
        // business type or through a GiftModel in tag that is a red packet.
        return isRedPackGiftMsg() || tag instanceof GiftModel && ((GiftModel) tag).isRedPack();
    }

    public MallMountInfo.MountInfo getMountInfo() {
        return mountInfo;
    }

    public void setMountInfo(MallMountInfo.MountInfo mountInfo) {
        this.mountInfo = mountInfo;
        // Derived on every call, so setting null turns the animation flag off again; a mount id of
        // 0 or less counts as no mount.
        this.canShowMountAni = mountInfo != null && mountInfo.getMountId() > 0;
    }

    public RoomEnterTextByLevel getTextByLevel() {
        return textByLevel;
    }

    public void setTextByLevel(RoomEnterTextByLevel textByLevel) {
        this.textByLevel = textByLevel;
        // The flag follows the text: setting null makes it false again.
        this.hasHighLevelHint = textByLevel != null;
    }

    public EnterRoomModel getEnterRoomModel() {
        return enterRoomModel;
    }

    public void setEnterRoomModel(EnterRoomModel enterRoomModel) {
        this.enterRoomModel = enterRoomModel;
    }

    public ArrayMap<Long, Boolean> getSendMsgUserArrayMap() {
        return sendMsgUserArrayMap;
    }

    public void setSendMsgUserArrayMap(ArrayMap<Long, Boolean> sendMsgUserArrayMap) {
        this.sendMsgUserArrayMap = sendMsgUserArrayMap;
    }

    public List<LiveMsgModel> getChildModels() {
        return childModels;
    }

    public ConnectorSystem.SystemUser getSystemUser() {
        // Returns null for any other body, so callers must check before use.
        return message instanceof ConnectorSystem.SystemUser ? (ConnectorSystem.SystemUser) message : null;
    }

    /** Takes the month rank the room shows beside the line. */
    public void setMonthRankData(List<ConnectorSystem.TopThree> top, boolean show, int rankType) {
        // Copies the list, so later changes to the caller's list do not reach this line; null
        // becomes an empty list, which keeps getMonthRankTop non-null.
        monthRankTop = top != null ? new ArrayList<>(top) : new ArrayList<>();
        showMonthRank = show;
        monthRankType = rankType;
    }

    public List<ConnectorSystem.TopThree> getMonthRankTop() {
        return monthRankTop;
    }

    public boolean isShowMonthRank() {
        return showMonthRank;
    }

    public int getMonthRankType() {
        return monthRankType;
    }

    /**
     * Reads what the line needs from its chat message once it arrives: the sender and, from the
     * extra JSON, the fan flag, the totals (money, online) and the child messages of a batch.
     * dataCenter is the room's data center that received it.
     */
    public void onReceiveParseInfo(Object dataCenter) {
        // Without a chat message there is nothing to read, and every field keeps its value.
        if (gMessage == null) {
            return;
        }
        // A sender that is already set is kept, as in setGMessage.
        if (userInfo == null && gMessage.hasUserInfo()) {
            userInfo = gMessage.getUserInfo();
        }
        JsonObject o = parseJson(gMessage.getExtenseBody().toStringUtf8());
        // An empty, unparsable or non-object extra body stops here, after the sender has been
        // filled.
        if (o == null) {
            return;
        }
        // Each key overwrites its field only when present, so a message without moneyTotal keeps
        // any total that setMessage derived earlier.
        if (o.has("fans")) fans = o.get("fans").getAsBoolean();
        if (o.has("moneyTotal")) moneyTotal = o.get("moneyTotal").getAsLong();
        if (o.has("onlineTotal")) onlineTotal = o.get("onlineTotal").getAsLong();
        // Both keys are needed: a room id without its count, or a count without its room id,
        // stores nothing.
        if (o.has("liveHouseRoomId") && o.has("liveHouseOnlineTotal")) {
            liveHouseOnlineTotals.put(o.get("liveHouseRoomId").getAsLong(), o.get("liveHouseOnlineTotal").getAsLong());
        }
        if (o.has("canShow")) canShowByUserInfo = o.get("canShow").getAsBoolean();
    }

    /** The question-and-answer notice: its text is the message's extra body ("content" in JSON). */
    public void parseQaNotice(Context context) {
        if (gMessage == null) {
            return;
        }
        String body = gMessage.getExtenseBody().toStringUtf8();
        JsonObject o = parseJson(body);
        // Falls back to the raw body. A body of {"content":"Q1"} makes the line read Q1, while a
        // plain-text body that is not a JSON object is shown as it is.
        msgContent = o != null && o.has("content") ? o.get("content").getAsString() : body;
    }

    /** A new line with the same chat message, sender and body. */
    public LiveMsgModel buildMsgModel() {
        // Shares the same GMessage and body objects rather than copying them; text, flags, tags
        // and totals are not carried over.
        LiveMsgModel m = buildMsgModelWithoutMsg(userInfo);
        m.message = message;
        return m;
    }

    /** A new line of the same type and chat message for another sender, without the body. */
    public LiveMsgModel buildMsgModelWithoutMsg(Constant.UserInfo sender) {
        // Keeps the type, the server flag and the local receive time. The body is left null here,
        // and buildMsgModel fills it afterwards.
        LiveMsgModel m = new LiveMsgModel(type);
        m.gMessage = gMessage;
        m.userInfo = sender;
        m.isServerMsg = isServerMsg;
        m.receiveLocalTime = receiveLocalTime;
        return m;
    }

    /**
     * Returns null for null or empty input and for anything that fails to parse or is not a JSON
     * object. getAsJsonObject throws IllegalStateException in that last case, and it is caught
     * below as a RuntimeException.
     */
    private static JsonObject parseJson(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * A chat message as the room reads it: its body (the GMessage), its header (send time, room,
     * id) under the names the room uses for it, the one-to-one content when it is one, and the
     * system notice a handler attached to it.
     */
    public static class MsgModel {
        private final Message.GMessage body;
        private ConnectorSystem.SystemNotice systemNotice;

        public MsgModel(Message.GMessage body) {
            this.body = body;
        }

        public Message.GMessage getBody() {
            return body;
        }

        public Message.Header getHeader() {
            // A missing body gives the protobuf default header, so callers read zero or empty
            // fields instead of null.
            return body != null ? body.getHeader() : Message.Header.getDefaultInstance();
        }

        /**
         * getBaseMsg and getMessageInfo both return the same header as getHeader.
         */
        public Message.Header getBaseMsg() {
            return getHeader();
        }

        public Message.Header getMessageInfo() {
            return getHeader();
        }

        /** The one-to-one message the body carries (empty when it carries none). */
        public ConnectorUser1V1.User1v1 getContent() {
            // Parses the extra body again on every call, with no caching. An empty body and bytes
            // that are not a valid User1v1 both give the default instance.
            if (body == null || body.getExtenseBody().isEmpty()) {
                return ConnectorUser1V1.User1v1.getDefaultInstance();
            }
            try {
                return ConnectorUser1V1.User1v1.parseFrom(body.getExtenseBody());
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                return ConnectorUser1V1.User1v1.getDefaultInstance();
            }
        }

        public ConnectorUser1V1.User1v1 getChatMessage() {
            return getContent();
        }

        public ConnectorSystem.SystemNotice getSystemNotice() {
            return systemNotice;
        }

        public void setSystemNotice(ConnectorSystem.SystemNotice systemNotice) {
            this.systemNotice = systemNotice;
        }
    }
    private long msgId;
    private String content;

    /**
     * Returns this line's own content field, which is separate from msgContent and from
     * MsgModel.getContent.
     */
    public String getContent() { return content; }

    /**
     * Builds the builder and goes through setUserInfo, so the stored sender is a built message
     * that later builder changes do not affect.
     */
    public void setUserInfo(Constant.UserInfo.Builder userInfo) {
        setUserInfo(userInfo.build());
    }
}
