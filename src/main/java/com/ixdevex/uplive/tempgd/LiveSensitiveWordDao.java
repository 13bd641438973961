/*
 * Keeps the words filtered in a room in LIVE_SENSITIVE_WORD through greenDAO, with the word text
 * itself as primary key, so each word appears at most once. The key read from a cursor, from an
 * entity or after an insert is always that word.
 */
package com.ixdevex.uplive.tempgd;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixdevex.uplive.model.db.LiveSensitiveWord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of a word filtered in the room (table LIVE_SENSITIVE_WORD, key WORD).
 */
public class LiveSensitiveWordDao extends AbstractDao<LiveSensitiveWord, String> {

    public static final String TABLENAME = "LIVE_SENSITIVE_WORD";

    public static class Properties {
        public final static Property Word = new Property(0, String.class, "word", true, "WORD");
    }

    public LiveSensitiveWordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // WORD is TEXT PRIMARY KEY NOT NULL, so SQLite rejects a plain insert with a null or
        // repeated word.
        db.execSQL("CREATE TABLE " + constraint + "\"LIVE_SENSITIVE_WORD\" (" +
                "\"WORD\" TEXT PRIMARY KEY NOT NULL);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIVE_SENSITIVE_WORD\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LiveSensitiveWord entity) {
        // Old bindings are cleared first. A null word is left unbound and so is inserted as NULL,
        // which the NOT NULL key refuses.
        stmt.clearBindings();
        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(1, word);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LiveSensitiveWord entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The table has a single column, so the key and the entity both come from column offset.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public LiveSensitiveWord readEntity(Cursor cursor, int offset) {
        LiveSensitiveWord entity = new LiveSensitiveWord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LiveSensitiveWord entity, int offset) {
        entity.setWord(cursor.isNull(offset) ? null : cursor.getString(offset));
    }

    @Override
    protected final String updateKeyAfterInsert(LiveSensitiveWord entity, long rowId) {
        // rowId is ignored. The key of a text-keyed row is the word the entity already holds.
        return entity.getWord();
    }

    @Override
    public String getKey(LiveSensitiveWord entity) {
        return entity != null ? entity.getWord() : null;
    }

    @Override
    public boolean hasKey(LiveSensitiveWord entity) {
        // False only when the word is null.
        return entity.getWord() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
