/*
 * Stores language codes with display names in a table keyed by the code text, mapping
 * TargitLanguage objects to rows and back for greenDAO. The caller chooses the code, so inserts
 * take the key from the entity rather than from SQLite's row id. Properties, createTable,
 * bindValues and readEntity share one column order: CODE first, NAME second.
 */
package com.ixdevex.uplive.tempgd;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixdevex.uplive.model.db.TargitLanguage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of a target language for translation (table TARGIT_LANGUAGE, key CODE).
 */
public class TargitLanguageDao extends AbstractDao<TargitLanguage, String> {

    public static final String TABLENAME = "TARGIT_LANGUAGE";

    public static class Properties {
        /**
         * CODE is the primary key; NAME is an ordinary nullable text column.
         */
        public final static Property Code = new Property(0, String.class, "code", true, "CODE");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    }

    public TargitLanguageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TARGIT_LANGUAGE\" (" +
                "\"CODE\" TEXT PRIMARY KEY NOT NULL,\"NAME\" TEXT);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TARGIT_LANGUAGE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TargitLanguage entity) {
        // Both parameters are text and both are skipped when null, so clearing first turns a
        // skipped parameter into NULL rather than a stale value.
        stmt.clearBindings();
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(1, code);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TargitLanguage entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the text in the row's first column at offset, or null when that column is
        // NULL.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public TargitLanguage readEntity(Cursor cursor, int offset) {
        TargitLanguage entity = new TargitLanguage();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TargitLanguage entity, int offset) {
        entity.setCode(cursor.isNull(offset) ? null : cursor.getString(offset));
        // NAME is nullable, so a stored NULL is read back as a null name.
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(TargitLanguage entity, long rowId) {
        // rowId is not the key here; the entity's code is returned unchanged.
        return entity.getCode();
    }

    @Override
    public String getKey(TargitLanguage entity) {
        return entity != null ? entity.getCode() : null;
    }

    @Override
    public boolean hasKey(TargitLanguage entity) {
        // Requires a non-null entity and counts it as keyed only when its code is set.
        return entity.getCode() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
