/*
 * Keeps one process-wide pair of greenDAO databases: a per-user database whose file name comes
 * from a uid, and a shared preload database. The session getters open a database lazily through
 * the synchronized init methods. Those methods create any missing tables, wrap the writable
 * database in a DaoMaster and open a session; opening the preload database also writes the room
 * permission rows. clean closes both databases and nulls the masters and sessions, so the next
 * getter call opens them again, which is also how a different uid's file gets used.
 */
package com.ixdevex.uplive.model.db;

import android.content.Context;
import android.os.Looper;

import com.ixdevex.uplive.tempgd.AttentionMsgRecordDao;
import com.ixdevex.uplive.tempgd.AudioMixModelDao;
import com.ixdevex.uplive.tempgd.AvatarFrameInfoDao;
import unnamed.BindMobileSwitchModelDao;
import com.ixdevex.uplive.tempgd.CacheInfoModelDao;
import com.ixdevex.uplive.tempgd.ChatListModelDao;
import com.ixdevex.uplive.tempgd.ChatWordWhiteListDao;
import com.ixdevex.uplive.tempgd.ClientReportModelDao;
import com.ixdevex.uplive.tempgd.DaoMaster;
import com.ixdevex.uplive.tempgd.DaoSession;
import com.ixdevex.uplive.tempgd.FollowHintRecordDao;
import com.ixdevex.uplive.tempgd.ForbidenModelDao;
import com.ixdevex.uplive.tempgd.GiftCacheModelDao;
import com.ixdevex.uplive.tempgd.GiftDbInfoDao;
import com.ixdevex.uplive.tempgd.GroupInfoDao;
import com.ixdevex.uplive.tempgd.GuardianResourceConfigsDao;
import com.ixdevex.uplive.tempgd.LabelConfigInfoDao;
import com.ixdevex.uplive.tempgd.LanguageLabelModelsDao;
import com.ixdevex.uplive.tempgd.LinkBlackListModelDao;
import com.ixdevex.uplive.tempgd.LiveAgreementDao;
import com.ixdevex.uplive.tempgd.LiveAttionRecordDao;
import com.ixdevex.uplive.tempgd.LiveGameModelDao;
import com.ixdevex.uplive.tempgd.LiveNumberModelDao;
import com.ixdevex.uplive.tempgd.LiveRedpacInfoDao;
import com.ixdevex.uplive.tempgd.LiveSensitiveWordDao;
import com.ixdevex.uplive.tempgd.LiveSpeakLimitDao;
import com.ixdevex.uplive.tempgd.PermissionConfigInfoDao;
import com.ixdevex.uplive.tempgd.PkOptionDao;
import com.ixdevex.uplive.tempgd.PkResourceModelDao;
import com.ixdevex.uplive.tempgd.PopupModelDao;
import com.ixdevex.uplive.tempgd.PropModelDao;
import com.ixdevex.uplive.tempgd.RoomChatLimitByLevelDao;
import com.ixdevex.uplive.tempgd.RoomEnterTextByLevelDao;
import com.ixdevex.uplive.tempgd.SendsiveUpdateTimeDao;
import com.ixdevex.uplive.tempgd.SystemAnnouncementDao;
import com.ixdevex.uplive.tempgd.TargitLanguageDao;
import com.ixdevex.uplive.tempgd.UserInfoDao;
import com.ixdevex.uplive.tempgd.VCertificationModelDao;
import com.ixdevex.uplive.utils.CrashReport;

import unnamed.AppExecutors;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import unnamed.Logger3;

public class TempDaoManager {
    private String TAG = TempDaoManager.class.getSimpleName();
    private Context mContext;
    /**
     * volatile so the double-checked locking in getInstance never hands a half-built instance to
     * another thread.
     */
    private static volatile TempDaoManager mTempDaoManager;
    private DaoMaster daoMaster;//用户数据库管理者
    private DaoMaster upDaoMaster;//预拉数据库管理者
    private DaoSession daoSession;  //用户数据库会话
    private DaoSession daoUpSession;  //预拉数据库会话


    private TempDaoManager(Context context) {
        this.mContext = context;
    }

