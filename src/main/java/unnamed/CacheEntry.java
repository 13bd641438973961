package unnamed;

/** One cached value. */
public class CacheEntry {
}
