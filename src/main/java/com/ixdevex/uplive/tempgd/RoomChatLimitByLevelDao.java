/*
 * Stores one text value per user level in a table keyed by an auto-assigned row id, converting
 * RoomChatLimitByLevel objects to and from rows for greenDAO. bindValues and readEntity walk the
 * columns in the order given by Properties and createTable, so the three must stay aligned. On
 * insert, updateKeyAfterInsert copies the new row id back into the entity, after which getKey and
 * hasKey report it.
 */
package com.ixdevex.uplive.tempgd;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixdevex.uplive.model.db.RoomChatLimitByLevel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of the chat limit text of a user level (table ROOM_CHAT_LIMIT_BY_LEVEL, key ID).
 */
public class RoomChatLimitByLevelDao extends AbstractDao<RoomChatLimitByLevel, Long> {

    public static final String TABLENAME = "ROOM_CHAT_LIMIT_BY_LEVEL";

    public static class Properties {
        /**
         * The id maps to _id, declared INTEGER PRIMARY KEY, which makes it an alias of SQLite's
         * rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Level = new Property(1, int.class, "level", false, "LEVEL");
        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
    }

    public RoomChatLimitByLevelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ROOM_CHAT_LIMIT_BY_LEVEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY,\"LEVEL\" INTEGER NOT NULL,\"VALUE\" TEXT);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROOM_CHAT_LIMIT_BY_LEVEL\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RoomChatLimitByLevel entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite assigns the row id itself; the
        // clearBindings call above makes sure no id from an earlier entity is left in its place.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLevel());
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RoomChatLimitByLevel entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checks for NULL first so an absent key comes back as null and stays distinct from a real
        // id.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public RoomChatLimitByLevel readEntity(Cursor cursor, int offset) {
        RoomChatLimitByLevel entity = new RoomChatLimitByLevel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RoomChatLimitByLevel entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        // LEVEL is NOT NULL, so it is read without a null check; VALUE may be NULL and is checked.
        entity.setLevel(cursor.getInt(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(RoomChatLimitByLevel entity, long rowId) {
        // Example: inserting an entity with a null id that SQLite stores as row 12 sets its id to
        // 12 and returns 12 as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RoomChatLimitByLevel entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(RoomChatLimitByLevel entity) {
        // Expects a non-null entity, unlike getKey; a null id counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
