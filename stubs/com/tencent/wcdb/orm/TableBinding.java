// Stand-in for Tencent WCDB 2 (not served by Maven Central): what an ORM class's generated binding supplies.
package com.tencent.wcdb.orm;

import com.tencent.wcdb.core.PreparedStatement;

public interface TableBinding<T> {
    Field<T>[] allBindingFields();

    Binding baseBinding();

    Class<T> bindingType();

    <R extends T> R extractObject(Field<T>[] fields, PreparedStatement preparedStatement, Class<R> cls)
            throws ReflectiveOperationException;

    void bindField(T object, Field<T> field, int index, PreparedStatement preparedStatement);

    boolean isAutoIncrement(T object);

    void setLastInsertRowId(T object, long rowId);
}
