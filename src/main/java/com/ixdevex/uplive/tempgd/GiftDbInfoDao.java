/*
 * Maps GiftDbInfo objects to a three-column SQLite table through greenDAO's AbstractDao, keyed by
 * a gift id stored in the _id rowid column. Writes go through bindValues, which binds id, name and
 * icon at indexes 1 to 3 in Properties order. Reads go through readEntity, which fetches the same
 * three columns from a cursor starting at a given offset. An entity inserted with a null id gets
 * the SQLite row id back through updateKeyAfterInsert.
 */
package com.ixdevex.uplive.tempgd;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixdevex.uplive.model.db.GiftDbInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of a gift with its name and icon (table GIFT_DB_INFO, key GIFT_ID).
 */
public class GiftDbInfoDao extends AbstractDao<GiftDbInfo, Long> {

    public static final String TABLENAME = "GIFT_DB_INFO";

    public static class Properties {
        public final static Property GiftId = new Property(0, Long.class, "giftId", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Icon = new Property(2, String.class, "icon", false, "ICON");
    }

    public GiftDbInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here, in Properties and in bindValues has to stay the same, since binds and
        // cursor reads go by position, not by name.
        db.execSQL("CREATE TABLE " + constraint + "\"GIFT_DB_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY,\"NAME\" TEXT,\"ICON\" TEXT);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GIFT_DB_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GiftDbInfo entity) {
        // Without clearing, a reused statement would keep the last entity's name or icon whenever
        // this entity has null there, since null fields are simply not bound.
        stmt.clearBindings();
        Long giftId = entity.getGiftId();
        if (giftId != null) {
            stmt.bindLong(1, giftId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GiftDbInfo entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public GiftDbInfo readEntity(Cursor cursor, int offset) {
        GiftDbInfo entity = new GiftDbInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GiftDbInfo entity, int offset) {
        // Every column is nullable in the table, so each read is guarded by isNull; with offset 0
        // the id comes from column 0 and the icon from column 2.
        entity.setGiftId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(GiftDbInfo entity, long rowId) {
        // _id is the rowid alias, so the row id from the insert is exactly the gift id now stored.
        entity.setGiftId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GiftDbInfo entity) {
        // Accepts a null entity and returns null, while hasKey below dereferences the entity
        // directly.
        return entity != null ? entity.getGiftId() : null;
    }

    @Override
    public boolean hasKey(GiftDbInfo entity) {
        return entity.getGiftId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
