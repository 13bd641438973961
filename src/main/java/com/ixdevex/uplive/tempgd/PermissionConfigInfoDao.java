/*
 * Maps PermissionConfigInfo objects to rows of PERMISSION_CONFIG_INFO for greenDAO. Each object is
 * a permission string with a display name and an icon resource id. The permission string is the
 * primary key, so it must be set before an insert. bindValues and readEntity share the column
 * order PERMISSION, NAME, ICON_RES_ID.
 */
package com.ixdevex.uplive.tempgd;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixdevex.uplive.model.db.PermissionConfigInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of a room permission with its name and icon (table PERMISSION_CONFIG_INFO, key PERMISSION).
 */
public class PermissionConfigInfoDao extends AbstractDao<PermissionConfigInfo, String> {

    public static final String TABLENAME = "PERMISSION_CONFIG_INFO";

    public static class Properties {
        public final static Property Permission = new Property(0, String.class, "permission", true, "PERMISSION");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property IconResId = new Property(2, int.class, "iconResId", false, "ICON_RES_ID");
    }

    public PermissionConfigInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // PERMISSION is TEXT PRIMARY KEY NOT NULL and ICON_RES_ID is NOT NULL. NAME is the only
        // column that may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PERMISSION_CONFIG_INFO\" (" +
                "\"PERMISSION\" TEXT PRIMARY KEY NOT NULL,\"NAME\" TEXT,\"ICON_RES_ID\" INTEGER NOT NULL);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PERMISSION_CONFIG_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PermissionConfigInfo entity) {
        stmt.clearBindings();
        // A null permission is left unbound, so it reaches the NOT NULL key as NULL and the insert
        // fails.
        String permission = entity.getPermission();
        if (permission != null) {
            stmt.bindString(1, permission);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // The int from getIconResId is always bound, including 0.
        stmt.bindLong(3, entity.getIconResId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PermissionConfigInfo entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column offset, the same column that readEntity puts into permission.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public PermissionConfigInfo readEntity(Cursor cursor, int offset) {
        PermissionConfigInfo entity = new PermissionConfigInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PermissionConfigInfo entity, int offset) {
        // Null checks keep NULL text columns as null. ICON_RES_ID is NOT NULL, so it is read
        // directly as an int.
        entity.setPermission(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIconResId(cursor.getInt(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(PermissionConfigInfo entity, long rowId) {
        // rowId is not the key of this table. The key is the permission the entity was inserted
        // with.
        return entity.getPermission();
    }

    @Override
    public String getKey(PermissionConfigInfo entity) {
        return entity != null ? entity.getPermission() : null;
    }

    @Override
    public boolean hasKey(PermissionConfigInfo entity) {
        // True only for a non-null permission.
        return entity.getPermission() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
