/*
 * Persists UserInfo records in a 23-column table keyed by uid: one INTEGER key, four INTEGER NOT
 * NULL columns and eighteen nullable TEXT columns. Instead of spelling out each column,
 * createTable generates the schema from TEXT_COLUMNS. values flattens an entity into an array in
 * that same order, and bindValues binds the array by position after the key. Reading goes the
 * other way through the full UserInfo constructor, and the in-place readEntity copies from a
 * freshly built instance. A row round-trips correctly only while TEXT_COLUMNS, values, the
 * Properties ordinals and the constructor argument order stay aligned.
 */
package com.ixdevex.uplive.tempgd;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixdevex.uplive.chat.model.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of the users that chat rows point at (table USER_INFO, key uid), in the column order of
 * UserInfo's full constructor.
 */
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    public static final String TABLENAME = "USER_INFO";

    /**
     * Lists the columns after _id in table order; a null entry marks a slot filled by an INTEGER
     * NOT NULL column taken in turn from the ints array in createTable. Slot i becomes statement
     * parameter i + 2 and Property ordinal i + 1, so AVATAR in slot 0 is parameter 2 and ordinal
     * 1.
     */
    private static final String[] TEXT_COLUMNS = {"AVATAR", "USER_NAME", null, null, null, null, "IDENTITY",
            "V_AUTH", "LOCATION", "CITY", "COUNTRY", "M1", "M2", "M3", "FAMILY_BRAND", "M5", "UPLIVE_CODE",
            "STR1", "STR2", "STR3", "STR4", "STR5"};

    public static class Properties {
        /**
         * Ordinal 0 is the _id key; ordinals 3 to 6 are the int columns, and every other non-key
         * ordinal is a nullable string.
         */
        public final static Property Uid = new Property(0, Long.class, "uid", true, "_id");
        public final static Property Avatar = new Property(1, String.class, "avatar", false, "AVATAR");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property Gender = new Property(3, int.class, "gender", false, "GENDER");
        public final static Property Grade = new Property(4, int.class, "grade", false, "GRADE");
        public final static Property OfficialAuth = new Property(5, int.class, "officialAuth", false, "OFFICIAL_AUTH");
        public final static Property VipLevel = new Property(6, int.class, "vipLevel", false, "VIP_LEVEL");
        public final static Property Identity = new Property(7, String.class, "identity", false, "IDENTITY");
        public final static Property VAuth = new Property(8, String.class, "vAuth", false, "V_AUTH");
        public final static Property Location = new Property(9, String.class, "location", false, "LOCATION");
        public final static Property City = new Property(10, String.class, "city", false, "CITY");
        public final static Property Country = new Property(11, String.class, "country", false, "COUNTRY");
        public final static Property M1 = new Property(12, String.class, "m1", false, "M1");
        public final static Property M2 = new Property(13, String.class, "m2", false, "M2");
        public final static Property M3 = new Property(14, String.class, "m3", false, "M3");
        public final static Property FamilyBrand = new Property(15, String.class, "familyBrand", false, "FAMILY_BRAND");
        public final static Property M5 = new Property(16, String.class, "m5", false, "M5");
        public final static Property UpliveCode = new Property(17, String.class, "upliveCode", false, "UPLIVE_CODE");
        public final static Property Str1 = new Property(18, String.class, "str1", false, "STR1");
        public final static Property Str2 = new Property(19, String.class, "str2", false, "STR2");
        public final static Property Str3 = new Property(20, String.class, "str3", false, "STR3");
        public final static Property Str4 = new Property(21, String.class, "str4", false, "STR4");
        public final static Property Str5 = new Property(22, String.class, "str5", false, "STR5");
    }

    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "")
                .append("\"USER_INFO\" (\"_id\" INTEGER PRIMARY KEY");
        // The null slots sit at indexes 2 to 5 of TEXT_COLUMNS, so ints[i - 2] maps them in order:
        // index 2 gives GENDER and index 5 gives VIP_LEVEL. A null slot at any other index would
        // fall outside ints.
        String[] ints = {"GENDER", "GRADE", "OFFICIAL_AUTH", "VIP_LEVEL"};
        for (int i = 0; i < TEXT_COLUMNS.length; i++) {
            String name = TEXT_COLUMNS[i] != null ? TEXT_COLUMNS[i] : ints[i - 2];
            // Each named slot becomes a nullable TEXT column and each null slot an INTEGER NOT
            // NULL column, appended after the key in slot order.
            sql.append(",\"").append(name).append(TEXT_COLUMNS[i] != null ? "\" TEXT" : "\" INTEGER NOT NULL");
        }
        db.execSQL(sql.append(");").toString());
    }

    /**
     * Returns the 22 non-key fields in TEXT_COLUMNS order; bindValues binds Integer entries as
     * numbers and every other non-null entry as a String.
     */
    private static Object[] values(UserInfo e) {
        return new Object[]{e.getAvatar(), e.getUserName(), e.gender, e.getGrade(), e.getOfficialAuth(),
                e.getVipLevel(), e.getIdentity(), e.getvAuth(), e.getLocation(), e.getCity(), e.getCountry(),
                e.getM1(), e.m2, e.m3, e.getFamilyBrand(), e.getM5(), e.getUpliveCode(), e.getStr1(),
                e.getStr2(), e.getStr3(), e.getStr4(), e.getStr5()};
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        stmt.clearBindings();
        // A null uid leaves parameter 1 unbound, so SQLite assigns the row id on insert.
        if (entity.getUid() != null) {
            stmt.bindLong(1, entity.getUid());
        }
        Object[] values = values(entity);
        // Element i goes to parameter i + 2 because parameter 1 is the uid; for example, the user
        // name at index 1 binds to parameter 3, the USER_NAME column.
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof Integer) {
                stmt.bindLong(i + 2, (Integer) values[i]);
            } else if (values[i] != null) {
                // Null strings are skipped, and after clearBindings they are stored as NULL.
                stmt.bindString(i + 2, (String) values[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * Returns null for a NULL text column; readEntity uses it for every nullable string.
     */
    private static String s(Cursor c, int i) {
        return c.isNull(i) ? null : c.getString(i);
    }

    @Override
    public UserInfo readEntity(Cursor c, int o) {
        // Arguments follow column order from offset o: readKey for the uid at o, getInt for the
        // four NOT NULL columns at o + 3 to o + 6, and s for the strings, ending with str5 at o +
        // 22.
        return new UserInfo(readKey(c, o), s(c, o + 1), s(c, o + 2), c.getInt(o + 3), c.getInt(o + 4),
                c.getInt(o + 5), c.getInt(o + 6), s(c, o + 7), s(c, o + 8), s(c, o + 9), s(c, o + 10),
                s(c, o + 11), s(c, o + 12), s(c, o + 13), s(c, o + 14), s(c, o + 15), s(c, o + 16),
                s(c, o + 17), s(c, o + 18), s(c, o + 19), s(c, o + 20), s(c, o + 21), s(c, o + 22));
    }

    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Builds a complete temporary instance and copies every field into the given entity, so
        // the caller's object is refreshed in place; gender, m2 and m3 are assigned as fields
        // rather than through setters.
        UserInfo read = readEntity(cursor, offset);
        entity.setUid(read.getUid());
        entity.setAvatar(read.getAvatar());
        entity.setUserName(read.getUserName());
        entity.gender = read.gender;
        entity.setGrade(read.getGrade());
        entity.setOfficialAuth(read.getOfficialAuth());
        entity.setVipLevel(read.getVipLevel());
        entity.setIdentity(read.getIdentity());
        entity.setvAuth(read.getvAuth());
        entity.setLocation(read.getLocation());
        entity.setCity(read.getCity());
        entity.setCountry(read.getCountry());
        entity.setM1(read.getM1());
        entity.m2 = read.m2;
        entity.m3 = read.m3;
        entity.setFamilyBrand(read.getFamilyBrand());
        entity.setM5(read.getM5());
        entity.setUpliveCode(read.getUpliveCode());
        entity.setStr1(read.getStr1());
        entity.setStr2(read.getStr2());
        entity.setStr3(read.getStr3());
        entity.setStr4(read.getStr4());
        entity.setStr5(read.getStr5());
    }

    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // The row id SQLite assigned to _id becomes the uid; for example, rowId 40 sets uid 40 and
        // is returned as the key.
        entity.setUid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserInfo entity) {
        return entity != null ? entity.getUid() : null;
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        // Requires a non-null entity and returns true only once a uid is set.
        return entity.getUid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
