package unnamed;

import android.content.Context;

import com.ixdevex.uplive.chat.im.ChatDbHelper;
import com.ixdevex.uplive.tempgd.DaoSession;
import com.ixdevex.uplive.tempgd.LiveAgreementDao;

/**
 * The app's greenDAO session (the device database that ChatDbHelper opens), with the tables the
 * live room keeps made sure of (databases made before they existed get them on first use).
 */
public final class DatabaseManager {
    private DatabaseManager() {
    }

    public static DaoSession getDaoSession(Context context) {
        DaoSession session = ChatDbHelper.getInstance(context).getDaoSession();
        LiveAgreementDao.createTable(session.getDatabase(), true);
        return session;
    }
}
