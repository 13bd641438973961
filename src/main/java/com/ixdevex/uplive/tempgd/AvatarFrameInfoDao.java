/*
 * Stores AvatarFrameInfo objects, an id and a url, as rows of AVATAR_FRAME_INFO through greenDAO's
 * AbstractDao. bindValues fills slots 1 and 2, and readEntity reads offset and offset+1. Both
 * follow the Properties order, so a new column must be added to all three and to createTable at
 * the same position. A new entity has no id until updateKeyAfterInsert copies in SQLite's row id.
 */
package com.ixdevex.uplive.tempgd;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixdevex.uplive.model.db.AvatarFrameInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of an avatar frame and its image (table AVATAR_FRAME_INFO, key ID).
 */
public class AvatarFrameInfoDao extends AbstractDao<AvatarFrameInfo, Long> {

    public static final String TABLENAME = "AVATAR_FRAME_INFO";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
    }

    public AvatarFrameInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a call on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"AVATAR_FRAME_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY,\"URL\" TEXT);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AVATAR_FRAME_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AvatarFrameInfo entity) {
        // Clearing keeps a null url from carrying over a string bound earlier on the same
        // statement; the slot is then written as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AvatarFrameInfo entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity, read at the offset itself.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public AvatarFrameInfo readEntity(Cursor cursor, int offset) {
        AvatarFrameInfo entity = new AvatarFrameInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AvatarFrameInfo entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(AvatarFrameInfo entity, long rowId) {
        // The row id SQLite gives the new row becomes the entity's id, so later updates and
        // deletes by key find it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AvatarFrameInfo entity) {
        // A null entity gives a null key rather than an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(AvatarFrameInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
