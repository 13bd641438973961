package unnamed;

import java.io.File;
import java.io.IOException;

/** File system helpers. */
public final class FileHelper {
    private FileHelper() {
    }

    /** Makes the file's folders and the file itself if it is missing; false when it can't. */
    public static boolean prepareFile(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.isFile() || file.createNewFile();
        } catch (IOException e) {
            Logger3.error("FileHelper", "prepareFile " + file, e);
            return false;
        }
    }

    /** Whether the file is a video, by its name's extension. */
    public static boolean isVideo(String path) {
        String mime = java.net.URLConnection.guessContentTypeFromName(path);
        if (mime == null) {
            String lower = path.toLowerCase(java.util.Locale.ROOT);
            return lower.endsWith(".mp4") || lower.endsWith(".3gp") || lower.endsWith(".mkv") || lower.endsWith(".webm") || lower.endsWith(".mov");
        }
        return mime.startsWith("video");
    }

    /**
     * A picture to post: one larger than 1920 pixels a side is scaled down into a JPEG in the
     * cache, whose path is answered; any other picture is posted as it is (its own path).
     */
    public static String processImage(LiveManager manager, String path) {
        android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, bounds);
        int side = Math.max(bounds.outWidth, bounds.outHeight);
        if (side <= 1920) {
            return path;
        }
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inSampleSize = Integer.highestOneBit(Math.max(1, side / 1920));
        android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > 1920) {
            int width = Math.max(1, (int) ((long) bitmap.getWidth() * 1920 / longest));
            int height = Math.max(1, (int) ((long) bitmap.getHeight() * 1920 / longest));
            bitmap = android.graphics.Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        try {
            return BitmapSaver.saveToCache(manager, bitmap);
        } catch (IOException e) {
            Logger3.error("FileHelper", "processImage " + path, e);
            return path;
        }
    }
}
