/*
 * Saves texts per user level in a keyless two-column table, turning RoomEnterTextByLevel objects
 * into bound statement parameters and cursor rows back into objects. Column order is fixed by
 * Properties and createTable, and both bindValues and readEntity rely on it. With no primary key,
 * the key methods supply no key: they return null, and hasKey throws.
 */
package com.ixdevex.uplive.tempgd;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixdevex.uplive.model.db.RoomEnterTextByLevel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of the room enter texts by user level (table ROOM_ENTER_TEXT_BY_LEVEL).
 */
public class RoomEnterTextByLevelDao extends AbstractDao<RoomEnterTextByLevel, Void> {

    public static final String TABLENAME = "ROOM_ENTER_TEXT_BY_LEVEL";

    public static class Properties {
        /**
         * Ordinal 0 is LEVEL and ordinal 1 is VALUE, matching parameter indexes 1 and 2 when
         * binding and cursor offsets offset and offset + 1 when reading.
         */
        public final static Property Level = new Property(0, int.class, "level", false, "LEVEL");
        public final static Property Value = new Property(1, String.class, "value", false, "VALUE");
    }

    public RoomEnterTextByLevelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Nothing stops two rows from having the same LEVEL, since no column is unique or a key.
        db.execSQL("CREATE TABLE " + constraint + "\"ROOM_ENTER_TEXT_BY_LEVEL\" (" +
                "\"LEVEL\" INTEGER NOT NULL,\"VALUE\" TEXT);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROOM_ENTER_TEXT_BY_LEVEL\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RoomEnterTextByLevel entity) {
        // Resets all parameters first, so a null value is stored as NULL rather than as the text
        // bound for the previous entity.
        stmt.clearBindings();
        stmt.bindLong(1, entity.level);
        String value = entity.value;
        if (value != null) {
            stmt.bindString(2, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RoomEnterTextByLevel entity) {
        // Routes the platform statement through the shared DatabaseStatement overload.
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public RoomEnterTextByLevel readEntity(Cursor cursor, int offset) {
        RoomEnterTextByLevel entity = new RoomEnterTextByLevel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RoomEnterTextByLevel entity, int offset) {
        // With offset 0, level is read from column 0 and value from column 1, giving null when
        // that column is NULL.
        entity.level = cursor.getInt(offset);
        entity.value = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    /**
     * The rowId is ignored because the entity has no key field to receive it.
     */
    @Override
    protected final Void updateKeyAfterInsert(RoomEnterTextByLevel entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(RoomEnterTextByLevel entity) {
        return null;
    }

    @Override
    public boolean hasKey(RoomEnterTextByLevel entity) {
        // Throws on every call, since the entity has no key to check.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
