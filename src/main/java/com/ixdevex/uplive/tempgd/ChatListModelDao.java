/*
 * Maps ChatListModel rows of CHAT_LIST_MODEL for greenDAO's AbstractDao. There are eighteen
 * columns, and their order is set by Properties and must match createTable, the slot numbers in
 * bindValues and the argument order of ChatListModel's full constructor. Unlike the other tables
 * here, the primary key _id is the eighth column (index 7), so readKey reads offset+7 rather than
 * offset. attachEntity gives each entity the base class attaches the DaoSession. Refreshing an
 * existing object goes through a freshly built ChatListModel whose fields are then copied over.
 */
package com.ixdevex.uplive.tempgd;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixdevex.uplive.chat.model.ChatListModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of the chat list rows (table CHAT_LIST_MODEL), in the column order of ChatListModel's full
 * constructor.
 */
public class ChatListModelDao extends AbstractDao<ChatListModel, Long> {

    public static final String TABLENAME = "CHAT_LIST_MODEL";

    /**
     * Ordinal n is column n of the table and slot n+1 in bindValues; Id is ordinal 7 and the only
     * primary key.
     */
    public static class Properties {
        public final static Property ConversationType = new Property(0, String.class, "conversationType", false, "CONVERSATION_TYPE");
        public final static Property Str2 = new Property(1, String.class, "str2", false, "STR2");
        public final static Property Str3 = new Property(2, String.class, "str3", false, "STR3");
        public final static Property Str4 = new Property(3, String.class, "str4", false, "STR4");
        public final static Property Str5 = new Property(4, String.class, "str5", false, "STR5");
        public final static Property L1 = new Property(5, long.class, "l1", false, "L1");
        public final static Property L2 = new Property(6, long.class, "l2", false, "L2");
        public final static Property Id = new Property(7, Long.class, "id", true, "_id");
        public final static Property Badge = new Property(8, int.class, "badge", false, "BADGE");
        public final static Property MType = new Property(9, int.class, "mType", false, "M_TYPE");
        public final static Property Rid = new Property(10, long.class, "rid", false, "RID");
        public final static Property Sid = new Property(11, long.class, "sid", false, "SID");
        public final static Property Type = new Property(12, int.class, "type", false, "TYPE");
        public final static Property Gid = new Property(13, long.class, "gid", false, "GID");
        public final static Property ChatWithId = new Property(14, long.class, "chatWithId", false, "CHAT_WITH_ID");
        public final static Property ReceiveTime = new Property(15, long.class, "receiveTime", false, "RECEIVE_TIME");
        public final static Property Body = new Property(16, byte[].class, "body", false, "BODY");
        public final static Property MFormat = new Property(17, int.class, "mFormat", false, "M_FORMAT");
    }

    /**
     * Kept so that attachEntity can hand it to each entity it attaches.
     */
    private DaoSession daoSession;

