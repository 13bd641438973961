package unnamed;

/** A video platform. */
public interface Platform {
}
