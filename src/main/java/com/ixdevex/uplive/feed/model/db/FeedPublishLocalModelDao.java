/*
 * Keeps pending posts in one SQLite table reached through the given SQLiteOpenHelper. createTable
 * builds the table when it is missing, insert stores a model and writes the new row id back into
 * it, delete removes a row by that id, and loadAll rebuilds one user's models. Every field of
 * FeedPublishLocalModel except response has its own column, and the resource list is stored as a
 * single text joined by line breaks.
 */
package com.ixdevex.uplive.feed.model.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The posts not yet taken by the backend, in the app's SQLite database (table feed_publish_local).
 */
public class FeedPublishLocalModelDao {
    static final String TABLE = "feed_publish_local";
    private final SQLiteOpenHelper helper;

    public FeedPublishLocalModelDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public static void createTable(SQLiteDatabase db) {
        // IF NOT EXISTS makes repeated calls harmless, and with AUTOINCREMENT deleted ids are
        // never handed out again.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, uid INTEGER,"
                + " dynamic_type INTEGER, text TEXT, resources TEXT, cover_url TEXT, location TEXT, resource_desp TEXT,"
                + " form_uid INTEGER, topic_id INTEGER, share_channel INTEGER)");
    }

    /** Stores the post and gives it its row id. */
    public long insert(FeedPublishLocalModel model) {
        ContentValues values = new ContentValues();
        values.put("uid", model.getUid());
        values.put("dynamic_type", model.getDynamicType());
        values.put("text", model.getText());
        // For example, a.jpg and b.jpg are stored as "a.jpg\nb.jpg", and loadAll splits on the
        // same line break; an empty list is stored as "" and loads back as an empty list.
        values.put("resources", TextUtils.join("\n", model.getResourceArrayList()));
        values.put("cover_url", model.getCoverUrl());
        values.put("location", model.getLocation());
        values.put("resource_desp", model.getResourceDesp());
        values.put("form_uid", model.getFormUid());
        values.put("topic_id", model.getTopicId());
        values.put("share_channel", model.getShareChannel());
        // SQLiteDatabase.insert returns -1 when the row could not be stored, and that -1 is then
        // written into the model as its id.
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        model.setId(id);
        return id;
    }

    public void delete(FeedPublishLocalModel model) {
        // Matches only the row id, so a model whose id is 0 or -1 matches no row and nothing is
        // removed.
        helper.getWritableDatabase().delete(TABLE, "_id = ?", new String[]{String.valueOf(model.getId())});
    }

    /** The user's posts still waiting, oldest first. */
    public List<FeedPublishLocalModel> loadAll(long uid) {
        List<FeedPublishLocalModel> list = new ArrayList<>();
        // try-with-resources closes the cursor even if a column lookup throws, and ordering by _id
        // returns the posts in the order they were inserted.
        try (Cursor c = helper.getReadableDatabase().query(TABLE, null, "uid = ?", new String[]{String.valueOf(uid)},
                null, null, "_id")) {
            while (c.moveToNext()) {
                FeedPublishLocalModel m = new FeedPublishLocalModel();
                m.setId(c.getLong(c.getColumnIndexOrThrow("_id")));
                // Taken from the argument, because the query already kept only this user's rows.
                m.setUid(uid);
                m.setDynamicType(c.getInt(c.getColumnIndexOrThrow("dynamic_type")));
                m.setText(c.getString(c.getColumnIndexOrThrow("text")));
                String resources = c.getString(c.getColumnIndexOrThrow("resources"));
                // A NULL or empty column gives an empty list. split drops trailing empty strings,
                // so a trailing line break adds no entry.
                m.setResourceArrayList(TextUtils.isEmpty(resources) ? new ArrayList<>()
                        : new ArrayList<>(Arrays.asList(resources.split("\n"))));
                // NULL text columns come back as "" through the model's setters.
                m.setCoverUrl(c.getString(c.getColumnIndexOrThrow("cover_url")));
                m.setLocation(c.getString(c.getColumnIndexOrThrow("location")));
                m.setResourceDesp(c.getString(c.getColumnIndexOrThrow("resource_desp")));
                m.setFormUid(c.getLong(c.getColumnIndexOrThrow("form_uid")));
                m.setTopicId(c.getLong(c.getColumnIndexOrThrow("topic_id")));
                m.setShareChannel(c.getInt(c.getColumnIndexOrThrow("share_channel")));
                list.add(m);
            }
        }
        return list;
    }
}
