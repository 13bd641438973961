/*
 * Stores certification icons in a table keyed by an auto-assigned integer id, converting
 * VCertificationModel objects to bound statement parameters and cursor rows back to objects for
 * greenDAO. bindValues and readEntity use the same column order as Properties and createTable: id,
 * then icon. After an insert, updateKeyAfterInsert writes SQLite's new row id into the entity so
 * getKey and hasKey see it.
 */
package com.ixdevex.uplive.tempgd;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixdevex.uplive.model.db.VCertificationModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of a certification with its icon (table V_CERTIFICATION_MODEL, key ID).
 */
public class VCertificationModelDao extends AbstractDao<VCertificationModel, Long> {

    public static final String TABLENAME = "V_CERTIFICATION_MODEL";

    public static class Properties {
        /**
         * _id is declared INTEGER PRIMARY KEY, the rowid alias that SQLite fills in when the id is
         * left NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Icon = new Property(1, String.class, "icon", false, "ICON");
    }

    public VCertificationModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"V_CERTIFICATION_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY,\"ICON\" TEXT);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"V_CERTIFICATION_MODEL\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VCertificationModel entity) {
        // Clears earlier bindings so that a null id or icon is stored as NULL, not as a value left
        // from the previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(2, icon);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VCertificationModel entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Gives null for a NULL _id so an unset key is not read as a number.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public VCertificationModel readEntity(Cursor cursor, int offset) {
        VCertificationModel entity = new VCertificationModel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VCertificationModel entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        // ICON may be NULL and is checked before reading; the id is read at offset and the icon at
        // offset + 1.
        entity.setIcon(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(VCertificationModel entity, long rowId) {
        // Example: an entity inserted with no id and stored as row 8 gets id 8, and 8 is returned
        // as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VCertificationModel entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(VCertificationModel entity) {
        // Requires a non-null entity, unlike getKey, which answers null for a null one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
