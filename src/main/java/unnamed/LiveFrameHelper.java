package unnamed;

/**
 * Fits the room's video into its container: the size that keeps the video's aspect ratio and
 * fills the container (cropping the rest), as the room shows its streams.
 */
public class LiveFrameHelper {
    /** {width, height} of the video scaled to cover a container of the given size. */
    public static int[] coverSize(int videoWidth, int videoHeight, int containerWidth, int containerHeight) {
        if (videoWidth <= 0 || videoHeight <= 0) return new int[]{containerWidth, containerHeight};
        float scale = Math.max(containerWidth / (float) videoWidth, containerHeight / (float) videoHeight);
        return new int[]{Math.round(videoWidth * scale), Math.round(videoHeight * scale)};
    }
}
