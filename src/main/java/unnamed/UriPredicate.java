/*
 * Singleton predicate over Uri values that casts each tested object and delegates the decision to
 * IntentSanitizer.Builder.i; and, or and negate combine it through PredicateOps.
 */
package unnamed;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class UriPredicate implements Predicate {
    public static final UriPredicate INSTANCE;

    static {
        INSTANCE = new UriPredicate();
    }

    @Override
    public Predicate and(Predicate predicate) {
        return PredicateOps.and(this, predicate);
    }

    @Override
    public Predicate negate() {
        return PredicateOps.negate(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return PredicateOps.or(this, predicate);
    }

    @Override
    public final boolean test(Object object) {
        // An argument that is not a Uri fails here with ClassCastException.
        return IntentSanitizer.Builder.i((Uri)object);
    }
}
