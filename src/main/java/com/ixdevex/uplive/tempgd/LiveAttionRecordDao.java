/*
 * Maps LiveAttionRecord objects to a four-column SQLite table through greenDAO, with BaseDao as
 * the declared superclass. bindValues binds id, room id, user id and date at indexes 1 to 4.
 * readEntity reads them from cursor columns offset to offset plus 3 in the same order. The id is
 * an autoincrement row id that SQLite assigns when the entity's id is null, and
 * updateKeyAfterInsert writes it back to the entity.
 */
package com.ixdevex.uplive.tempgd;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixdevex.uplive.model.db.LiveAttionRecord;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.BaseDao;

/**
 * greenDAO DAO of the follow-hint records (table LIVE_ATTION_RECORD): which room and host the
 * follow hint was shown for, and on which day (yyyyMMdd).
 */
public class LiveAttionRecordDao extends BaseDao<LiveAttionRecord, Long> {

    public static final String TABLENAME = "LIVE_ATTION_RECORD";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RoomId = new Property(1, long.class, "roomId", false, "ROOM_ID");
        public final static Property Uid = new Property(2, long.class, "uid", false, "UID");
        /**
         * The Java property is hintDate while the column is DATE, so queries built from this
         * Property use the column name DATE.
         */
        public final static Property Date = new Property(3, String.class, "hintDate", false, "DATE");
    }

    public LiveAttionRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // AUTOINCREMENT makes SQLite never reuse the id of a deleted row, so new records get ids
        // above any used before in this table.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")
                + "\"LIVE_ATTION_RECORD\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"ROOM_ID\" INTEGER NOT NULL,"
                + "\"UID\" INTEGER NOT NULL,\"DATE\" TEXT);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LiveAttionRecord entity) {
        stmt.clearBindings();
        // A null id leaves index 1 unbound, so SQLite treats it as NULL and assigns the next id on
        // insert.
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        // roomId and uid are primitive longs for NOT NULL columns, so they are always bound, as 0
        // when unset.
        stmt.bindLong(2, entity.getRoomId());
        stmt.bindLong(3, entity.getUid());
        if (entity.getHintDate() != null) {
            stmt.bindString(4, entity.getHintDate());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LiveAttionRecord entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public LiveAttionRecord readEntity(Cursor cursor, int offset) {
        LiveAttionRecord entity = new LiveAttionRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LiveAttionRecord entity, int offset) {
        // readKey gives the id the same null check as a plain key read; the other columns follow
        // at offset plus 1 to 3.
        entity.setId(readKey(cursor, offset));
        entity.setRoomId(cursor.getLong(offset + 1));
        entity.setUid(cursor.getLong(offset + 2));
        entity.setHintDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(LiveAttionRecord entity, long rowId) {
        // The rowId from the insert is the new _id, so the entity now holds the id SQLite
        // assigned.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LiveAttionRecord entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(LiveAttionRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
