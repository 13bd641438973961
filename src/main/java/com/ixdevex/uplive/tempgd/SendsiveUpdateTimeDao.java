/*
 * Records one update time per type string in a table keyed by that string, converting
 * SendsiveUpdateTime objects to and from rows for greenDAO. The caller supplies the key rather
 * than SQLite generating it, so after an insert the key is taken from the entity, not from the row
 * id. bindValues and readEntity follow the column order set by Properties and createTable.
 */
package com.ixdevex.uplive.tempgd;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixdevex.uplive.model.db.SendsiveUpdateTime;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of when a word list was last updated (table SENDSIVE_UPDATE_TIME, key TYPE).
 */
public class SendsiveUpdateTimeDao extends AbstractDao<SendsiveUpdateTime, String> {

    public static final String TABLENAME = "SENDSIVE_UPDATE_TIME";

    public static class Properties {
        /**
         * TYPE is the primary key; being TEXT, it is not a rowid alias, so SQLite does not fill it
         * in.
         */
        public final static Property Type = new Property(0, String.class, "type", true, "TYPE");
        public final static Property UpdateTime = new Property(1, long.class, "updateTime", false, "UPDATE_TIME");
    }

    public SendsiveUpdateTimeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SENDSIVE_UPDATE_TIME\" (" +
                "\"TYPE\" TEXT PRIMARY KEY NOT NULL,\"UPDATE_TIME\" INTEGER NOT NULL);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SENDSIVE_UPDATE_TIME\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SendsiveUpdateTime entity) {
        stmt.clearBindings();
        String type = entity.getType();
        // A null type leaves parameter 1 unbound, and such a row is then rejected by the NOT NULL
        // constraint on TYPE.
        if (type != null) {
            stmt.bindString(1, type);
        }
        // The update time is bound as a long with no null check, matching the NOT NULL column.
        stmt.bindLong(2, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SendsiveUpdateTime entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public SendsiveUpdateTime readEntity(Cursor cursor, int offset) {
        SendsiveUpdateTime entity = new SendsiveUpdateTime();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SendsiveUpdateTime entity, int offset) {
        entity.setType(cursor.isNull(offset) ? null : cursor.getString(offset));
        // UPDATE_TIME is read with getLong and no null check because the column cannot hold NULL.
        entity.setUpdateTime(cursor.getLong(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(SendsiveUpdateTime entity, long rowId) {
        // The rowId SQLite reports is ignored; the key is the type already on the entity, so a row
        // saved with a given type returns that same string.
        return entity.getType();
    }

    @Override
    public String getKey(SendsiveUpdateTime entity) {
        return entity != null ? entity.getType() : null;
    }

    @Override
    public boolean hasKey(SendsiveUpdateTime entity) {
        // Expects a non-null entity and returns true only when its type is set.
        return entity.getType() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
