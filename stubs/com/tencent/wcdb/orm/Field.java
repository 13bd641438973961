// Stand-in for Tencent WCDB 2 (not served by Maven Central): a mapped member of an ORM class, named by its
// column and numbered by its field id.
package com.tencent.wcdb.orm;

import com.tencent.wcdb.winq.Column;

public class Field<T> extends Column {
    private final TableBinding<T> binding;
    private final int fieldId;
    private final boolean autoIncrement;
    private final boolean primaryKey;

    public Field(String name, TableBinding<T> binding, int fieldId, boolean isAutoIncrement, boolean isPrimaryKey) {
        super(name);
        this.binding = binding;
        this.fieldId = fieldId;
        this.autoIncrement = isAutoIncrement;
        this.primaryKey = isPrimaryKey;
    }

    public int getFieldId() {
        return fieldId;
    }

    public TableBinding<T> getTableBinding() {
        return binding;
    }

    public boolean isAutoIncrement() {
        return autoIncrement;
    }

    public boolean isPrimaryKey() {
        return primaryKey;
    }
}
