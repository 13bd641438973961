/*
 * Maps GroupInfo objects to a twelve-column SQLite table through greenDAO's AbstractDao, reading
 * and writing the entity's public fields directly rather than through getters and setters.
 * bindValues writes the fields at bind indexes 1 to 12, and readEntity reads them back from cursor
 * columns offset to offset plus 11. Both follow the order of the Properties ordinals and of the
 * CREATE TABLE column list. The seven int and long fields map to NOT NULL columns and are always
 * bound, while the group id and the four strings may be null. The group id lives in the _id rowid
 * column and is filled in after insert.
 */
package com.ixdevex.uplive.tempgd;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixdevex.uplive.chat.model.GroupInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of the chat groups (table GROUP_INFO, key GID).
 */
public class GroupInfoDao extends AbstractDao<GroupInfo, Long> {

    public static final String TABLENAME = "GROUP_INFO";

    public static class Properties {
        public final static Property Gid = new Property(0, Long.class, "gid", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Identity = new Property(2, int.class, "identity", false, "IDENTITY");
        public final static Property Guid = new Property(3, long.class, "guid", false, "GUID");
        public final static Property Total = new Property(4, int.class, "total", false, "TOTAL");
        /**
         * LIMIT is an SQL keyword, so the column name stays quoted in the CREATE TABLE statement
         * below.
         */
        public final static Property Limit = new Property(5, int.class, "limit", false, "LIMIT");
        /**
         * createTime is a Java int: bindLong widens it on write and getInt reads it back, so the
         * stored value always fits in 32 bits.
         */
        public final static Property CreateTime = new Property(6, int.class, "createTime", false, "CREATE_TIME");
        public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
        public final static Property MsgOnoff = new Property(8, int.class, "msgOnoff", false, "MSG_ONOFF");
        public final static Property GroupType = new Property(9, String.class, "groupType", false, "GROUP_TYPE");
        public final static Property Announcement = new Property(10, String.class, "announcement", false, "ANNOUNCEMENT");
        public final static Property GroupAvatar = new Property(11, String.class, "groupAvatar", false, "GROUP_AVATAR");
    }

    public GroupInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY,\"NAME\" TEXT,\"IDENTITY\" INTEGER NOT NULL,\"GUID\" INTEGER NOT NULL,\"TOTAL\" INTEGER NOT NULL,\"LIMIT\" INTEGER NOT NULL,\"CREATE_TIME\" INTEGER NOT NULL,\"STATUS\" INTEGER NOT NULL,\"MSG_ONOFF\" INTEGER NOT NULL,\"GROUP_TYPE\" TEXT,\"ANNOUNCEMENT\" TEXT,\"GROUP_AVATAR\" TEXT);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupInfo entity) {
        // Clearing keeps a reused statement from carrying over the previous group's name, type,
        // announcement or avatar when this group has null in that field.
        stmt.clearBindings();
        Long gid = entity.gid;
        if (gid != null) {
            stmt.bindLong(1, gid);
        }
        String name = entity.name;
        if (name != null) {
            stmt.bindString(2, name);
        }
        // Primitive fields need no null check; a group whose counts were never set still writes 0
        // for them, which satisfies the NOT NULL columns.
        stmt.bindLong(3, entity.identity);
        stmt.bindLong(4, entity.guid);
        stmt.bindLong(5, entity.total);
        stmt.bindLong(6, entity.limit);
        stmt.bindLong(7, entity.createTime);
        stmt.bindLong(8, entity.status);
        stmt.bindLong(9, entity.msgOnoff);
        String groupType = entity.groupType;
        if (groupType != null) {
            stmt.bindString(10, groupType);
        }
        String announcement = entity.announcement;
        if (announcement != null) {
            stmt.bindString(11, announcement);
        }
        String groupAvatar = entity.groupAvatar;
        if (groupAvatar != null) {
            stmt.bindString(12, groupAvatar);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupInfo entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public GroupInfo readEntity(Cursor cursor, int offset) {
        GroupInfo entity = new GroupInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupInfo entity, int offset) {
        // Only the id and the string columns are checked for NULL, because the primitive columns
        // are NOT NULL in the table and getInt and getLong read them directly. For example, offset
        // 2 puts gid at column 2 and groupAvatar at column 13.
        entity.gid = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.identity = cursor.getInt(offset + 2);
        entity.guid = cursor.getLong(offset + 3);
        entity.total = cursor.getInt(offset + 4);
        entity.limit = cursor.getInt(offset + 5);
        entity.createTime = cursor.getInt(offset + 6);
        entity.status = cursor.getInt(offset + 7);
        entity.msgOnoff = cursor.getInt(offset + 8);
        entity.groupType = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.announcement = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.groupAvatar = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
    }

    @Override
    protected final Long updateKeyAfterInsert(GroupInfo entity, long rowId) {
        // The SQLite row id is the _id value here, so the new group's gid equals the id SQLite
        // assigned.
        entity.gid = rowId;
        return rowId;
    }

    @Override
    public Long getKey(GroupInfo entity) {
        return entity != null ? entity.gid : null;
    }

    @Override
    public boolean hasKey(GroupInfo entity) {
        // Reading gid from a null entity throws NullPointerException, unlike getKey, which checks
        // for null first.
        return entity.gid != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
