/*
 * Holds one conversation-list row as a greenDAO entity: scalar fields plus a to-one UserInfo
 * relation keyed by chatWithId. After __setDaoSession attaches a DaoSession, delete, refresh and
 * update go through the cached ChatListModelDao. getUserInfo loads the related user lazily and
 * reloads it whenever chatWithId no longer matches the key it last resolved. setUserInfo works in
 * the other direction, copying the user's uid into chatWithId. getUserInfoShow returns a display
 * user without touching the session, while the DAO-backed methods throw DaoException on a detached
 * instance.
 */
package com.ixdevex.uplive.chat.model;

import androidx.annotation.NonNull;

import com.ixdevex.uplive.tempgd.ChatListModelDao;
import com.ixdevex.uplive.tempgd.DaoSession;
import com.google.protobuf.GeneratedMessageV3;

import org.greenrobot.greendao.DaoException;

public class ChatListModel {


    /**
     * Possible values of conversationType; nothing in this class checks that the field holds one
     * of them.
     */
    public final static String Conversation_Type_Chatlist = "chatlist";
    public final static String Conversation_Type_Interaction = "interaction";
    public final static String Conversation_Type_Greeting = "greeting";


    /**
     * Neither constructor sets it and toString ignores it; it is reachable only through getMessage
     * and setMessage.
     */
    private GeneratedMessageV3 message;

    private Long id;
    public String conversationType; // 会话类型
    private int badge; // 消息数量
    private long receiveTime;
    /**
     * The constructors never set it, so it stays false until setHayaGreet is called.
     */
    private boolean isHayaGreet;
    /**
     * Cached relation target; it may hold a placeholder from getUserInfoShow or a database-loaded
     * user from getUserInfo.
     */
    private UserInfo userInfo;
    private GroupInfo groupInfo;
    private byte[] body;
    private long chatWithId; // 关联id 聊天或者互动， 为对方id
    private long gid; // 群ID
    public long l1;
    public long l2;

    private int mType;
    private long rid;
    private long sid;
    public String str2;
    public String str3;
    public String str4;
    public String str5;
    private int type;
    private int mFormat;


    /**
     * Rejects null with DaoException. Under the instance lock it then stores the user and copies
     * its uid into both chatWithId and userInfo__resolvedKey, so the next getUserInfo sees
     * matching keys and returns this object without a database load.
     */
    public void setUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            throw new DaoException("To-one property 'chatWithId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.userInfo = userInfo;
            this.userInfo__resolvedKey = this.chatWithId = userInfo.getUid();
        }
    }


    /**
     * Used to resolve relations
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao, which detaches the entity, so delete, refresh and update
        // throw.
        myDao = daoSession != null ? daoSession.getChatListModelDao() : null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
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
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Never consults the DAO. When no user is cached, it stores a new UserInfo whose only value is
     * chatWithId as uid. It leaves userInfo__resolvedKey unset, so a later getUserInfo still loads
     * from the database and replaces the placeholder.
     */
    public UserInfo getUserInfoShow() {
        if (userInfo == null) {
            userInfo = new UserInfo();
            userInfo.setUid(chatWithId);
        }
        return userInfo;
    }

    /** To-one relationship, resolved on first access. */
    public UserInfo getUserInfo() {
        // Compares the current chatWithId with the last resolved key; for example, resolving 42
        // and then calling setChatWithId(7) makes the next call load uid 7.
        long __key = this.chatWithId;
        if (userInfo__resolvedKey == null || !userInfo__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock, and only the two field writes are synchronized so
            // the user and its key change together. A missing row stores null with the key
            // recorded, so the row is not looked up again until chatWithId changes.
            UserInfo userInfoNew = daoSession.getUserInfoDao().load(__key);
            synchronized (this) {
                userInfo = userInfoNew;
                userInfo__resolvedKey = __key;
            }
        }
        return userInfo;
    }

    /**
     * The transient session, resolved key and DAO are set by __setDaoSession and the relation
     * methods, and the modifier keeps them out of Java serialization.
     */
    private transient DaoSession daoSession;
    private transient Long userInfo__resolvedKey;

    private transient ChatListModelDao myDao;

    /**
     * True when the stored type equals the given code; the class defines no such codes itself.
     */
    public boolean isFlashChat(int type) {
        return getType() == type;
    }

    /**
     * Sets every scalar field, with parameters in the same order as DBChatListModelNew's field
     * ids. message, userInfo, groupInfo and isHayaGreet keep their defaults, and no DAO session is
     * attached.
     */
    public ChatListModel(String conversationType, String str2, String str3, String str4, String str5,
                         long l1, long l2, Long id, int badge, int mType, long rid, long sid, int type,
                         long gid, long chatWithId, long receiveTime, byte[] body, int mFormat) {
        this.conversationType = conversationType;
        this.str2 = str2;
        this.str3 = str3;
        this.str4 = str4;
        this.str5 = str5;
        this.l1 = l1;
        this.l2 = l2;
        this.id = id;
        this.badge = badge;
        this.mType = mType;
        this.rid = rid;
        this.sid = sid;
        this.type = type;
        this.gid = gid;
        this.chatWithId = chatWithId;
        this.receiveTime = receiveTime;
        this.body = body;
        this.mFormat = mFormat;
    }

    /**
     * Leaves id and every string null, numbers zero and the entity detached from any DAO.
     */
    public ChatListModel() {
    }

    public int getBadge() {
        return this.badge;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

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
