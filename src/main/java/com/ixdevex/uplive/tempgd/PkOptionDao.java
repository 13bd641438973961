/*
 * Stores pk duration choices in PK_OPTION through greenDAO, keyed by a nullable _id that SQLite
 * fills in when an entity is inserted without one. bindValues and readEntity share the order _id,
 * DURATION. updateKeyAfterInsert copies the generated id back into the entity.
 */
package com.ixdevex.uplive.tempgd;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixdevex.uplive.model.db.PkOption;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of a pk duration choice (table PK_OPTION, key ID).
 */
public class PkOptionDao extends AbstractDao<PkOption, Long> {

    public static final String TABLENAME = "PK_OPTION";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Duration = new Property(1, int.class, "duration", false, "DURATION");
    }

    public PkOptionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is the rowid alias and may be NULL on insert. DURATION must always be given.
        db.execSQL("CREATE TABLE " + constraint + "\"PK_OPTION\" (" +
                "\"_id\" INTEGER PRIMARY KEY,\"DURATION\" INTEGER NOT NULL);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PK_OPTION\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PkOption entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        // Left unbound when null so SQLite assigns the next rowid, for example 5 when the highest
        // existing id is 4.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // DURATION is a primitive and is bound even when it is 0.
        stmt.bindLong(2, entity.getDuration());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PkOption entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public PkOption readEntity(Cursor cursor, int offset) {
        PkOption entity = new PkOption();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PkOption entity, int offset) {
        // _id at offset is read as null when the column is NULL, and DURATION at offset + 1 is
        // read as an int.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setDuration(cursor.getInt(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(PkOption entity, long rowId) {
        // Writes the rowid that SQLite assigned into the entity, so hasKey becomes true after the
        // insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PkOption entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(PkOption entity) {
        // False for an entity that has not been inserted and has no id set by hand.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
