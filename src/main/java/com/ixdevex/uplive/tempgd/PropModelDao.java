/*
 * Maps PropModel objects to rows of a keyless three-column table and back for greenDAO. Properties
 * lists the columns by ordinal and createTable builds the matching schema. bindValues writes an
 * entity's fields into a prepared statement in that same order, and readEntity reads them back
 * from a cursor starting at a given column offset. Because the table has no primary key, the key
 * methods return null or refuse the call instead of tracking rows by key.
 */
package com.ixdevex.uplive.tempgd;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixdevex.uplive.model.db.PropModel;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.BaseDao;

/**
 * greenDAO DAO of the props (table PROP_MODEL).
 */
public class PropModelDao extends BaseDao<PropModel, Void> {

    public static final String TABLENAME = "PROP_MODEL";

    /**
     * Ordinals 0 to 2 match both the column order in createTable and the cursor offsets used by
     * readEntity, so reordering one requires reordering the others.
     */
    public static class Properties {
        public final static Property Id = new Property(0, int.class, "propId", false, "PROP_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property IconUrl = new Property(2, String.class, "iconUrl", false, "ICON_URL");
    }

    public PropModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // PROP_ID is NOT NULL while NAME and ICON_URL accept NULL, which is why only the two text
        // fields get null checks when binding and reading.
        db.execSQL("CREATE TABLE " + constraint + "\"PROP_MODEL\" (" +
                "\"PROP_ID\" INTEGER NOT NULL,\"NAME\" TEXT,\"ICON_URL\" TEXT);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROP_MODEL\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PropModel entity) {
        // Clearing first matters when a statement is reused: a null name or iconUrl leaves its
        // parameter unbound, so SQLite writes NULL instead of the previous entity's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.propId);
        String name = entity.name;
        if (name != null) {
            stmt.bindString(2, name);
        }
        String iconUrl = entity.iconUrl;
        if (iconUrl != null) {
            stmt.bindString(3, iconUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PropModel entity) {
        // Wraps the platform statement so both overloads share the one binding routine above.
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so there is no key to read.
        return null;
    }

    @Override
    public PropModel readEntity(Cursor cursor, int offset) {
        PropModel entity = new PropModel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PropModel entity, int offset) {
        // Columns are read relative to offset, so with offset 4 the id comes from column 4, the
        // name from 5 and the icon URL from 6.
        entity.propId = cursor.getInt(offset);
        entity.name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.iconUrl = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }

    @Override
    protected final Void updateKeyAfterInsert(PropModel entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(PropModel entity) {
        return null;
    }

    @Override
    public boolean hasKey(PropModel entity) {
        // Without a key there is nothing to test, so every call throws.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
