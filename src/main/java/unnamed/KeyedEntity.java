package unnamed;

/** An entity with a key of type K. */
public interface KeyedEntity<T, K> {
}
