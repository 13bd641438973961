/*
 * Carries the same conversation-list row as ChatListModel as a plain object with public fields and
 * no DAO session, relation loading or delete and update helpers. DBChatListModelNew reads and
 * writes these fields directly when rows pass through WCDB. message, isHayaGreet, userInfo and
 * groupInfo have no column there and live only in memory. The getters and setters mirror the
 * public fields, so callers can use either form.
 */
package com.ixdevex.uplive.chat.model;

import androidx.annotation.NonNull;

import com.google.protobuf.GeneratedMessageV3;

public class ChatListModelNew {


    /**
     * Possible conversationType values; nothing here checks that the field holds one of them.
     */
    public final static String Conversation_Type_Chatlist = "chatlist";
    public final static String Conversation_Type_Interaction = "interaction";
    public final static String Conversation_Type_Greeting = "greeting";


    public GeneratedMessageV3 message;

    /**
     * Boxed so it can be null before the first insert. DBChatListModelNew binds a null id as SQL
     * NULL and writes the assigned row id back here after an auto-increment insert.
     */
    public Long id;
    public String conversationType; // 会话类型
    public int badge; // 消息数量
    public long receiveTime;
    public boolean isHayaGreet;
    /**
     * In memory only; it is filled lazily by getUserInfoShow and never stored in or loaded from a
     * table by DBChatListModelNew.
     */
    public UserInfo userInfo;
    public GroupInfo groupInfo;
    public byte[] body;

    public long chatWithId; // 关联id 聊天或者互动， 为对方id
    public long gid; // 群ID
    public long l1;
    public long l2;

    public int mType;
    public long rid;
    public long sid;
    public String str2;
    public String str3;
    public String str4;
    public String str5;
    public int type;
    public int mFormat;


    /**
     * When no user is cached, creates and keeps a UserInfo whose only set value is chatWithId as
     * uid. Later calls return that same object even if chatWithId changes afterwards.
     */
    public UserInfo getUserInfoShow() {
        if (userInfo == null) {
            userInfo = new UserInfo();
            userInfo.setUid(chatWithId);
        }
        return userInfo;

    }


    @Override
    @NonNull
    public String toString() {
        // Prints str2 under the label getLastMsgId and leaves out id, str4, l1, l2, rid, sid and
        // body.
        return super.toString() +
                " getChatWithId = " + getChatWithId() +
                " ,getConversationType = " + getConversationType() +
                " ,getGid = " + getGid() + "," +
                "getBadge = " + getBadge() +
                " ,getReceiveTime = " + getReceiveTime() +
                " ,getMFormat = " + getMFormat() +
                " ,getType = " + getType() +
                " ,getMType = " + getMType() + " ,getLastMsgId = " +
                getStr2() + " ,str3 " + getStr3() + "," + "str5 " + getStr5();
    }


    /**
     * True only when the stored type equals the given code.
     */
    public boolean isFlashChat(int type) {
        return getType() == type;
    }


    public int getBadge() {
        return this.badge;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    /**
     * Returns the stored array itself, so writes through it change this object's body.
     */
    public byte[] getBody() {
        return this.body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public long getChatWithId() {
        return this.chatWithId;
    }

    public void setChatWithId(long chatWithId) {
        this.chatWithId = chatWithId;
    }

    public String getConversationType() {
        return this.conversationType;
    }

    public void setConversationType(String conversationType) {
        this.conversationType = conversationType;
    }

    public long getGid() {
        return this.gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getL1() {
        return this.l1;
    }

    public void setL1(long l1) {
        this.l1 = l1;
    }

    public long getL2() {
        return this.l2;
    }

    public void setL2(long l2) {
        this.l2 = l2;
    }

    public int getMFormat() {
        return this.mFormat;
    }

    public void setMFormat(int mFormat) {
        this.mFormat = mFormat;
    }

    public int getMType() {
        return this.mType;
    }

    public void setMType(int mType) {
        this.mType = mType;
    }

    public GeneratedMessageV3 getMessage() {
        return this.message;
    }

    public void setMessage(GeneratedMessageV3 message) {
        this.message = message;
    }

    public long getReceiveTime() {
        return this.receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public long getRid() {
        return this.rid;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }

    public long getSid() {
        return this.sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public String getStr2() {
        return this.str2;
    }

    public void setStr2(String str2) {
        this.str2 = str2;
    }

    public String getStr3() {
        return this.str3;
    }

    public void setStr3(String str3) {
        this.str3 = str3;
    }

    public String getStr4() {
        return this.str4;
    }

    public void setStr4(String str4) {
        this.str4 = str4;
    }

    public String getStr5() {
        return this.str5;
    }

    public void setStr5(String str5) {
        this.str5 = str5;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isHayaGreet() {
        return isHayaGreet;
    }

    public void setHayaGreet(boolean hayaGreet) {
        isHayaGreet = hayaGreet;
    }
}
