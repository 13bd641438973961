/*
 * Maps LinkBlackListModel objects to a one-column SQLite table of URLs through greenDAO's
 * AbstractDao. The URL is both the only column and the primary key. bindValues therefore binds
 * just index 1, readEntity and readKey read the same column at offset, and getKey, hasKey and
 * updateKeyAfterInsert all go through getUrl.
 */
package com.ixdevex.uplive.tempgd;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixdevex.uplive.model.db.LinkBlackListModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of a link not allowed in chat (table LINK_BLACK_LIST_MODEL, key URL).
 */
public class LinkBlackListModelDao extends AbstractDao<LinkBlackListModel, String> {

    public static final String TABLENAME = "LINK_BLACK_LIST_MODEL";

    public static class Properties {
        public final static Property Url = new Property(0, String.class, "url", true, "URL");
    }

    public LinkBlackListModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // URL is TEXT PRIMARY KEY NOT NULL, so each URL can appear at most once and a null URL is
        // rejected on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"LINK_BLACK_LIST_MODEL\" (" +
                "\"URL\" TEXT PRIMARY KEY NOT NULL);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LINK_BLACK_LIST_MODEL\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LinkBlackListModel entity) {
        // After clearing, a null URL leaves index 1 unbound, which SQLite treats as NULL and the
        // NOT NULL key rejects.
        stmt.clearBindings();
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(1, url);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LinkBlackListModel entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public LinkBlackListModel readEntity(Cursor cursor, int offset) {
        LinkBlackListModel entity = new LinkBlackListModel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LinkBlackListModel entity, int offset) {
        entity.setUrl(cursor.isNull(offset) ? null : cursor.getString(offset));
    }

    @Override
    protected final String updateKeyAfterInsert(LinkBlackListModel entity, long rowId) {
        // The key is the URL itself, so the row id from the insert is ignored.
        return entity.getUrl();
    }

    @Override
    public String getKey(LinkBlackListModel entity) {
        return entity != null ? entity.getUrl() : null;
    }

    @Override
    public boolean hasKey(LinkBlackListModel entity) {
        return entity.getUrl() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Update stays enabled, but with the key as the only column an update can only rewrite a
        // row's URL with the same value.
        return true;
    }
}
