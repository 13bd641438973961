package com.ixdevex.uplive.chat.im;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixdevex.uplive.chat.model.ChatListModel;
import com.ixdevex.uplive.chat.model.ChatListModelNew;
import com.ixdevex.uplive.chat.model.DBChatListModelNew;
import com.ixdevex.uplive.chat.model.DBGroupInfoNew;
import com.ixdevex.uplive.chat.model.GroupInfoNew;
import com.ixdevex.uplive.chat.model.UserInfo;
import com.ixdevex.uplive.tempgd.ChatListModelDao;
import com.ixdevex.uplive.tempgd.DaoMaster;
import com.ixdevex.uplive.tempgd.DaoSession;
import com.tencent.wcdb.core.Database;
import com.tencent.wcdb.winq.Order;

import java.util.List;

/**
 * The chat database of the device. The chat list of the old protocol and its users are kept through
 * greenDAO (ChatListModel, UserInfo); the new protocol's chat list and groups through WCDB's ORM
 * (ChatListModelNew, GroupInfoNew); messages in their own table. Lists come newest first.
 */
public class ChatDbHelper {
    public static final String DB_NAME = "uplive_chat.db";
    public static final String DB_NAME_NEW = "uplive_chat_new.db";
    public static final String TABLE_CHAT_LIST = "chat_list";
    public static final String TABLE_GROUP_INFO = "group_info";
    private static final String TABLE_MESSAGE = "chat_message";

    private static ChatDbHelper instance;

    private final Context context;
    private final DaoSession daoSession;
    private final SQLiteDatabase sqlite;
    private final Database database;

