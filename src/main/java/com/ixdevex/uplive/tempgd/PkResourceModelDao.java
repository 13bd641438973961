/*
 * Maps the icon of each pk level to rows of PK_RESOURCE_MODEL for greenDAO. The level field is the
 * primary key and is stored in the _id column, so a level is also the SQLite rowid. bindValues,
 * readEntity and createTable share the order _id, ICON.
 */
package com.ixdevex.uplive.tempgd;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixdevex.uplive.model.db.PkResourceModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of the icon of a pk level (table PK_RESOURCE_MODEL, key LEVEL).
 */
public class PkResourceModelDao extends AbstractDao<PkResourceModel, Long> {

    public static final String TABLENAME = "PK_RESOURCE_MODEL";

    public static class Properties {
        /**
         * The property is named level but its column is _id, so queries on Level filter the rowid.
         */
        public final static Property Level = new Property(0, Long.class, "level", true, "_id");
        public final static Property Icon = new Property(1, String.class, "icon", false, "ICON");
    }

    public PkResourceModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id may be NULL on insert, in which case SQLite chooses the rowid and so also the level.
        db.execSQL("CREATE TABLE " + constraint + "\"PK_RESOURCE_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY,\"ICON\" TEXT);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PK_RESOURCE_MODEL\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PkResourceModel entity) {
        stmt.clearBindings();
        Long level = entity.getLevel();
        // A level that is set is stored as the row's _id, and a null level lets SQLite assign one.
        // For example, level 3 becomes row 3.
        if (level != null) {
            stmt.bindLong(1, level);
        }
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(2, icon);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PkResourceModel entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public PkResourceModel readEntity(Cursor cursor, int offset) {
        PkResourceModel entity = new PkResourceModel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PkResourceModel entity, int offset) {
        // Level comes from column offset and ICON from offset + 1, each null when its column is
        // NULL.
        entity.setLevel(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setIcon(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(PkResourceModel entity, long rowId) {
        // Sets level to the inserted rowid. For an entity inserted with level 3 this is 3 again,
        // and for a null level it is the generated value.
        entity.setLevel(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PkResourceModel entity) {
        return entity != null ? entity.getLevel() : null;
    }

    @Override
    public boolean hasKey(PkResourceModel entity) {
        // True only when a level is set.
        return entity.getLevel() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
