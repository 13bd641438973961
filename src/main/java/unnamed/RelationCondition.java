/*
 * Query condition that, when applied to an ObjectBox QueryBuilder, adds a relation-count
 * condition.
 */
package unnamed;

import io.objectbox.query.QueryBuilder;
import io.objectbox.relation.RelationInfo;

public class RelationCondition<T> extends QueryConditionBase<T> {
    public final RelationInfo<T, ?> relationInfo;
    public final int index;

    public RelationCondition(RelationInfo<T, ?> relationInfo, int index) {
        super();
        this.relationInfo = relationInfo;
        this.index = index;
    }

    @Override
    public void apply(QueryBuilder<T> builder) {
        // index is passed to relationCount as the count to match.
        builder.relationCount(relationInfo, index);
    }
}
