/*
 * Maps AttentionMsgRecord objects to rows of ATTENTION_MSG_RECORD for greenDAO's AbstractDao,
 * which calls these hooks when it inserts, loads or refreshes. Writing goes through bindValues,
 * which fills statement slots 1 to 3 in the column order fixed by Properties. Reading goes through
 * readKey and readEntity, which take the same order from a cursor starting at a given offset.
 * After an insert, updateKeyAfterInsert copies SQLite's row id into the entity, and from then on
 * hasKey reports it as stored.
 */
package com.ixdevex.uplive.tempgd;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixdevex.uplive.model.db.AttentionMsgRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of a follow message sent to a user on a day (table ATTENTION_MSG_RECORD, key ID).
 */
public class AttentionMsgRecordDao extends AbstractDao<AttentionMsgRecord, Long> {

    public static final String TABLENAME = "ATTENTION_MSG_RECORD";

    /**
     * Ordinals 0 to 2 follow the column order of createTable and are one less than the slot
     * numbers bindValues uses; only Id is the primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property RecordDate = new Property(2, String.class, "recordDate", false, "RECORD_DATE");
    }

    public AttentionMsgRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ATTENTION_MSG_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY,\"UID\" INTEGER NOT NULL,\"RECORD_DATE\" TEXT);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ATTENTION_MSG_RECORD\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AttentionMsgRecord entity) {
        // Clearing first means a null id or date leaves its slot as NULL, rather than a value
        // bound for an earlier entity on the same statement.
        stmt.clearBindings();
        Long id = entity.getId();
        // With no id the _id column gets NULL, and because it is INTEGER PRIMARY KEY, SQLite
        // assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
        String recordDate = entity.getRecordDate();
        if (recordDate != null) {
            stmt.bindString(3, recordDate);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AttentionMsgRecord entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public AttentionMsgRecord readEntity(Cursor cursor, int offset) {
        AttentionMsgRecord entity = new AttentionMsgRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AttentionMsgRecord entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        // UID is NOT NULL in the table, so it is read as a plain long.
        entity.setUid(cursor.getLong(offset + 1));
        entity.setRecordDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(AttentionMsgRecord entity, long rowId) {
        // For example, an entity inserted with a null id that SQLite stores as row 12 has its id
        // set to 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AttentionMsgRecord entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(AttentionMsgRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
