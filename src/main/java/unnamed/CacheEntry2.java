package unnamed;

/** A cached file. */
public class CacheEntry2 {
}
