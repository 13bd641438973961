// Stand-in for Tencent WCDB 2 (not served by Maven Central): a column name, with the conditions and orderings
// callers build from it. Conditions carry their values as bound parameters.
package com.tencent.wcdb.winq;

public class Column {
    private final String name;

    public Column(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Expression eq(long value) {
        return new Expression("\"" + name + "\" = ?", value);
    }

    public Expression eq(String value) {
        return new Expression("\"" + name + "\" = ?", value);
    }

    public Expression gt(long value) {
        return new Expression("\"" + name + "\" > ?", value);
    }

    public OrderingTerm order(Order order) {
        return new OrderingTerm("\"" + name + "\" " + (order == Order.Desc ? "DESC" : "ASC"));
    }
}
