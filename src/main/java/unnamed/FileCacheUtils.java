package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Makes a video's frame pictures, to choose its cover from: one every interval into a directory of
 * the cache named after the video, on a background thread.
 */
public final class FileCacheUtils {
    public interface Callback {
        void onError(Throwable throwable);

        void finish();
    }

    private FileCacheUtils() {
    }

    /** The directory (under the cache) of a video's frames. */
    public static String framesDir(String videoPath) {
        return new File(com.ixdevex.uplive.common.AppConfig.cacheDir,
                "frames_" + Integer.toHexString(String.valueOf(videoPath).hashCode())).getAbsolutePath();
    }

    /**
     * Writes the video's frames, one each intervalUs microseconds, as JPEGs into the frames
     * directory under cacheDir (emptied first), then tells the callback.
     */
    public static void trimDirectory(String videoPath, String cacheDir, long intervalUs, Callback callback) {
        AppExecutors.getInstance().executeOnBackgroundThread(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                File dir = new File(framesDir(videoPath));
                File[] old = dir.listFiles();
                if (old != null) {
                    for (File f : old) {
                        f.delete();
                    }
                }
                if (!dir.exists() && !dir.mkdirs()) {
                    throw new IllegalStateException("no directory " + dir);
                }
                retriever.setDataSource(videoPath);
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                long durationUs = duration == null ? 0 : Long.parseLong(duration) * 1000L;
                int count = 0;
                for (long t = 0; t <= durationUs; t += Math.max(1, intervalUs)) {
                    Bitmap frame = retriever.getFrameAtTime(t, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    if (frame == null) {
                        continue;
                    }
                    try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%05d.jpg", count++)))) {
                        frame.compress(Bitmap.CompressFormat.JPEG, 85, out);
                    }
                }
                if (count == 0) {
                    throw new IllegalStateException("no frame in " + videoPath);
                }
                callback.finish();
            } catch (Throwable t) {
                callback.onError(t);
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        });
    }
}
