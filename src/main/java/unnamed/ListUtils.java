/*
 * Emptiness checks that accept null: null counts as empty, so isEmpty(null) is true.
 */
package unnamed;

import java.util.Collection;

/** Small checks on lists. */
public final class ListUtils {
    private ListUtils() {
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
