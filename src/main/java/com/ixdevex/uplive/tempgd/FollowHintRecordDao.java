/*
 * Reads and writes FollowHintRecord entities in the FOLLOW_HINT_RECORD table through greenDAO. The
 * Properties list fixes the column order: the user id first, then a date string. bindValues,
 * readKey and readEntity all depend on that order. After an insert, updateKeyAfterInsert writes
 * the row id back into the entity.
 */
package com.ixdevex.uplive.tempgd;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixdevex.uplive.model.db.FollowHintRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of the day a follow hint was last shown for a user (table FOLLOW_HINT_RECORD, key UID).
 */
public class FollowHintRecordDao extends AbstractDao<FollowHintRecord, Long> {

    public static final String TABLENAME = "FOLLOW_HINT_RECORD";

    public static class Properties {
        /**
         * The Java property uid maps to the column _id, not UID, so raw SQL must use _id.
         */
        public final static Property Uid = new Property(0, Long.class, "uid", true, "_id");
        public final static Property RecordDate = new Property(1, String.class, "recordDate", false, "RECORD_DATE");
    }

    public FollowHintRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An INTEGER PRIMARY KEY column is SQLite's rowid alias. Inserting a record whose uid is
        // null lets SQLite choose the id, and without AUTOINCREMENT the ids of deleted rows may be
        // used again.
        db.execSQL("CREATE TABLE " + constraint + "\"FOLLOW_HINT_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY,\"RECORD_DATE\" TEXT);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLLOW_HINT_RECORD\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FollowHintRecord entity) {
        // Statements are reused for many entities. Clearing first makes a null field bind as SQL
        // NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        Long uid = entity.getUid();
        if (uid != null) {
            // Each parameter position is the property ordinal plus one: uid goes to 1 and
            // recordDate to 2.
            stmt.bindLong(1, uid);
        }
        String recordDate = entity.getRecordDate();
        if (recordDate != null) {
            stmt.bindString(2, recordDate);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FollowHintRecord entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public FollowHintRecord readEntity(Cursor cursor, int offset) {
        FollowHintRecord entity = new FollowHintRecord();
        // offset is where this entity's columns start in the cursor. It is nonzero when they
        // follow other columns in a wider query.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FollowHintRecord entity, int offset) {
        entity.setUid(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setRecordDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(FollowHintRecord entity, long rowId) {
        // rowId equals the uid for this table, so after inserting a record with a null uid the
        // entity carries the id SQLite chose.
        entity.setUid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FollowHintRecord entity) {
        return entity != null ? entity.getUid() : null;
    }

    @Override
    public boolean hasKey(FollowHintRecord entity) {
        // Unlike getKey, this does not accept a null entity.
        return entity.getUid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
