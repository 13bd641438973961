// Stand-in for Tencent WCDB 2 (not served by Maven Central): the column definitions of one ORM class, from
// which a table is created.
package com.tencent.wcdb.orm;

import com.tencent.wcdb.winq.ColumnDef;

import java.util.ArrayList;
import java.util.List;

public class Binding {
    private final List<ColumnDef> columnDefs = new ArrayList<>();

    public Binding addColumnDef(ColumnDef def) {
        columnDefs.add(def);
        return this;
    }

    public String createTableSql(String tableName) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(tableName).append("\" (");
        for (int i = 0; i < columnDefs.size(); i++) {
            sql.append(i == 0 ? "" : ", ").append(columnDefs.get(i).getSql());
        }
        return sql.append(")").toString();
    }
}
