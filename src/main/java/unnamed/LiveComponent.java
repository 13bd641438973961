package unnamed;

/**
 * A part of the live room that follows the room's life: made when the room's views are, and
 * released when the room is left.
 */
public interface LiveComponent {
    void onCreate();

    void onRelease();
}
