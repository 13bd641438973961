/*
 * Maps LiveAgreement objects to a two-column SQLite table through greenDAO's AbstractDao, keyed by
 * a country string with one URL per country. bindValues binds country and URL at indexes 1 and 2.
 * Both readEntity overloads reuse readKey for the country at offset and read the URL at offset
 * plus 1. Unlike the other DAOs here, the returning readEntity builds the entity through its
 * two-argument constructor instead of setters.
 */
package com.ixdevex.uplive.tempgd;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixdevex.uplive.model.db.LiveAgreement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of the hosts' agreements by country (table LIVE_AGREEMENT, key COUNTRY).
 */
public class LiveAgreementDao extends AbstractDao<LiveAgreement, String> {

    public static final String TABLENAME = "LIVE_AGREEMENT";

    public static class Properties {
        public final static Property Country = new Property(0, String.class, "country", true, "COUNTRY");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
    }

    public LiveAgreementDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // COUNTRY is TEXT PRIMARY KEY NOT NULL, so a country has at most one agreement row and a
        // null country cannot be inserted.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")
                + "\"LIVE_AGREEMENT\" (\"COUNTRY\" TEXT PRIMARY KEY NOT NULL,\"URL\" TEXT);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LiveAgreement entity) {
        // Clearing first means a null URL on this entity binds as NULL rather than keeping the
        // previous entity's URL.
        stmt.clearBindings();
        if (entity.getCountry() != null) {
            stmt.bindString(1, entity.getCountry());
        }
        if (entity.getUrl() != null) {
            stmt.bindString(2, entity.getUrl());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LiveAgreement entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public LiveAgreement readEntity(Cursor cursor, int offset) {
        // readKey is reused for column offset, so the country gets the same null check as a key
        // lookup.
        return new LiveAgreement(readKey(cursor, offset), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, LiveAgreement entity, int offset) {
        entity.setCountry(readKey(cursor, offset));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(LiveAgreement entity, long rowId) {
        // A text primary key is not the row id, so rowId is ignored and the entity's country is
        // returned.
        return entity.getCountry();
    }

    @Override
    public String getKey(LiveAgreement entity) {
        return entity != null ? entity.getCountry() : null;
    }

    @Override
    public boolean hasKey(LiveAgreement entity) {
        return entity.getCountry() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