    private ChatDbHelper(Context context) {
        this.context = context;
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context, DB_NAME);
        sqlite = helper.getWritableDatabase();
        sqlite.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MESSAGE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " chat_with_id INTEGER NOT NULL, conversation_type TEXT, sid INTEGER NOT NULL, m_format INTEGER NOT NULL,"
                + " receive_time INTEGER NOT NULL, body BLOB, str5 TEXT)");
        daoSession = new DaoMaster(sqlite).newSession();
        database = new Database(context.getDatabasePath(DB_NAME_NEW).getPath());
        database.createTable(TABLE_CHAT_LIST, DBChatListModelNew.INSTANCE);
        database.createTable(TABLE_GROUP_INFO, DBGroupInfoNew.INSTANCE);
    }

    /** One helper for the application; a new application (a new run) opens its own. */
    public static synchronized ChatDbHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new ChatDbHelper(app);
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /** Stores a conversation (and its user, when it has one with a name): a row per peer and type, the latest replacing. */
    public synchronized void saveChat(ChatListModel chat) {
        ChatListModel old = queryChat(chat.getChatWithId(), chat.getConversationType());
        if (old != null) {
            chat.setId(old.getId());
        }
        UserInfo user = chat.getUserInfoShow();
        if (user.getUid() != null && !user.getUserName().isEmpty()) {
            daoSession.getUserInfoDao().insertOrReplace(user);
        }
        daoSession.getChatListModelDao().insertOrReplace(chat);
    }

    /** The conversation with the peer of the type (chatlist, interaction...), null for none. */
    public synchronized ChatListModel queryChat(long chatWithId, String conversationType) {
        List<ChatListModel> rows = daoSession.getChatListModelDao().queryBuilder()
                .where(ChatListModelDao.Properties.ChatWithId.eq(chatWithId),
                        ChatListModelDao.Properties.ConversationType.eq(conversationType)).limit(1).list();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** All conversations, the latest message first. */
    public synchronized List<ChatListModel> queryChatList() {
        return daoSession.getChatListModelDao().queryBuilder()
                .orderDesc(ChatListModelDao.Properties.ReceiveTime).list();
    }

    public synchronized void deleteChat(long chatWithId, String conversationType) {
        ChatListModel chat = queryChat(chatWithId, conversationType);
        if (chat != null) {
            chat.delete();
        }
        clearMessages(chatWithId, conversationType);
    }

    /** Stores a message of a conversation (the peer's of the type); returns its row id. */
    public synchronized long saveMessage(long chatWithId, String conversationType, long sid, int format, long receiveTime, byte[] body) {
        ContentValues values = new ContentValues();
        values.put("chat_with_id", chatWithId);
        values.put("conversation_type", conversationType);
        values.put("sid", sid);
        values.put("m_format", format);
        values.put("receive_time", receiveTime);
        values.put("body", body);
        return sqlite.insert(TABLE_MESSAGE, null, values);
    }

    public synchronized void clearMessages(long chatWithId, String conversationType) {
        sqlite.delete(TABLE_MESSAGE, "chat_with_id = ? AND conversation_type = ?", new String[]{String.valueOf(chatWithId), conversationType});
    }

    /** The local file of an audio message, once downloaded or written. */
    public synchronized void updateAudioPath(long id, long chatWithId, String path) {
        ContentValues values = new ContentValues();
        values.put("str5", path);
        sqlite.update(TABLE_MESSAGE, values, "_id = ? AND chat_with_id = ?",
                new String[]{String.valueOf(id), String.valueOf(chatWithId)});
    }

    public synchronized String queryAudioPath(long id) {
        try (android.database.Cursor c = sqlite.rawQuery("SELECT str5 FROM " + TABLE_MESSAGE + " WHERE _id = ?",
                new String[]{String.valueOf(id)})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** Stores a conversation of the new protocol: a row per peer or group, the latest replacing. */
    public synchronized void saveChatNew(ChatListModelNew chat) {
        ChatListModelNew old = database.getFirstObject(DBChatListModelNew.allFields(), TABLE_CHAT_LIST,
                DBChatListModelNew.chatWithId.eq(chat.chatWithId).and(DBChatListModelNew.gid.eq(chat.gid)));
        chat.id = old != null ? old.id : Long.valueOf(0);
        if (old != null) {
            database.updateObject(chat, DBChatListModelNew.allFields(), TABLE_CHAT_LIST, DBChatListModelNew.id.eq(old.id));
        } else {
            database.insertObject(chat, DBChatListModelNew.allFields(), TABLE_CHAT_LIST);
        }
    }

    /** The new protocol's conversations, the latest message first. */
    public synchronized List<ChatListModelNew> queryChatListNew() {
        return database.getAllObjects(DBChatListModelNew.allFields(), TABLE_CHAT_LIST, null,
                DBChatListModelNew.receiveTime.order(Order.Desc));
    }

    public synchronized void saveGroup(GroupInfoNew group) {
        database.insertOrReplaceObject(group, DBGroupInfoNew.allFields(), TABLE_GROUP_INFO);
    }

    public synchronized GroupInfoNew queryGroup(long gid) {
        return database.getFirstObject(DBGroupInfoNew.allFields(), TABLE_GROUP_INFO, DBGroupInfoNew.gid.eq(gid));
    }

    /**
     * The messages of a conversation (the peer's of the type), oldest first, their bodies decoded by
     * format; the peer's carry the peer's stored user.
     */
    public synchronized java.util.List<com.aig.ppim.logic.message.model.BaseChatModel> queryMessages(long chatWithId, String conversationType) {
        java.util.List<com.aig.ppim.logic.message.model.BaseChatModel> out = new java.util.ArrayList<>();
        UserInfo peer = daoSession.getUserInfoDao().load(chatWithId);
        try (android.database.Cursor c = sqlite.rawQuery("SELECT _id, sid, m_format, receive_time, body, str5 FROM " + TABLE_MESSAGE
                + " WHERE chat_with_id = ? AND conversation_type = ? ORDER BY receive_time, _id", new String[]{String.valueOf(chatWithId), conversationType})) {
            while (c.moveToNext()) {
                com.aig.ppim.logic.message.model.BaseChatModel m = new com.aig.ppim.logic.message.model.BaseChatModel();
                m.id = c.getLong(0);
                m.chatWithId = chatWithId;
                m.sid = c.getLong(1);
                m.mFormat = c.getInt(2);
                m.receiveTime = c.getLong(3);
                m.message = ChatMessageCodec.decode(m.mFormat, c.getBlob(4));
                m.str5 = c.getString(5);
                m.userInfo = m.sid == chatWithId ? peer : null;
                out.add(m);
            }
        }
        return out;
    }
}
