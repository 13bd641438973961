package unnamed;

/**
 * The screen limits of the pictures decoded for display: the longest side, in pixels, that a
 * decoded picture is held to (the live room lifts it, to Integer.MAX_VALUE, for its animations).
 */
public final class ScreenParams {
    public static int maxSide = 1920;

    private ScreenParams() {
    }
}
