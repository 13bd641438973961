// Stand-in for Tencent WCDB 2 (not served by Maven Central): one ORDER BY term.
package com.tencent.wcdb.winq;

public class OrderingTerm {
    private final String sql;

    OrderingTerm(String sql) {
        this.sql = sql;
    }

    public String getSql() {
        return sql;
    }
}
