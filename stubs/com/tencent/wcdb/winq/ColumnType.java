// Stand-in for Tencent WCDB 2 (com.tencent.wcdb:main, not served by Maven Central; its engine is native):
// the column types of SQLite's storage classes.
package com.tencent.wcdb.winq;

public enum ColumnType {
    Null, Integer, Float, Text, BLOB;

    String sql() {
        switch (this) {
            case Integer: return "INTEGER";
            case Float: return "REAL";
            case Text: return "TEXT";
            case BLOB: return "BLOB";
            default: return "";
        }
    }
}
