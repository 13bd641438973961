// Stand-in for Tencent WCDB 2 (not served by Maven Central; its engine is native): one statement over
// Android's own SQLite. Values are bound by 1-based parameter index and read by 0-based column index.
package com.tencent.wcdb.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.wcdb.winq.ColumnType;

/**
 * Here an instance wraps either a compiled statement, for bind calls, or a cursor, for read calls,
 * never both, unlike WCDB's PreparedStatement, which binds and steps one statement.
 */
public class PreparedStatement {
    private final SQLiteStatement statement;
    private final Cursor cursor;

    PreparedStatement(SQLiteStatement statement) {
        this.statement = statement;
        this.cursor = null;
    }

    PreparedStatement(Cursor cursor) {
        this.statement = null;
        this.cursor = cursor;
    }

    public void bindInteger(long value, int index) {
        statement.bindLong(index, value);
    }

    public void bindDouble(double value, int index) {
        statement.bindDouble(index, value);
    }

    public void bindText(String value, int index) {
        statement.bindString(index, value);
    }

    public void bindBLOB(byte[] value, int index) {
        statement.bindBlob(index, value);
    }

    public void bindNull(int index) {
        statement.bindNull(index);
    }

    public ColumnType getColumnType(int index) {
        switch (cursor.getType(index)) {
            case Cursor.FIELD_TYPE_INTEGER: return ColumnType.Integer;
            case Cursor.FIELD_TYPE_FLOAT: return ColumnType.Float;
            case Cursor.FIELD_TYPE_STRING: return ColumnType.Text;
            case Cursor.FIELD_TYPE_BLOB: return ColumnType.BLOB;
            default: return ColumnType.Null;
        }
    }

    public int getInt(int index) {
        return cursor.getInt(index);
    }

    public long getLong(int index) {
        return cursor.getLong(index);
    }

    public double getDouble(int index) {
        return cursor.getDouble(index);
    }

    public String getText(int index) {
        return cursor.getString(index);
    }

    public byte[] getBLOB(int index) {
        return cursor.getBlob(index);
    }
}
