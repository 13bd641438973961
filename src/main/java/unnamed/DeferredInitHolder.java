package unnamed;

/**
 * Marks a holder whose views are set up later (when first shown), not when the room's views are:
 * the bottom bar skips it when it hands out its root view.
 */
public interface DeferredInitHolder {
}
