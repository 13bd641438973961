// Stand-in for Tencent WCDB 2 (com.tencent.wcdb:main, not served by Maven Central; its engine is native): a
// database file with WCDB's ORM calls, kept for real in Android's own SQLite. Objects go in and out through
// their TableBinding; conditions and values are bound as parameters.
package com.tencent.wcdb.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.wcdb.orm.Field;
import com.tencent.wcdb.orm.TableBinding;
import com.tencent.wcdb.winq.Expression;
import com.tencent.wcdb.winq.OrderingTerm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Database {
    private final SQLiteDatabase db;

    public Database(String path) {
        File parent = new File(path).getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        db = SQLiteDatabase.openOrCreateDatabase(path, null);
    }

    /**
     * WCDB's createTable also adds to an existing table the columns its binding has gained since.
     * This stub only runs CREATE TABLE IF NOT EXISTS, so a table that already exists keeps its old
     * columns, and later inserts or selects that name a new column fail.
     */
    public <T> boolean createTable(String tableName, TableBinding<T> binding) {
        db.execSQL(binding.baseBinding().createTableSql(tableName));
        return true;
    }

    public <T> void insertObject(T object, Field<T>[] fields, String tableName) {
        insert("INSERT", object, fields, tableName);
    }

    public <T> void insertOrReplaceObject(T object, Field<T>[] fields, String tableName) {
        insert("INSERT OR REPLACE", object, fields, tableName);
    }

    private <T> void insert(String verb, T object, Field<T>[] fields, String tableName) {
        TableBinding<T> binding = fields[0].getTableBinding();
        boolean auto = binding.isAutoIncrement(object);
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < fields.length; i++) {
            names.append(i == 0 ? "" : ", ").append('"').append(fields[i].getName()).append('"');
            marks.append(i == 0 ? "?" : ", ?");
        }
        SQLiteStatement statement = db.compileStatement(verb + " INTO \"" + tableName + "\" (" + names + ") VALUES (" + marks + ")");
        PreparedStatement prepared = new PreparedStatement(statement);
        boolean autoKeyed = false;
        for (int i = 0; i < fields.length; i++) {
            if (auto && fields[i].isAutoIncrement()) {
                prepared.bindNull(i + 1);
                autoKeyed = true;
            } else {
                binding.bindField(object, fields[i], i + 1, prepared);
            }
        }
        long rowId = statement.executeInsert();
        statement.close();
        if (autoKeyed) {
            binding.setLastInsertRowId(object, rowId);
        }
    }

    public <T> void updateObject(T object, Field<T>[] fields, String tableName, Expression condition) {
        TableBinding<T> binding = fields[0].getTableBinding();
        StringBuilder sets = new StringBuilder();
        for (int i = 0; i < fields.length; i++) {
            sets.append(i == 0 ? "" : ", ").append('"').append(fields[i].getName()).append("\" = ?");
        }
        String[] args = condition.getArgs();
        SQLiteStatement statement = db.compileStatement("UPDATE \"" + tableName + "\" SET " + sets + " WHERE " + condition.getSql());
        PreparedStatement prepared = new PreparedStatement(statement);
        for (int i = 0; i < fields.length; i++) {
            binding.bindField(object, fields[i], i + 1, prepared);
        }
        for (int i = 0; i < args.length; i++) {
            statement.bindString(fields.length + i + 1, args[i]);
        }
        statement.executeUpdateDelete();
        statement.close();
    }

    public void deleteObjects(String tableName, Expression condition) {
        db.delete("\"" + tableName + "\"", condition.getSql(), condition.getArgs());
    }

    public void deleteObjects(String tableName) {
        db.delete("\"" + tableName + "\"", null, null);
    }

    public <T> List<T> getAllObjects(Field<T>[] fields, String tableName) {
        return getAllObjects(fields, tableName, null, null);
    }

    public <T> List<T> getAllObjects(Field<T>[] fields, String tableName, Expression condition) {
        return getAllObjects(fields, tableName, condition, null);
    }

    public <T> List<T> getAllObjects(Field<T>[] fields, String tableName, Expression condition, OrderingTerm order) {
        TableBinding<T> binding = fields[0].getTableBinding();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < fields.length; i++) {
            names.append(i == 0 ? "" : ", ").append('"').append(fields[i].getName()).append('"');
        }
        String sql = "SELECT " + names + " FROM \"" + tableName + "\""
                + (condition == null ? "" : " WHERE " + condition.getSql())
                + (order == null ? "" : " ORDER BY " + order.getSql());
        List<T> out = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, condition == null ? null : condition.getArgs())) {
            PreparedStatement prepared = new PreparedStatement(cursor);
            while (cursor.moveToNext()) {
                out.add(binding.extractObject(fields, prepared, binding.bindingType()));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    public <T> T getFirstObject(Field<T>[] fields, String tableName, Expression condition) {
        List<T> all = getAllObjects(fields, tableName, condition, null);
        return all.isEmpty() ? null : all.get(0);
    }

    public void close() {
        db.close();
    }
}