    /**
     * Only the first caller's context is used, and only its application context is kept; later
     * contexts are ignored.
     */
    public static TempDaoManager getInstance(Context context) {
        if (mTempDaoManager == null) {
            synchronized (TempDaoManager.class) {
                if (mTempDaoManager == null) {
                    mTempDaoManager = new TempDaoManager(context.getApplicationContext());
                }
            }
        }
        return mTempDaoManager;
    }


    /**
     * Drops both sessions and masters so the next get call opens the databases again. The masters
     * are closed and nulled right away. The sessions are nulled right away; on the main thread they
     * are cleared later, on a background thread.
     */
    public void clean() {
        if (daoSession != null) {
            //在主线程线程中操作，容易阻塞
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                // The field is nulled at once and the old session is cleared through a local copy
                // on a background thread, so getDaoSession can open a new session before that
                // clear finishes.
                final DaoSession oldSession = daoSession;
                daoSession = null;
                AppExecutors.k().executeOnBackgroundThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                oldSession.clear();
                            }
                        }
                );
            } else {
                daoSession.clear();
                daoSession = null;
            }
        }
        if (daoUpSession != null) {
            //在主线程线程中操作，容易阻塞
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                final DaoSession oldUpSession = daoUpSession;
                daoUpSession = null;
                AppExecutors.k().executeOnBackgroundThread(() -> {
                    oldUpSession.clear();
                });
            } else {
                daoUpSession.clear();
                daoUpSession = null;
            }
        }
        // Closing the underlying database makes the old masters unusable, which is why both are
        // nulled just after.
        if (this.daoMaster != null) {
            this.daoMaster.getDatabase().close();
        }
        if (this.upDaoMaster != null) {
            this.upDaoMaster.getDatabase().close();
        }
        this.daoMaster = null;
        this.upDaoMaster = null;
        Logger3.d(TAG, "clean daoMaster = " + daoMaster);
    }

    /**
     * initMyDb runs this with ifNotExists true on each fresh open, so tables already in the file
     * are kept and any listed table that is missing gets created.
     */
    public void createMyTables(Database db, boolean ifNotExists) {
        ChatListModelDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
        GroupInfoDao.createTable(db, ifNotExists);
        SendsiveUpdateTimeDao.createTable(db, ifNotExists);
        GiftCacheModelDao.createTable(db, ifNotExists);
        PermissionConfigInfoDao.createTable(db, ifNotExists);
        LiveRedpacInfoDao.createTable(db, ifNotExists);
        AudioMixModelDao.createTable(db, ifNotExists);
        AvatarFrameInfoDao.createTable(db, ifNotExists);
        PopupModelDao.createTable(db, ifNotExists);
        RoomEnterTextByLevelDao.createTable(db, ifNotExists);
        RoomChatLimitByLevelDao.createTable(db, ifNotExists);
        PkOptionDao.createTable(db, ifNotExists);
        LiveSpeakLimitDao.createTable(db, ifNotExists);
        ChatWordWhiteListDao.createTable(db, ifNotExists);
        ForbidenModelDao.createTable(db, ifNotExists);
        LinkBlackListModelDao.createTable(db, ifNotExists);
        LanguageLabelModelsDao.createTable(db, ifNotExists);
        CacheInfoModelDao.createTable(db, ifNotExists);
        LiveNumberModelDao.createTable(db, ifNotExists);
        GuardianResourceConfigsDao.createTable(db, ifNotExists);
        GiftDbInfoDao.createTable(db, ifNotExists);
        PkResourceModelDao.createTable(db, ifNotExists);
        FollowHintRecordDao.createTable(db, ifNotExists);
        AttentionMsgRecordDao.createTable(db, ifNotExists);
        LiveAttionRecordDao.createTable(db, ifNotExists);
        LiveGameModelDao.createTable(db, ifNotExists);
        PropModelDao.createTable(db, ifNotExists);
        SystemAnnouncementDao.createTable(db, ifNotExists);
    }

    /**
     * Tables of the preload database; PermissionConfigInfo is listed here as well as in the user
     * database because writeRoomPermissions inserts into it right after this runs.
     */
    public void createUpPreTables(Database db, boolean ifNotExists) {
        LabelConfigInfoDao.createTable(db, ifNotExists);
        PermissionConfigInfoDao.createTable(db, ifNotExists);
        LiveAgreementDao.createTable(db, ifNotExists);
        LiveSensitiveWordDao.createTable(db, ifNotExists);
        SendsiveUpdateTimeDao.createTable(db, ifNotExists);
        ClientReportModelDao.createTable(db, ifNotExists);
        BindMobileSwitchModelDao.createTable(db, ifNotExists);
        VCertificationModelDao.createTable(db, ifNotExists);
        TargitLanguageDao.createTable(db, ifNotExists);
    }

    // 获取用户数据库会话
    public  DaoSession getDaoSession(long uid) {
        // The uid is only read when no master is open; once the user database is open, a call with
        // another uid gets the same session, so clean must run before switching users.
        if (daoSession == null) {
            if (daoMaster == null) {
                initMyDb(uid);
            }
            // initMyDb normally sets daoSession too; this covers a master that is open without a
            // session. If opening failed, both stay null and null is returned.
            if (daoSession == null && daoMaster != null) {
                try {
                    daoSession = daoMaster.newSession();
                } catch (Exception we) {
                    // A failure is reported and null is returned, so callers must handle a null
                    // session.
                    CrashReport.INSTANCE.report(we);
                }
            }
        }
        return daoSession;
    }
    // 获取预拉数据库会话
    public  DaoSession getDaoUpSession(Context context) {
        // The context is only used when the preload database is not open yet.
        if (daoUpSession == null) {
            if (upDaoMaster == null) {
                initUpDb(context);
            }
            if (daoUpSession == null && upDaoMaster != null) {
                try {
                    daoUpSession = upDaoMaster.newSession();
                } catch (Exception we) {
                    CrashReport.INSTANCE.report(we);
                }
            }
        }
        return daoUpSession;
    }


    // 初始化用户数据库，
    public  synchronized void initMyDb(long uid) {
        try {
            // The check inside the synchronized method keeps two threads that both saw a null
            // master in a getter from opening the file twice.
            if (null == daoMaster) {
                // Example: uid 42 opens pupwcdb42.db.
                String dbPath = DbConstantsNew.INSTANCE.getMyDbPath(uid);
                DatabaseOpenHelper helper =
                        new DaoMaster.DevOpenHelper(mContext.getApplicationContext(), dbPath);
                // Tables are made before the DaoMaster wraps the same writable database, so the
                // session below sees them.
                createMyTables(helper.getWritableDb(), true);
                daoMaster = new DaoMaster(helper.getWritableDb());
                daoSession = daoMaster.newSession();
                Logger3.d(TAG, "initMyDb myPath = " + dbPath);
            }
        } catch (Exception e) {
            // Any failure is only logged; fields already set stay set, and the others stay null.
            Logger3.b(e);
        }
    }





    /** The room permissions the user card offers, with their names (the app's room_permissions and room_permission_names). */
    private void writeRoomPermissions(Context context, DaoSession session) {
        // The two arrays are paired by index and the loop runs over permissions.length, so names
        // needs at least as many entries. A shorter one throws, which initUpDb catches after the
        // master and session are already set, leaving the earlier rows written.
        String[] permissions = context.getResources().getStringArray(com.ixdevex.uplive.R.array.room_permissions);
        String[] names = context.getResources().getStringArray(com.ixdevex.uplive.R.array.room_permission_names);
        for (int i = 0; i < permissions.length; i++) {
            // insertOrReplace overwrites a row with the same key, so running this on each fresh
            // open does not fail on existing rows.
            session.getPermissionConfigInfoDao().insertOrReplace(new PermissionConfigInfo(permissions[i], names[i], 0));
        }
    }

    // 初始化预拉数据库，
    public synchronized void initUpDb(Context context) {
        try {
            if (null == upDaoMaster) {
                DatabaseOpenHelper helper =
                        new DaoMaster.DevOpenHelper(context, DbConstantsNew.INSTANCE.getPreloadDbPath());
                createUpPreTables(helper.getWritableDb(), true);
                upDaoMaster = new DaoMaster(helper.getWritableDb());
                daoUpSession = upDaoMaster.newSession();
                // Runs on every fresh open, including the first getter call after clean.
                writeRoomPermissions(context, daoUpSession);
            }
        } catch (Exception e) {
            Logger3.b(e);
        }
    }
}
