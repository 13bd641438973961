/*
 * Stores CacheEntry objects by string key; release lets go of the cache.
 */
package unnamed;

public interface ResourceCache {
    void put(String key, CacheEntry cacheEntry);

    CacheEntry get(String key);

    void release();
}
