/*
 * Stores the pop-ups to show in POPUP_MODEL through greenDAO, in thirteen columns keyed by a
 * nullable _id that SQLite generates when it is missing. bindValues writes the fields at indexes 1
 * to 13, and readEntity reads them at offset to offset + 12. Both follow the Properties ordinal
 * order used by createTable, so adding or moving a column means changing all three. After an
 * insert, updateKeyAfterInsert puts the generated id into the entity.
 */
package com.ixdevex.uplive.tempgd;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixdevex.uplive.model.db.PopupModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of the pop-ups to show (table POPUP_MODEL, key ID).
 */
public class PopupModelDao extends AbstractDao<PopupModel, Long> {

    public static final String TABLENAME = "POPUP_MODEL";

    /**
     * Ordinals 0 to 12 are the cursor column offsets and, plus one, the statement bind indexes.
     * VERSION and SHOW_LOCATION are long, and the other numeric fields are int.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Rank = new Property(2, int.class, "rank", false, "RANK");
        public final static Property ShowTime = new Property(3, int.class, "showTime", false, "SHOW_TIME");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property Version = new Property(5, long.class, "version", false, "VERSION");
        public final static Property Country = new Property(6, String.class, "country", false, "COUNTRY");
        public final static Property Image = new Property(7, String.class, "image", false, "IMAGE");
        public final static Property ShowLocation = new Property(8, long.class, "showLocation", false, "SHOW_LOCATION");
        public final static Property JumpUrl = new Property(9, String.class, "jumpUrl", false, "JUMP_URL");
        public final static Property BannerId = new Property(10, String.class, "bannerId", false, "BANNER_ID");
        public final static Property Extra = new Property(11, String.class, "extra", false, "EXTRA");
        public final static Property JumpSpecialType = new Property(12, int.class, "jumpSpecialType", false, "JUMP_SPECIAL_TYPE");
    }

    public PopupModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id and the TEXT columns (TITLE, COUNTRY, IMAGE, JUMP_URL, BANNER_ID, EXTRA) may be
        // NULL. Every INTEGER column other than _id is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"POPUP_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY,\"TITLE\" TEXT,\"RANK\" INTEGER NOT NULL,\"SHOW_TIME\" INTEGER NOT NULL,\"TYPE\" INTEGER NOT NULL,\"VERSION\" INTEGER NOT NULL,\"COUNTRY\" TEXT,\"IMAGE\" TEXT,\"SHOW_LOCATION\" INTEGER NOT NULL,\"JUMP_URL\" TEXT,\"BANNER_ID\" TEXT,\"EXTRA\" TEXT,\"JUMP_SPECIAL_TYPE\" INTEGER NOT NULL);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POPUP_MODEL\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PopupModel entity) {
        // Clear first, because the six text fields are skipped when null. Without this they would
        // keep the values bound for the previous popup.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves _id unbound so that SQLite assigns the rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        // Primitive fields are bound unconditionally, matching their NOT NULL columns.
        stmt.bindLong(3, entity.getRank());
        stmt.bindLong(4, entity.getShowTime());
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getVersion());
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(7, country);
        }
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(8, image);
        }
        // Index 9 is SHOW_LOCATION, its ordinal 8 plus one.
        stmt.bindLong(9, entity.getShowLocation());
        String jumpUrl = entity.getJumpUrl();
        if (jumpUrl != null) {
            stmt.bindString(10, jumpUrl);
        }
        String bannerId = entity.getBannerId();
        if (bannerId != null) {
            stmt.bindString(11, bannerId);
        }
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(12, extra);
        }
        // The last index, 13, is JUMP_SPECIAL_TYPE at ordinal 12.
        stmt.bindLong(13, entity.getJumpSpecialType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PopupModel entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public PopupModel readEntity(Cursor cursor, int offset) {
        PopupModel entity = new PopupModel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PopupModel entity, int offset) {
        // Each column sits at offset plus its ordinal. For a cursor starting at column 2, TITLE is
        // read from column 3 and JUMP_SPECIAL_TYPE from column 14.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRank(cursor.getInt(offset + 2));
        entity.setShowTime(cursor.getInt(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        // VERSION is read with getLong to match its long property, since getInt would cut off
        // values beyond the int range.
        entity.setVersion(cursor.getLong(offset + 5));
        entity.setCountry(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setShowLocation(cursor.getLong(offset + 8));
        entity.setJumpUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBannerId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setExtra(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setJumpSpecialType(cursor.getInt(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(PopupModel entity, long rowId) {
        // Stores the generated rowid in the entity. Because _id aliases the rowid, this value is
        // the row's key for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PopupModel entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(PopupModel entity) {
        // True once the popup has an id, whether it was set by the caller or after the insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
