/*
 * Maps GuardianResourceConfigs objects to a three-column SQLite table that has no primary key, so
 * the DAO's key type is Void. bindValues and readEntity move the level, name and icon URL by
 * position, in Properties order, through public fields. Because there is no key, readKey, getKey
 * and updateKeyAfterInsert all return null and hasKey throws, so nothing ties an entity to a
 * single row.
 */
package com.ixdevex.uplive.tempgd;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixdevex.uplive.model.db.GuardianResourceConfigs;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of the guardian levels' names and icons (table GUARDIAN_RESOURCE_CONFIGS).
 */
public class GuardianResourceConfigsDao extends AbstractDao<GuardianResourceConfigs, Void> {

    public static final String TABLENAME = "GUARDIAN_RESOURCE_CONFIGS";

    public static class Properties {
        public final static Property GuardLevel = new Property(0, int.class, "guardLevel", false, "GUARD_LEVEL");
        public final static Property GuardName = new Property(1, String.class, "guardName", false, "GUARD_NAME");
        public final static Property IconUrl = new Property(2, String.class, "iconUrl", false, "ICON_URL");
    }

    public GuardianResourceConfigsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column is a primary key, so two rows may hold the same GUARD_LEVEL; SQLite still
        // gives each row its own hidden rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"GUARDIAN_RESOURCE_CONFIGS\" (" +
                "\"GUARD_LEVEL\" INTEGER NOT NULL,\"GUARD_NAME\" TEXT,\"ICON_URL\" TEXT);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GUARDIAN_RESOURCE_CONFIGS\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GuardianResourceConfigs entity) {
        stmt.clearBindings();
        // guardLevel is a primitive int mapped to a NOT NULL column, so it is always bound, as 0
        // when never set.
        stmt.bindLong(1, entity.guardLevel);
        String guardName = entity.guardName;
        if (guardName != null) {
            stmt.bindString(2, guardName);
        }
        String iconUrl = entity.iconUrl;
        if (iconUrl != null) {
            stmt.bindString(3, iconUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GuardianResourceConfigs entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Always null, since the table has no key column to read.
        return null;
    }

    @Override
    public GuardianResourceConfigs readEntity(Cursor cursor, int offset) {
        GuardianResourceConfigs entity = new GuardianResourceConfigs();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GuardianResourceConfigs entity, int offset) {
        // Reads start at offset with no key column first: the level is at offset, the name at
        // offset plus 1 and the icon URL at offset plus 2.
        entity.guardLevel = cursor.getInt(offset);
        entity.guardName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.iconUrl = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }

    @Override
    protected final Void updateKeyAfterInsert(GuardianResourceConfigs entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(GuardianResourceConfigs entity) {
        return null;
    }

    @Override
    public boolean hasKey(GuardianResourceConfigs entity) {
        // Throws for every entity, so any greenDAO call that asks whether an entity has a key
        // fails with UnsupportedOperationException for this table.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
