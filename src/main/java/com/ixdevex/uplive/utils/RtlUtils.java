package com.ixdevex.uplive.utils;

import java.util.Collection;

/**
 * Small helpers of the app's lists.
 */
public final class RtlUtils {
    private RtlUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
