package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Collections that are never null. */
public final class CollectionUtil {
    private CollectionUtil() {
    }

    /** An unmodifiable copy of the map, or an empty map for null. */
    public static <K, V> Map<K, V> toSafeMap(Map<K, V> map) {
        if (map == null) {
            return Collections.emptyMap();
        }
        return Collections.unmodifiableMap(new HashMap<>(map));
    }
}
