/*
 * Maps LiveNumberModel rows of LIVE_NUMBER_MODEL, each an amount with an optional description, to
 * and from objects for greenDAO. The table has no primary key, so readKey, getKey and
 * updateKeyAfterInsert all return null.
 */
package com.ixdevex.uplive.tempgd;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixdevex.uplive.model.db.LiveNumberModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of the gift amount choices (table LIVE_NUMBER_MODEL).
 */
public class LiveNumberModelDao extends AbstractDao<LiveNumberModel, Void> {

    public static final String TABLENAME = "LIVE_NUMBER_MODEL";

    public static class Properties {
        public final static Property Amount = new Property(0, int.class, "amount", false, "AMOUNT");
        public final static Property Description = new Property(1, String.class, "description", false, "DESCRIPTION");
    }

    public LiveNumberModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false this is empty, giving a plain CREATE TABLE that fails if the
        // table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LIVE_NUMBER_MODEL\" (" +
                "\"AMOUNT\" INTEGER NOT NULL,\"DESCRIPTION\" TEXT);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that isn't there raises an SQL error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIVE_NUMBER_MODEL\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LiveNumberModel entity) {
        // Reset first so that a null description on this entity doesn't keep the previous entity's
        // text in parameter 2.
        stmt.clearBindings();
        // AMOUNT is NOT NULL, so it is always bound. Parameter indexes are the Properties ordinals
        // plus one.
        stmt.bindLong(1, entity.amount);
        String description = entity.description;
        if (description != null) {
            stmt.bindString(2, description);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LiveNumberModel entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public LiveNumberModel readEntity(Cursor cursor, int offset) {
        LiveNumberModel entity = new LiveNumberModel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LiveNumberModel entity, int offset) {
        // Column offset + 0 is AMOUNT and offset + 1 is DESCRIPTION, matching the CREATE TABLE
        // order.
        entity.amount = cursor.getInt(offset);
        entity.description = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    /**
     * Returns null whatever the rowId is, so the id of the inserted row is not kept on the entity.
     */
    @Override
    protected final Void updateKeyAfterInsert(LiveNumberModel entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(LiveNumberModel entity) {
        return null;
    }

    @Override
    public boolean hasKey(LiveNumberModel entity) {
        // Throws UnsupportedOperationException for every entity, so key-presence checks can't be
        // made through this DAO.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
