/*
 * Keeps the set of words allowed in chat in CHAT_WORD_WHITE_LIST through greenDAO's AbstractDao,
 * one row per word. The word is both the only column and the primary key. So bindValues binds slot
 * 1, readKey and readEntity read the same cursor column at offset, and an entity is identified
 * purely by its text.
 */
package com.ixdevex.uplive.tempgd;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixdevex.uplive.model.db.ChatWordWhiteList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of a word allowed in chat (table CHAT_WORD_WHITE_LIST, key WORD).
 */
public class ChatWordWhiteListDao extends AbstractDao<ChatWordWhiteList, String> {

    public static final String TABLENAME = "CHAT_WORD_WHITE_LIST";

    public static class Properties {
        public final static Property Word = new Property(0, String.class, "word", true, "WORD");
    }

    public ChatWordWhiteListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // WORD is TEXT PRIMARY KEY NOT NULL, so each word is stored at most once and a null word
        // cannot be stored. Keys compare under SQLite's default BINARY collation, so "Hi" and "hi"
        // are different rows.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_WORD_WHITE_LIST\" (" +
                "\"WORD\" TEXT PRIMARY KEY NOT NULL);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_WORD_WHITE_LIST\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatWordWhiteList entity) {
        // Clearing first means a null word leaves slot 1 NULL, which the NOT NULL constraint then
        // rejects.
        stmt.clearBindings();
        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(1, word);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatWordWhiteList entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public ChatWordWhiteList readEntity(Cursor cursor, int offset) {
        ChatWordWhiteList entity = new ChatWordWhiteList();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatWordWhiteList entity, int offset) {
        entity.setWord(cursor.isNull(offset) ? null : cursor.getString(offset));
    }

    @Override
    protected final String updateKeyAfterInsert(ChatWordWhiteList entity, long rowId) {
        // SQLite's rowId is ignored because the word itself is the key and is already set.
        return entity.getWord();
    }

    @Override
    public String getKey(ChatWordWhiteList entity) {
        return entity != null ? entity.getWord() : null;
    }

    @Override
    public boolean hasKey(ChatWordWhiteList entity) {
        // An entity with a null word counts as keyless, so greenDAO's save inserts it rather than
        // updating it.
        return entity.getWord() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
