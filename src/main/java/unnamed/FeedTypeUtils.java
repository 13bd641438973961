package unnamed;

/**
 * The feed's dynamic types: 0 text only, 1 pictures, 2 video (recorded or picked), 3 a video
 * shared from a live room's replay.
 */
public final class FeedTypeUtils {
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_REPLAY_VIDEO = 3;

    private FeedTypeUtils() {
    }

    public static boolean isVideoType(int dynamicType) {
        return dynamicType == TYPE_VIDEO || dynamicType == TYPE_REPLAY_VIDEO;
    }

    public static boolean isVideo(int dynamicType) {
        return isVideoType(dynamicType);
    }

    /** The video's address: a video post's first resource, else empty. */
    public static String getVideoUrl(com.ixdevex.uplive.feed.model.db.FeedInfoModel model) {
        if (model == null || !isVideo(model.getDynamicType()) || model.getContent() == null
                || model.getContent().getResourceUrls() == null || model.getContent().getResourceUrls().isEmpty()) {
            return "";
        }
        return model.getContent().getResourceUrls().get(0);
    }

    /** A published post of a type the lists show (text, pictures, video) brings its list back to the top. */
    public static boolean needsListRefresh(int dynamicType) {
        return dynamicType >= TYPE_TEXT && dynamicType <= TYPE_REPLAY_VIDEO;
    }
}
