/*
 * Stores ClientReportModel rows, an id, an integer type and a content text, in CLIENT_REPORT_MODEL
 * through greenDAO's AbstractDao. bindValues writes them to slots 1 to 3, and readEntity reads
 * them back from offset to offset+2, both in the order of Properties and createTable. The id is
 * SQLite's row id: it is left null on insert and copied into the entity by updateKeyAfterInsert,
 * after which hasKey is true.
 */
package com.ixdevex.uplive.tempgd;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixdevex.uplive.model.db.ClientReportModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of a client report waiting to be sent (table CLIENT_REPORT_MODEL, key ID).
 */
public class ClientReportModelDao extends AbstractDao<ClientReportModel, Long> {

    public static final String TABLENAME = "CLIENT_REPORT_MODEL";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
    }

    public ClientReportModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TYPE is NOT NULL and maps to a primitive int, while CONTENT may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CLIENT_REPORT_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY,\"TYPE\" INTEGER NOT NULL,\"CONTENT\" TEXT);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLIENT_REPORT_MODEL\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClientReportModel entity) {
        // Clearing keeps a value bound for an earlier entity from being written when this entity's
        // id or content is null.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The int type widens to a long for binding and is always bound.
        stmt.bindLong(2, entity.getType());
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ClientReportModel entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ClientReportModel readEntity(Cursor cursor, int offset) {
        ClientReportModel entity = new ClientReportModel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ClientReportModel entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        // getInt narrows the stored INTEGER back to the int that bindValues wrote.
        entity.setType(cursor.getInt(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(ClientReportModel entity, long rowId) {
        // For example, a report inserted as row 7 gets id 7, so it can later be loaded, updated or
        // deleted by that key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ClientReportModel entity) {
        // A null entity yields a null key instead of an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ClientReportModel entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
