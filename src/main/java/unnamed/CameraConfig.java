package unnamed;

/** The camera capture's settings of the moment: the frame-rate limit (0: none) it starts with. */
public final class CameraConfig {
    public static int limitFps;

    private CameraConfig() {
    }
}
