/*
 * Maps LanguageLabelModels objects to a two-column SQLite table through greenDAO's AbstractDao,
 * one row per language holding that language's labels as a single string. bindValues binds the
 * language at index 1 and the labels at index 2, and readEntity reads them from cursor columns
 * offset and offset plus 1. The language string is the primary key, so an insert leaves the key as
 * given and ignores the SQLite row id.
 */
package com.ixdevex.uplive.tempgd;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixdevex.uplive.model.db.LanguageLabelModels;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of the live labels of a language (table LANGUAGE_LABEL_MODELS, key LANGUAGE).
 */
public class LanguageLabelModelsDao extends AbstractDao<LanguageLabelModels, String> {

    public static final String TABLENAME = "LANGUAGE_LABEL_MODELS";

    public static class Properties {
        public final static Property Language = new Property(0, String.class, "language", true, "LANGUAGE");
        public final static Property Labels = new Property(1, String.class, "labels", false, "LABELS");
    }

    public LanguageLabelModelsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // LANGUAGE is TEXT PRIMARY KEY NOT NULL: there is at most one row per language, and a null
        // language cannot be inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"LANGUAGE_LABEL_MODELS\" (" +
                "\"LANGUAGE\" TEXT PRIMARY KEY NOT NULL,\"LABELS\" TEXT);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LANGUAGE_LABEL_MODELS\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LanguageLabelModels entity) {
        // Clearing keeps labels from a previously bound entity out of this statement when this
        // entity's labels are null.
        stmt.clearBindings();
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(1, language);
        }
        // labels is stored as one TEXT value; this DAO neither splits nor parses it.
        String labels = entity.getLabels();
        if (labels != null) {
            stmt.bindString(2, labels);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LanguageLabelModels entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public LanguageLabelModels readEntity(Cursor cursor, int offset) {
        LanguageLabelModels entity = new LanguageLabelModels();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LanguageLabelModels entity, int offset) {
        // With offset 0, the language comes from column 0 and the labels from column 1; a NULL
        // labels column yields null.
        entity.setLanguage(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setLabels(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(LanguageLabelModels entity, long rowId) {
        // The row id SQLite returns is not the key for a text primary key, so the language already
        // on the entity is returned.
        return entity.getLanguage();
    }

    @Override
    public String getKey(LanguageLabelModels entity) {
        return entity != null ? entity.getLanguage() : null;
    }

    @Override
    public boolean hasKey(LanguageLabelModels entity) {
        return entity.getLanguage() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
