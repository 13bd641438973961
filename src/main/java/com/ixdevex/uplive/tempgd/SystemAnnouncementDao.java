/*
 * Keeps announcement texts in a table whose key is an auto-assigned integer id, translating
 * SystemAnnouncement objects to statement parameters and cursor rows back into objects for
 * greenDAO. bindValues and readEntity both use the column order laid down by Properties and
 * createTable. When an entity is inserted without an id, updateKeyAfterInsert stores the new row
 * id in it, so getKey then returns that id.
 */
package com.ixdevex.uplive.tempgd;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixdevex.uplive.model.db.SystemAnnouncement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of a system announcement (table SYSTEM_ANNOUNCEMENT, key ID).
 */
public class SystemAnnouncementDao extends AbstractDao<SystemAnnouncement, Long> {

    public static final String TABLENAME = "SYSTEM_ANNOUNCEMENT";

    public static class Properties {
        /**
         * _id is INTEGER PRIMARY KEY, so it doubles as SQLite's rowid and is assigned on insert
         * when left NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
    }

    public SystemAnnouncementDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SYSTEM_ANNOUNCEMENT\" (" +
                "\"_id\" INTEGER PRIMARY KEY,\"CONTENT\" TEXT);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYSTEM_ANNOUNCEMENT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SystemAnnouncement entity) {
        // Clearing before binding keeps a null id or content from inheriting a value bound on an
        // earlier use of the same statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SystemAnnouncement entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Yields null instead of a number when _id is NULL, so a missing key is not mistaken for a
        // real id.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public SystemAnnouncement readEntity(Cursor cursor, int offset) {
        SystemAnnouncement entity = new SystemAnnouncement();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SystemAnnouncement entity, int offset) {
        // Reads the id at offset and the content at offset + 1, null-checking both since either
        // column may be NULL.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(SystemAnnouncement entity, long rowId) {
        // Example: an announcement inserted with a null id and stored as row 3 gets id 3, and 3 is
        // returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SystemAnnouncement entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SystemAnnouncement entity) {
        // Requires a non-null entity, unlike getKey, which returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
