package unnamed;

import android.graphics.Bitmap;

import com.ixdevex.uplive.common.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a picture made by the app (a video's cover frame) into the app's cache as a JPEG.
 */
public final class BitmapSaver {
    /** The start of the saved files' names. */
    public static final String PREFIX = "cover_";

    private BitmapSaver() {
    }

    /** The saved file's path. */
    public static String saveToCache(LiveManager manager, Bitmap bitmap) throws IOException {
        File dir = new File(AppConfig.cacheDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("no cache directory " + dir);
        }
        File file = new File(dir, PREFIX + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }
}
