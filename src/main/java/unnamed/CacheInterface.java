/*
 * Callers use it to read, store, remove, list and trim keyed values, and to log the cache's stats.
 */
package unnamed;

import java.util.Map;

/** A size-bounded cache. */
public interface CacheInterface<K, V> {
    void evictAll();

    V get(K key);

    V put(K key, V value);

    V remove(K key);

    Map<K, V> snapshot();

    int maxSize();

    int size();

    void logStats();

    void trimToSize(int newCacheSize);
}
