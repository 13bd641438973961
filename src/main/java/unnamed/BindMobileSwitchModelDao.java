/*
 * Maps BindMobileSwitchModel to a two-column SQLite table for greenDAO. Column 0 is the
 * country-code key and column 1 is the actions text. The same column order fixes the Property
 * indexes, the 1-based bind positions and the read offsets. Because the key is natural, an
 * insert's row id is not used as the key.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixdevex.uplive.model.db.BindMobileSwitchModel;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of the bind-mobile switches, one row a country (table BIND_MOBILE_SWITCH_MODEL,
 * key the country code): which actions need a bound mobile number there (a JSON array of flags).
 */
public class BindMobileSwitchModelDao extends BaseDao<BindMobileSwitchModel, String> {
    public static final String TABLENAME = "BIND_MOBILE_SWITCH_MODEL";

    public static class Properties {
        /**
         * Index 0 and the true flag make this the primary-key property, stored in COUNTRY_CODE.
         */
        public final static Property CountryCode = new Property(0, String.class, "countryCode", true, "COUNTRY_CODE");
        public final static Property Actions = new Property(1, String.class, "actions", false, "ACTIONS");
    }

    public BindMobileSwitchModelDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Passing ifNotExists true makes the call a no-op when the table already exists. The key
        // column is NOT NULL, so every row needs a country code.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")
                + "\"" + TABLENAME + "\" (\"COUNTRY_CODE\" TEXT PRIMARY KEY NOT NULL, \"ACTIONS\" TEXT);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BindMobileSwitchModel entity) {
        // Bindings are cleared first so that a null actions value stays unbound and is stored as
        // NULL, rather than keeping the previous entity's value.
        stmt.clearBindings();
        // Android's bindString rejects null, so the entity's country code must be set before it is
        // saved.
        stmt.bindString(1, entity.getCountryCode());
        if (entity.getActions() != null) stmt.bindString(2, entity.getActions());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BindMobileSwitchModel entity) {
        stmt.clearBindings();
        // This is the same binding as the DatabaseStatement overload above, for the platform
        // SQLiteStatement path.
        stmt.bindString(1, entity.getCountryCode());
        if (entity.getActions() != null) stmt.bindString(2, entity.getActions());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the column at offset, so a cursor must put COUNTRY_CODE first from that
        // offset.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public BindMobileSwitchModel readEntity(Cursor cursor, int offset) {
        BindMobileSwitchModel entity = new BindMobileSwitchModel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BindMobileSwitchModel entity, int offset) {
        entity.setCountryCode(cursor.isNull(offset) ? null : cursor.getString(offset));
        // Actions is read from the column after the key, and a NULL column becomes a null string.
        entity.setActions(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(BindMobileSwitchModel entity, long rowId) {
        // The row id is ignored, since the key is the country code the entity already holds.
        return entity.getCountryCode();
    }

    @Override
    public String getKey(BindMobileSwitchModel entity) {
        return entity == null ? null : entity.getCountryCode();
    }

    @Override
    public boolean hasKey(BindMobileSwitchModel entity) {
        // An entity without a country code counts as having no key.
        return entity.getCountryCode() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
