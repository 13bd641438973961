// Stand-in for Tencent WCDB 2 (not served by Maven Central): a WHERE condition as SQL text with '?' parameters.
package com.tencent.wcdb.winq;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Expression {
    private final String sql;
    private final List<Object> args;

    Expression(String sql, Object... args) {
        this.sql = sql;
        this.args = new ArrayList<>(Arrays.asList(args));
    }

    public Expression and(Expression other) {
        Expression e = new Expression("(" + sql + ") AND (" + other.sql + ")");
        e.args.addAll(args);
        e.args.addAll(other.args);
        return e;
    }

    public String getSql() {
        return sql;
    }

    public String[] getArgs() {
        String[] out = new String[args.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = String.valueOf(args.get(i));
        }
        return out;
    }
}
