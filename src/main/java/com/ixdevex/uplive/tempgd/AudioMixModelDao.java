/*
 * Maps AudioMixModel objects, an id with a name and a url text, to rows of AUDIO_MIX_MODEL for
 * greenDAO's AbstractDao. bindValues writes the three fields into statement slots 1 to 3, and
 * readEntity reads them back from a cursor at offset, offset+1 and offset+2, so both must keep the
 * order of Properties and createTable. The id is the SQLite row id: it is left empty on insert and
 * filled in by updateKeyAfterInsert.
 */
package com.ixdevex.uplive.tempgd;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixdevex.uplive.model.db.AudioMixModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of a sound to mix into the stream (table AUDIO_MIX_MODEL, key ID).
 */
public class AudioMixModelDao extends AbstractDao<AudioMixModel, Long> {

    public static final String TABLENAME = "AUDIO_MIX_MODEL";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
    }

    public AudioMixModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because _id is INTEGER PRIMARY KEY, it is SQLite's row id; NAME and URL have no NOT
        // NULL, so either may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"AUDIO_MIX_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY,\"NAME\" TEXT,\"URL\" TEXT);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIO_MIX_MODEL\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AudioMixModel entity) {
        // Any slot not bound below stays NULL, which is how a null name or url is written.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AudioMixModel entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the base class read this entity from a wider cursor whose columns start
        // later; the key is the first of the three.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public AudioMixModel readEntity(Cursor cursor, int offset) {
        AudioMixModel entity = new AudioMixModel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AudioMixModel entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Nulls round-trip: a NULL column is set as null, matching the unbound slot that
        // bindValues leaves for a null field.
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(AudioMixModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AudioMixModel entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(AudioMixModel entity) {
        // greenDAO's save calls this to choose between an update for an entity with an id and an
        // insert for one without.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
