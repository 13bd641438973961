/*
 * Maps LiveGameModel objects to rows of LIVE_GAME_MODEL for greenDAO. bindValues writes an
 * entity's eight fields into a prepared statement, and readEntity fills an entity back from a
 * cursor row. Both use the column order given by the Properties ordinals, which createTable also
 * lays out, so the three must change together. The key is the entity's own game id, which is
 * always bound on insert rather than generated by the database.
 */
package com.ixdevex.uplive.tempgd;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixdevex.uplive.model.db.LiveGameModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of the room's games (table LIVE_GAME_MODEL, key GAME_ID) with where each shows in the
 * room's "more" page.
 */
public class LiveGameModelDao extends AbstractDao<LiveGameModel, Long> {

    public static final String TABLENAME = "LIVE_GAME_MODEL";

    /**
     * Column descriptors used to build queries. Each ordinal is the column's position in the table
     * and in a cursor row, and the statement bind index is that ordinal plus one.
     */
    public static class Properties {
        public final static Property GameId = new Property(0, long.class, "gameId", true, "GAME_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property GameIndex = new Property(3, String.class, "gameIndex", false, "GAME_INDEX");
        public final static Property GameName = new Property(4, String.class, "gameName", false, "GAME_NAME");
        public final static Property GameIcon = new Property(5, String.class, "gameIcon", false, "GAME_ICON");
        public final static Property ShowInMorePage = new Property(6, int.class, "showInMorePage", false, "SHOW_IN_MORE_PAGE");
        public final static Property OrderInMorePage = new Property(7, int.class, "orderInMorePage", false, "ORDER_IN_MORE_PAGE");
    }

    public LiveGameModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on an
     * existing schema does nothing instead of failing. Declaring GAME_ID as INTEGER PRIMARY KEY
     * makes it the SQLite rowid.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")
                + "\"LIVE_GAME_MODEL\" (\"GAME_ID\" INTEGER PRIMARY KEY NOT NULL,\"NAME\" TEXT,\"URL\" TEXT,"
                + "\"GAME_INDEX\" TEXT,\"GAME_NAME\" TEXT,\"GAME_ICON\" TEXT,"
                + "\"SHOW_IN_MORE_PAGE\" INTEGER NOT NULL,\"ORDER_IN_MORE_PAGE\" INTEGER NOT NULL);");
    }

    /**
     * A null value leaves the parameter unbound. After clearBindings an unbound parameter is
     * written as SQL NULL, so a null name stores NULL rather than the text "null".
     */
    private static void bindText(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    /**
     * Checks isNull first so that a NULL column maps to a Java null.
     */
    private static String text(Cursor cursor, int column) {
        return cursor.isNull(column) ? null : cursor.getString(column);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LiveGameModel entity) {
        // The statement is reused, so its parameters are cleared first. Otherwise a null field
        // skipped by bindText would keep the previous entity's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getGameId());
        bindText(stmt, 2, entity.getName());
        bindText(stmt, 3, entity.getUrl());
        bindText(stmt, 4, entity.getGameIndex());
        bindText(stmt, 5, entity.getGameName());
        bindText(stmt, 6, entity.getGameIcon());
        stmt.bindLong(7, entity.getShowInMorePage());
        stmt.bindLong(8, entity.getOrderInMorePage());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LiveGameModel entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset);
    }

    @Override
    public LiveGameModel readEntity(Cursor cursor, int offset) {
        LiveGameModel entity = new LiveGameModel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LiveGameModel entity, int offset) {
        // Reads each column at offset plus its ordinal so the entity can start partway along a
        // row. For example, with offset 3, NAME is read from column 4.
        entity.setGameId(cursor.getInt(offset));
        entity.setName(text(cursor, offset + 1));
        entity.setUrl(text(cursor, offset + 2));
        entity.gameIndex = text(cursor, offset + 3);
        entity.gameName = text(cursor, offset + 4);
        entity.gameIcon = text(cursor, offset + 5);
        entity.showInMorePage = cursor.getInt(offset + 6);
        entity.orderInMorePage = cursor.getInt(offset + 7);
    }

    @Override
    protected final Long updateKeyAfterInsert(LiveGameModel entity, long rowId) {
        // Ignores rowId. GAME_ID is the rowid alias, so the inserted row's id already equals the
        // entity's game id.
        return (long) entity.getGameId();
    }

    @Override
    public Long getKey(LiveGameModel entity) {
        return entity != null ? (long) entity.getGameId() : null;
    }

    @Override
    public boolean hasKey(LiveGameModel entity) {
        // Always true, because the key is a primitive that bindValues binds for every entity.
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
