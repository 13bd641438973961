package unnamed;

import io.objectbox.query.QueryBuilder;

/** A condition that adds itself to a query. */
public abstract class QueryConditionBase<T> {
    public abstract void apply(QueryBuilder<T> builder);
}
