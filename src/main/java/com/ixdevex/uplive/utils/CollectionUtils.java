/*
 * Tells whether a collection or map holds nothing, counting null as empty, so callers need no null
 * check first.
 */
package com.ixdevex.uplive.utils;

import java.util.Collection;
import java.util.Map;

/** Null-safe emptiness checks for collections and maps. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * A null collection gives false, since null counts as empty.
     */
    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }
}
