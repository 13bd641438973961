package unnamed;

/**
 * The kinds of feed post (DynamicType): 2 a video, 5 a passed-on video, 7 a recorded video.
 */
public final class DynamicTypeHelper {
    private DynamicTypeHelper() {
    }

    public static boolean isVideoType(int dynamicType) {
        return dynamicType == 2 || dynamicType == 5 || dynamicType == 7;
    }
}
