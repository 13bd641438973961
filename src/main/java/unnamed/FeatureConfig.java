package unnamed;

/** Switches of the room's features that the server's config turns on. */
public final class FeatureConfig {
    private FeatureConfig() {
    }

    /** Whether the stream hands its video frames to the room (for the room's effects). */
    public static boolean isVideoFrameEnabled() {
        return "1".equals(CurrentUserManager.getConfig("video_frame"));
    }
}
