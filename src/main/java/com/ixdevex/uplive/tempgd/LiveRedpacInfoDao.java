/*
 * Stores red packet texts in LIVE_REDPAC_INFO through greenDAO. bindValues writes the three
 * nullable text fields, and readEntity reads them back in the same column order. The table has no
 * primary key, so every key method returns null or throws, and nothing here identifies a single
 * row.
 */
package com.ixdevex.uplive.tempgd;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixdevex.uplive.model.db.LiveRedpacInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of the red packet texts (table LIVE_REDPAC_INFO).
 */
public class LiveRedpacInfoDao extends AbstractDao<LiveRedpacInfo, Void> {

    public static final String TABLENAME = "LIVE_REDPAC_INFO";

    public static class Properties {
        public final static Property RedPacketBestLucky = new Property(0, String.class, "redPacketBestLucky", false, "RED_PACKET_BEST_LUCKY");
        public final static Property RedPacketContent = new Property(1, String.class, "redPacketContent", false, "RED_PACKET_CONTENT");
        public final static Property RedPacketMessage = new Property(2, String.class, "redPacketMessage", false, "RED_PACKET_MESSAGE");
    }

    public LiveRedpacInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // This prefix goes between CREATE TABLE and the table name. An empty prefix yields a
        // statement that fails on an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LIVE_REDPAC_INFO\" (" +
                "\"RED_PACKET_BEST_LUCKY\" TEXT,\"RED_PACKET_CONTENT\" TEXT,\"RED_PACKET_MESSAGE\" TEXT);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS turns the drop into a no-op on a missing table instead of an error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIVE_REDPAC_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LiveRedpacInfo entity) {
        // All three columns are nullable TEXT. Clearing first means a field left unbound stores
        // NULL rather than the previous entity's string. For example, an entity with content "a"
        // followed by one with null content writes NULL to parameter 2 the second time.
        stmt.clearBindings();
        String redPacketBestLucky = entity.getRedPacketBestLucky();
        if (redPacketBestLucky != null) {
            stmt.bindString(1, redPacketBestLucky);
        }
        String redPacketContent = entity.getRedPacketContent();
        if (redPacketContent != null) {
            stmt.bindString(2, redPacketContent);
        }
        String redPacketMessage = entity.getRedPacketMessage();
        if (redPacketMessage != null) {
            stmt.bindString(3, redPacketMessage);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LiveRedpacInfo entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public LiveRedpacInfo readEntity(Cursor cursor, int offset) {
        LiveRedpacInfo entity = new LiveRedpacInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LiveRedpacInfo entity, int offset) {
        // Each column is checked for NULL so that empty columns become null fields. Column offset
        // is RED_PACKET_BEST_LUCKY, offset + 1 is the content and offset + 2 is the message.
        entity.setRedPacketBestLucky(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setRedPacketContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRedPacketMessage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /**
     * The SQLite rowId is dropped, because the entity has no field to hold it.
     */
    @Override
    protected final Void updateKeyAfterInsert(LiveRedpacInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(LiveRedpacInfo entity) {
        return null;
    }

    @Override
    public boolean hasKey(LiveRedpacInfo entity) {
        // Throws for every entity, so this DAO gives no answer on whether an entity has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
