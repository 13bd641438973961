// Stand-in for Tencent WCDB 2 (not served by Maven Central): a column definition of CREATE TABLE.
package com.tencent.wcdb.winq;

public class ColumnDef {
    private final Column column;
    private final ColumnType type;
    private ColumnConstraint constraint;

    public ColumnDef(Column column, ColumnType type) {
        this.column = column;
        this.type = type;
    }

    public ColumnDef constraint(ColumnConstraint constraint) {
        this.constraint = constraint;
        return this;
    }

    public String getSql() {
        return "\"" + column.getName() + "\" " + type.sql() + (constraint == null ? "" : constraint.getSql());
    }
}