    public ChatListModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite does not reuse the id of a deleted
        // row. Every numeric column except _id is NOT NULL, while the five text columns and BODY
        // may be NULL.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"CHAT_LIST_MODEL\" ("
                + "\"CONVERSATION_TYPE\" TEXT,\"STR2\" TEXT,\"STR3\" TEXT,\"STR4\" TEXT,\"STR5\" TEXT,"
                + "\"L1\" INTEGER NOT NULL,\"L2\" INTEGER NOT NULL,\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "\"BADGE\" INTEGER NOT NULL,\"M_TYPE\" INTEGER NOT NULL,\"RID\" INTEGER NOT NULL,"
                + "\"SID\" INTEGER NOT NULL,\"TYPE\" INTEGER NOT NULL,\"GID\" INTEGER NOT NULL,"
                + "\"CHAT_WITH_ID\" INTEGER NOT NULL,\"RECEIVE_TIME\" INTEGER NOT NULL,\"BODY\" BLOB,"
                + "\"M_FORMAT\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_LIST_MODEL\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatListModel entity) {
        // Clearing first matters because the text fields, the id and the body are bound only when
        // non-null; an unbound slot is written as NULL.
        stmt.clearBindings();
        bindText(stmt, 1, entity.getConversationType());
        bindText(stmt, 2, entity.getStr2());
        bindText(stmt, 3, entity.getStr3());
        bindText(stmt, 4, entity.getStr4());
        bindText(stmt, 5, entity.getStr5());
        stmt.bindLong(6, entity.getL1());
        stmt.bindLong(7, entity.getL2());
        // A null id leaves _id NULL, so SQLite assigns the next id, which updateKeyAfterInsert
        // then copies back.
        if (entity.getId() != null) {
            stmt.bindLong(8, entity.getId());
        }
        stmt.bindLong(9, entity.getBadge());
        stmt.bindLong(10, entity.getMType());
        stmt.bindLong(11, entity.getRid());
        stmt.bindLong(12, entity.getSid());
        stmt.bindLong(13, entity.getType());
        stmt.bindLong(14, entity.getGid());
        stmt.bindLong(15, entity.getChatWithId());
        stmt.bindLong(16, entity.getReceiveTime());
        // A null body is stored as NULL, and readEntity turns NULL back into a null array.
        if (entity.getBody() != null) {
            stmt.bindBlob(17, entity.getBody());
        }
        stmt.bindLong(18, entity.getMFormat());
    }

    /**
     * Shared by the five text columns, so a null string leaves its slot unbound.
     */
    private static void bindText(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatListModel entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void attachEntity(ChatListModel entity) {
        super.attachEntity(entity);
        // Called by the base class after it records the entity; the session is then handed to the
        // entity as well.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 7 of this entity, so it sits seven places past the offset at which the
        // entity's columns begin.
        return cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7);
    }

    @Override
    public ChatListModel readEntity(Cursor cursor, int offset) {
        // Arguments follow column order 0 to 17. Nullable columns (the five texts, the id at 7 and
        // the body at 16) are checked for NULL first, while the NOT NULL numeric columns are read
        // directly.
        return new ChatListModel(
                text(cursor, offset), text(cursor, offset + 1), text(cursor, offset + 2), text(cursor, offset + 3),
                text(cursor, offset + 4), cursor.getLong(offset + 5), cursor.getLong(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), cursor.getInt(offset + 8),
                cursor.getInt(offset + 9), cursor.getLong(offset + 10), cursor.getLong(offset + 11),
                cursor.getInt(offset + 12), cursor.getLong(offset + 13), cursor.getLong(offset + 14),
                cursor.getLong(offset + 15), cursor.isNull(offset + 16) ? null : cursor.getBlob(offset + 16),
                cursor.getInt(offset + 17));
    }

    private static String text(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    public void readEntity(Cursor cursor, ChatListModel entity, int offset) {
        // Building a full object first reuses the column mapping above, and copying every field
        // then updates the caller's own instance in place; a new column needs a setter call here
        // too.
        ChatListModel read = readEntity(cursor, offset);
        entity.setConversationType(read.getConversationType());
        entity.setStr2(read.getStr2());
        entity.setStr3(read.getStr3());
        entity.setStr4(read.getStr4());
        entity.setStr5(read.getStr5());
        entity.setL1(read.getL1());
        entity.setL2(read.getL2());
        entity.setId(read.getId());
        entity.setBadge(read.getBadge());
        entity.setMType(read.getMType());
        entity.setRid(read.getRid());
        entity.setSid(read.getSid());
        entity.setType(read.getType());
        entity.setGid(read.getGid());
        entity.setChatWithId(read.getChatWithId());
        entity.setReceiveTime(read.getReceiveTime());
        entity.setBody(read.getBody());
        entity.setMFormat(read.getMFormat());
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatListModel entity, long rowId) {
        // Example: a row inserted with a null id that SQLite numbers 40 leaves the entity's id at
        // 40.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatListModel entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ChatListModel entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
