/*
 * Keeps one helper for the app's SQLite file app.db at version 1, where FeedPublishLocalModelDao
 * creates the only table. getInstance rebuilds the helper whenever the application context differs
 * from the one it was made with. The feed-publish DAO is made with the helper, while the feed-info
 * DAO is made on first request.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixdevex.uplive.feed.model.db.FeedPublishLocalModelDao;

/**
 * The app's own SQLite database (app.db) and its DAOs.
 */
public final class AppDatabaseHolder extends SQLiteOpenHelper {
    /**
     * Shared across callers; it is replaced, not closed, when the context changes.
     */
    private static AppDatabaseHolder instance;
    private final Context context;
    private final FeedPublishLocalModelDao feedPublishLocalModelDao;

    private AppDatabaseHolder(Context context) {
        super(context, "app.db", null, 1);
        this.context = context;
        feedPublishLocalModelDao = new FeedPublishLocalModelDao(this);
    }

    public static synchronized AppDatabaseHolder getInstance() {
        Context app = AppContextProvider.getAppContext();
        // A new application (a new process) opens its own database.
        if (instance == null || instance.context != app) {
            instance = new AppDatabaseHolder(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        FeedPublishLocalModelDao.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades only rerun the table creation; no rows or columns are migrated here.
        FeedPublishLocalModelDao.createTable(db);
    }

    public FeedPublishLocalModelDao getFeedPublishLocalModelDao() {
        return feedPublishLocalModelDao;
    }

    private FeedInfoModelDao feedInfoModelDao;

    /**
     * Same helper as getInstance, including its rebuild on a context change.
     */
    public static AppDatabaseHolder getSession() {
        return getInstance();
    }

    /**
     * Synchronized so concurrent first calls still share a single FeedInfoModelDao on this helper.
     */
    public synchronized FeedInfoModelDao getFeedInfoModelDao() {
        if (feedInfoModelDao == null) {
            feedInfoModelDao = new FeedInfoModelDao(this);
        }
        return feedInfoModelDao;
    }
}
