/*
 * Maps ForbidenModel entities, each a user id and room id pair, to the FORBIDEN_MODEL table
 * through greenDAO. Column order is _id, UID, ROOM_ID, and bindValues and both readEntity methods
 * follow it. An insert assigns _id and writes it back into the entity.
 */
package com.ixdevex.uplive.tempgd;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixdevex.uplive.model.db.ForbidenModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of the users muted in rooms (table FORBIDEN_MODEL, key _id).
 */
public class ForbidenModelDao extends AbstractDao<ForbidenModel, Long> {

    public static final String TABLENAME = "FORBIDEN_MODEL";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property RoomId = new Property(2, long.class, "roomId", false, "ROOM_ID");
    }

    public ForbidenModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // AUTOINCREMENT keeps every new _id larger than any id ever used, even after deletes. No
        // unique constraint covers UID and ROOM_ID, so the same pair can be stored more than once.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")
                + "\"FORBIDEN_MODEL\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"UID\" INTEGER NOT NULL,\"ROOM_ID\" INTEGER NOT NULL);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ForbidenModel entity) {
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        // uid and roomId are primitives, so they are always bound. A model that was never filled
        // in stores 0 rather than NULL.
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getRoomId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ForbidenModel entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ForbidenModel readEntity(Cursor cursor, int offset) {
        // The constructor arguments are in column order: key, uid, roomId. The NOT NULL columns
        // are read without null checks.
        return new ForbidenModel(readKey(cursor, offset), cursor.getLong(offset + 1), cursor.getLong(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, ForbidenModel entity, int offset) {
        entity.setId(readKey(cursor, offset));
        // uid and roomId are set through the fields directly, while the key goes through its
        // setter.
        entity.uid = cursor.getLong(offset + 1);
        entity.roomId = cursor.getLong(offset + 2);
    }

    @Override
    protected final Long updateKeyAfterInsert(ForbidenModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ForbidenModel entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ForbidenModel entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
