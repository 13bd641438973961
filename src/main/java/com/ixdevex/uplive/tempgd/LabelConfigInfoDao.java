/*
 * Maps LabelConfigInfo objects to a three-column SQLite table keyed by a text label, through
 * greenDAO's AbstractDao. The label is both the key and an ordinary column: it is bound at index
 * 1, with name and icon after it, and read back from the cursor at offset in the same order.
 * Because the key is text, the SQLite row id plays no part, and after insert the key stays
 * whatever label the entity already held.
 */
package com.ixdevex.uplive.tempgd;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixdevex.uplive.model.db.LabelConfigInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of a user label (official authentication) with its name and icon (table LABEL_CONFIG_INFO, key LABEL).
 */
public class LabelConfigInfoDao extends AbstractDao<LabelConfigInfo, String> {

    public static final String TABLENAME = "LABEL_CONFIG_INFO";

    public static class Properties {
        public final static Property Label = new Property(0, String.class, "label", true, "LABEL");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Icon = new Property(2, String.class, "icon", false, "ICON");
    }

    public LabelConfigInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // LABEL is TEXT PRIMARY KEY NOT NULL, so SQLite rejects both a null label and a second
        // plain insert with a label already stored.
        db.execSQL("CREATE TABLE " + constraint + "\"LABEL_CONFIG_INFO\" (" +
                "\"LABEL\" TEXT PRIMARY KEY NOT NULL,\"NAME\" TEXT,\"ICON\" TEXT);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LABEL_CONFIG_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LabelConfigInfo entity) {
        // Clearing keeps the previous entity's name or icon out of this bind when this entity has
        // null there; an unbound label becomes NULL and is rejected by the NOT NULL key.
        stmt.clearBindings();
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(1, label);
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
    protected final void bindValues(SQLiteStatement stmt, LabelConfigInfo entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns, read as a string at offset.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public LabelConfigInfo readEntity(Cursor cursor, int offset) {
        LabelConfigInfo entity = new LabelConfigInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LabelConfigInfo entity, int offset) {
        entity.setLabel(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(LabelConfigInfo entity, long rowId) {
        // rowId is ignored: for a text key the row id is not the key, so the entity's own label is
        // returned unchanged.
        return entity.getLabel();
    }

    @Override
    public String getKey(LabelConfigInfo entity) {
        return entity != null ? entity.getLabel() : null;
    }

    @Override
    public boolean hasKey(LabelConfigInfo entity) {
        // A null label means the entity cannot be stored as is, since the key column is NOT NULL.
        return entity.getLabel() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
