// Stand-in for Tencent WCDB 2 (not served by Maven Central): a column's constraint clause.
package com.tencent.wcdb.winq;

public class ColumnConstraint {
    private final StringBuilder sql = new StringBuilder();

    public ColumnConstraint primaryKey() {
        sql.append(" PRIMARY KEY");
        return this;
    }

    public ColumnConstraint autoIncrement() {
        sql.append(" AUTOINCREMENT");
        return this;
    }

    public ColumnConstraint notNull() {
        sql.append(" NOT NULL");
        return this;
    }

    String getSql() {
        return sql.toString();
    }
}
