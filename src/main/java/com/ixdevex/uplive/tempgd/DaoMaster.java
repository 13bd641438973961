/*
 * Maps the chat entities and a set of cached-data entities to SQLite tables through greenDAO and
 * hands out sessions over them. The constructor registers 36 DAO classes, 7 chat DAOs plus the 29
 * in registerTempDaoClasses, and each registration becomes one entry of daoConfigMap. Each session
 * copies those entries. The usual order is: open the file with OpenHelper, wrap its database in a
 * DaoMaster, then call newSession. The helpers decide which tables exist: onCreate builds only the
 * seven chat tables, and DevOpenHelper's upgrade drops the 29 other tables.
 */
package com.ixdevex.uplive.tempgd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Creates the chat tables and hands out sessions over them.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to DatabaseOpenHelper and to the AbstractDaoMaster super constructor. Raising it
     * makes Android call onUpgrade the next time an existing file of a lower version is opened.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * Creates only the seven chat tables. When ifNotExists is false, each CREATE TABLE fails if
     * its table is already there.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ChatListModelDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
        LiveAgreementDao.createTable(db, ifNotExists);
        LiveAttionRecordDao.createTable(db, ifNotExists);
        ForbidenModelDao.createTable(db, ifNotExists);
        LiveGameModelDao.createTable(db, ifNotExists);
        unnamed.BindMobileSwitchModelDao.createTable(db, ifNotExists);
    }

    /**
     * Wraps the plain Android database in greenDAO's StandardDatabase, so both constructors lead
     * to the same setup.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Every DAO class that DaoSession looks up must be registered here. A missing one makes
     * configs.get return null in the session constructor.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ChatListModelDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(LiveAgreementDao.class);
        registerDaoClass(LiveAttionRecordDao.class);
        registerDaoClass(ForbidenModelDao.class);
        registerDaoClass(LiveGameModelDao.class);
        registerDaoClass(unnamed.BindMobileSwitchModelDao.class);
        registerTempDaoClasses();
    }

    @Override
    public DaoSession newSession() {
        // Defaults to a Session identity scope, so loading the same key twice in one session gives
        // back the same entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // IdentityScopeType.None turns off that per-session entity cache.
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Opens the database file and creates the tables on first use. */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // onCreate runs only for a new file, where no table exists yet, so the strict create
            // cannot collide.
            createAllTables(db, false);
        }
    }

    /** The DAOs of TempDaoManager's user and preload databases, whose tables it creates itself. */
    private void registerTempDaoClasses() {
        registerDaoClass(AttentionMsgRecordDao.class);
        registerDaoClass(AudioMixModelDao.class);
        registerDaoClass(AvatarFrameInfoDao.class);
        registerDaoClass(CacheInfoModelDao.class);
        registerDaoClass(ChatWordWhiteListDao.class);
        registerDaoClass(ClientReportModelDao.class);
        registerDaoClass(FollowHintRecordDao.class);
        registerDaoClass(GiftDbInfoDao.class);
        registerDaoClass(LabelConfigInfoDao.class);
        registerDaoClass(LanguageLabelModelsDao.class);
        registerDaoClass(LinkBlackListModelDao.class);
        registerDaoClass(LiveSensitiveWordDao.class);
        registerDaoClass(LiveSpeakLimitDao.class);
        registerDaoClass(PermissionConfigInfoDao.class);
        registerDaoClass(PkOptionDao.class);
        registerDaoClass(PkResourceModelDao.class);
        registerDaoClass(RoomChatLimitByLevelDao.class);
        registerDaoClass(SendsiveUpdateTimeDao.class);
        registerDaoClass(SystemAnnouncementDao.class);
        registerDaoClass(TargitLanguageDao.class);
        registerDaoClass(VCertificationModelDao.class);
        registerDaoClass(GiftCacheModelDao.class);
        registerDaoClass(GuardianResourceConfigsDao.class);
        registerDaoClass(LiveNumberModelDao.class);
        registerDaoClass(PropModelDao.class);
        registerDaoClass(RoomEnterTextByLevelDao.class);
        registerDaoClass(LiveRedpacInfoDao.class);
        registerDaoClass(PopupModelDao.class);
        registerDaoClass(GroupInfoDao.class);
    }

    /** Drops the tables of the DAOs that registerTempDaoClasses adds. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AttentionMsgRecordDao.dropTable(db, ifExists);
        AudioMixModelDao.dropTable(db, ifExists);
        AvatarFrameInfoDao.dropTable(db, ifExists);
        CacheInfoModelDao.dropTable(db, ifExists);
        ChatWordWhiteListDao.dropTable(db, ifExists);
        ClientReportModelDao.dropTable(db, ifExists);
        FollowHintRecordDao.dropTable(db, ifExists);
        GiftDbInfoDao.dropTable(db, ifExists);
        LabelConfigInfoDao.dropTable(db, ifExists);
        LanguageLabelModelsDao.dropTable(db, ifExists);
        LinkBlackListModelDao.dropTable(db, ifExists);
        LiveSensitiveWordDao.dropTable(db, ifExists);
        LiveSpeakLimitDao.dropTable(db, ifExists);
        PermissionConfigInfoDao.dropTable(db, ifExists);
        PkOptionDao.dropTable(db, ifExists);
        PkResourceModelDao.dropTable(db, ifExists);
        RoomChatLimitByLevelDao.dropTable(db, ifExists);
        SendsiveUpdateTimeDao.dropTable(db, ifExists);
        SystemAnnouncementDao.dropTable(db, ifExists);
        TargitLanguageDao.dropTable(db, ifExists);
        VCertificationModelDao.dropTable(db, ifExists);
        GiftCacheModelDao.dropTable(db, ifExists);
        GuardianResourceConfigsDao.dropTable(db, ifExists);
        LiveNumberModelDao.dropTable(db, ifExists);
        PropModelDao.dropTable(db, ifExists);
        RoomEnterTextByLevelDao.dropTable(db, ifExists);
        LiveRedpacInfoDao.dropTable(db, ifExists);
        PopupModelDao.dropTable(db, ifExists);
        GroupInfoDao.dropTable(db, ifExists);
    }

    /** WARNING: Drops all tables on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // The 29 tables in dropAllTables go first. createAllTables then adds the seven chat
            // tables only where they are missing, so chat rows survive an upgrade, while the 29
            // dropped tables are not recreated by this helper.
            dropAllTables(db, true);
            createAllTables(db, true);
        }
    }
}
