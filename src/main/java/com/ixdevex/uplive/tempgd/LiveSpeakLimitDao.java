/*
 * Stores a speaking limit for each user level in LIVE_SPEAK_LIMIT through greenDAO, keyed by a
 * nullable _id. An entity with a null id is inserted with _id unbound, and SQLite assigns the
 * rowid. updateKeyAfterInsert then writes that rowid back into the entity so later lookups and
 * updates by key can use it.
 */
package com.ixdevex.uplive.tempgd;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixdevex.uplive.model.db.LiveSpeakLimit;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of the speaking limit of a user level (table LIVE_SPEAK_LIMIT, key ID).
 */
public class LiveSpeakLimitDao extends AbstractDao<LiveSpeakLimit, Long> {

    public static final String TABLENAME = "LIVE_SPEAK_LIMIT";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Level = new Property(1, int.class, "level", false, "LEVEL");
        public final static Property Limit = new Property(2, int.class, "limit", false, "LIMIT");
    }

    public LiveSpeakLimitDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY has no NOT NULL, so a NULL _id on insert makes SQLite pick the
        // next rowid. LEVEL and LIMIT must always be given.
        db.execSQL("CREATE TABLE " + constraint + "\"LIVE_SPEAK_LIMIT\" (" +
                "\"_id\" INTEGER PRIMARY KEY,\"LEVEL\" INTEGER NOT NULL,\"LIMIT\" INTEGER NOT NULL);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIVE_SPEAK_LIMIT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LiveSpeakLimit entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        // Left unbound when null so the database generates the id, while an id that is set is
        // inserted as is. For example, a new entity with a null id, added after rows 1 and 2, gets
        // rowid 3.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLevel());
        stmt.bindLong(3, entity.getLimit());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LiveSpeakLimit entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public LiveSpeakLimit readEntity(Cursor cursor, int offset) {
        LiveSpeakLimit entity = new LiveSpeakLimit();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LiveSpeakLimit entity, int offset) {
        // Reads columns in the same order as createTable: _id at offset, LEVEL at offset + 1 and
        // LIMIT at offset + 2.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setLevel(cursor.getInt(offset + 1));
        entity.setLimit(cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(LiveSpeakLimit entity, long rowId) {
        // Copies the generated rowid into the entity. Because _id aliases the rowid, this value is
        // the row's key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LiveSpeakLimit entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(LiveSpeakLimit entity) {
        // True only once an id is set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
