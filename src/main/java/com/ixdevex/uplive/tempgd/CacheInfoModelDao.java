/*
 * Keeps cached text content under a string key, with the time it was written, in CACHE_INFO_MODEL
 * through greenDAO's AbstractDao. Unlike the row-id tables, the key is the CACHE_KEY text itself,
 * so it must be set before insert, and SQLite's row id plays no part. bindValues writes key,
 * content and time to slots 1 to 3, and readEntity reads them back from offset onward in the same
 * order.
 */
package com.ixdevex.uplive.tempgd;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixdevex.uplive.model.db.CacheInfoModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of a cached answer by key with the time it was stored (table CACHE_INFO_MODEL, key CACHE_KEY).
 */
public class CacheInfoModelDao extends AbstractDao<CacheInfoModel, String> {

    public static final String TABLENAME = "CACHE_INFO_MODEL";

    public static class Properties {
        public final static Property CacheKey = new Property(0, String.class, "cacheKey", true, "CACHE_KEY");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property UpdateTime = new Property(2, long.class, "updateTime", false, "UPDATE_TIME");
    }

    public CacheInfoModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CACHE_KEY is TEXT PRIMARY KEY NOT NULL, so inserting a key that already exists fails
        // unless it is done with insertOrReplace, and a null key cannot be stored at all.
        db.execSQL("CREATE TABLE " + constraint + "\"CACHE_INFO_MODEL\" (" +
                "\"CACHE_KEY\" TEXT PRIMARY KEY NOT NULL,\"CONTENT\" TEXT,\"UPDATE_TIME\" INTEGER NOT NULL);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CACHE_INFO_MODEL\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CacheInfoModel entity) {
        stmt.clearBindings();
        String cacheKey = entity.getCacheKey();
        if (cacheKey != null) {
            // A null key leaves slot 1 as NULL, which the NOT NULL constraint turns into a failed
            // insert.
            stmt.bindString(1, cacheKey);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
        // UPDATE_TIME comes from a primitive long, so it is always bound; an unset time is written
        // as 0.
        stmt.bindLong(3, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CacheInfoModel entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public CacheInfoModel readEntity(Cursor cursor, int offset) {
        CacheInfoModel entity = new CacheInfoModel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CacheInfoModel entity, int offset) {
        entity.setCacheKey(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Read without a null check, since the column is NOT NULL.
        entity.setUpdateTime(cursor.getLong(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(CacheInfoModel entity, long rowId) {
        // The rowId is ignored: the key already lives in the entity, so it is returned unchanged.
        return entity.getCacheKey();
    }

    @Override
    public String getKey(CacheInfoModel entity) {
        return entity != null ? entity.getCacheKey() : null;
    }

    @Override
    public boolean hasKey(CacheInfoModel entity) {
        return entity.getCacheKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
