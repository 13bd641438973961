package unnamed;

import android.content.Context;

import com.ixdevex.uplive.tempgd.DaoMaster;
import com.ixdevex.uplive.tempgd.DaoSession;

import java.util.HashMap;
import java.util.Map;
import com.ixdevex.uplive.chat.im.ChatDbHelper;
import com.ixdevex.uplive.tempgd.LiveAgreementDao;

/**
 * Opens a user's own database (one file a user, named by the uid, see
 * {@link UserSession#getUserDbName()}) and keeps one greenDAO session a user for the live room's
 * records, games and switches.
 */
public final class DatabaseManager {
    private static final Map<Long, DaoSession> SESSIONS = new HashMap<>();

    private DatabaseManager() {
    }

    static String dbFileName(long uid) {
        return "uplive_user_" + uid + ".db";
    }

    /** The session of the signed-in user. */
    public static DaoSession getDaoSession(Context context) {
        return getDaoSession(context, UserSession.getUid());
    }

    /** The session of the user's database; null without a context or a user. */
    public static synchronized DaoSession getDaoSession(Context context, long uid) {
        if (context == null || uid <= 0) return null;
        DaoSession session = SESSIONS.get(uid);
        if (session == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context.getApplicationContext(), dbFileName(uid));
            session = new DaoMaster(helper.getWritableDatabase()).newSession();
            SESSIONS.put(uid, session);
        }
        return session;
    }

    /** The session of the database with the given name (a uid in text); null for another name. */
    public static DaoSession getDaoSession(Context context, String userDbName) {
        try {
            return getDaoSession(context, Long.parseLong(userDbName));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The same session, for the callers that open the database through a helper. */
    public static DaoSession getHelper(Context context, long uid) {
        return getDaoSession(context, uid);
    }

    /** Closes and forgets the open sessions (after sign-out). */
    public static synchronized void clear() {
        for (DaoSession session : SESSIONS.values()) {
            session.getDatabase().close();
        }
        SESSIONS.clear();
    }

    /** The signed-in user's database (getDaoSession). */
    public static DaoSession getInstance(Context context) {
        return getDaoSession(context);
    }
}
