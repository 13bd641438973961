/*
 * Stores feed posts as marshalled Parcel bytes keyed by rid. load reads one row's bytes back
 * through FeedInfoModel.CREATOR, and delete removes a row by the model's rid.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Parcel;

import com.ixdevex.uplive.feed.model.db.FeedInfoModel;

/** The feed posts kept in the app's database (table feed_info: the post's rid and its parcel). */
public class FeedInfoModelDao {
    static final String TABLE = "feed_info";
    private final SQLiteOpenHelper helper;

    public FeedInfoModelDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    private SQLiteDatabase db() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Running this on every access means the table exists before any query or delete, even on
        // a fresh database.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (rid INTEGER PRIMARY KEY, data BLOB)");
        return db;
    }

    public FeedInfoModel load(long rid) {
        try (Cursor c = db().query(TABLE, new String[]{"data"}, "rid = ?", new String[]{String.valueOf(rid)},
                null, null, null)) {
            // Returns null when no row has this rid.
            if (!c.moveToFirst()) {
                return null;
            }
            byte[] data = c.getBlob(0);
            Parcel parcel = Parcel.obtain();
            try {
                parcel.unmarshall(data, 0, data.length);
                // unmarshall leaves the position at the end of the data, so it is reset to 0 for
                // createFromParcel to read from the start.
                parcel.setDataPosition(0);
                return FeedInfoModel.CREATOR.createFromParcel(parcel);
            } finally {
                // The finally block returns the parcel to its pool even when createFromParcel
                // throws.
                parcel.recycle();
            }
        }
    }

    public void delete(FeedInfoModel model) {
        db().delete(TABLE, "rid = ?", new String[]{String.valueOf(model.getRid())});
    }
}
