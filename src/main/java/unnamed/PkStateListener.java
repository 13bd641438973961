package unnamed;

/**
 * Told when a PK starts and stops in the room. The room's controller passes these on to its
 * subclasses (which call super), so the base answers are "not interested".
 */
public interface PkStateListener {
    default void onPkStart() {
    }

    default void onPkStop() {
    }

    default void updatePkStatus(boolean isPking, String callFrom) {
    }
}
