/*
 * Maps GiftCacheModel objects to rows of one SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, the two bindValues overloads copy an entity's
 * fields into an insert or update statement, and the readEntity overloads copy a cursor row back
 * into an entity. The column order is fixed by the Properties ordinals 0 to 4. It must match both
 * the CREATE TABLE column list and the 1-based bind indexes, which are each ordinal plus one.
 * After an insert, greenDAO calls updateKeyAfterInsert so the entity carries the row id that
 * SQLite assigned.
 */
package com.ixdevex.uplive.tempgd;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixdevex.uplive.model.db.GiftCacheModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of the gift lists cached by scene (table GIFT_CACHE_MODEL, key SENCE).
 */
public class GiftCacheModelDao extends AbstractDao<GiftCacheModel, Long> {

    public static final String TABLENAME = "GIFT_CACHE_MODEL";

    public static class Properties {
        /**
         * The key column is named _id and declared INTEGER PRIMARY KEY, so SQLite uses it as the
         * rowid; a null sence lets SQLite pick the id on insert.
         */
        public final static Property Sence = new Property(0, Long.class, "sence", true, "_id");
        public final static Property GiftResponse = new Property(1, String.class, "giftResponse", false, "GIFT_RESPONSE");
        public final static Property Ext = new Property(2, String.class, "ext", false, "EXT");
        public final static Property CountryCode = new Property(3, String.class, "countryCode", false, "COUNTRY_CODE");
        /**
         * Declared as primitive long to match the NOT NULL column, so it is always bound and read
         * without a null check.
         */
        public final static Property UpdateTime = new Property(4, long.class, "updateTime", false, "UPDATE_TIME");
    }

    public GiftCacheModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GIFT_CACHE_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY,\"GIFT_RESPONSE\" TEXT,\"EXT\" TEXT,\"COUNTRY_CODE\" TEXT,\"UPDATE_TIME\" INTEGER NOT NULL);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GIFT_CACHE_MODEL\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GiftCacheModel entity) {
        // Clearing first matters because greenDAO reuses prepared statements; a null field skipped
        // below then binds as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        Long sence = entity.getSence();
        if (sence != null) {
            stmt.bindLong(1, sence);
        }
        String giftResponse = entity.getGiftResponse();
        if (giftResponse != null) {
            stmt.bindString(2, giftResponse);
        }
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(3, ext);
        }
        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(4, countryCode);
        }
        stmt.bindLong(5, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GiftCacheModel entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public GiftCacheModel readEntity(Cursor cursor, int offset) {
        GiftCacheModel entity = new GiftCacheModel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GiftCacheModel entity, int offset) {
        // Columns are read relative to offset so the same code works when the entity's columns do
        // not start at 0; with offset 3, sence comes from column 3 and updateTime from column 7.
        entity.setSence(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setGiftResponse(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setExt(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCountryCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdateTime(cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(GiftCacheModel entity, long rowId) {
        // rowId equals the _id value here because _id is the rowid alias, so writing it back keeps
        // the entity in step with the stored row.
        entity.setSence(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GiftCacheModel entity) {
        return entity != null ? entity.getSence() : null;
    }

    @Override
    public boolean hasKey(GiftCacheModel entity) {
        // A null key marks an entity that has no row yet; unlike getKey, this dereferences the
        // entity and so does not accept null.
        return entity.getSence() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO's update methods rewrite a stored row found by its sence
        // key.
        return true;
    }
}
