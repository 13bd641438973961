package unnamed;

import com.ixdevex.uplive.common.AppConfig;

import java.io.File;

/**
 * The files a recorded video left in the cache (its frames directories), removed when the post
 * is given up or sent.
 */
public final class VideoResourceHelper {
    private VideoResourceHelper() {
    }

    public static void clearCache() {
        File[] dirs = new File(AppConfig.cacheDir).listFiles(f -> f.isDirectory() && f.getName().startsWith("frames_"));
        if (dirs == null) {
            return;
        }
        for (File dir : dirs) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
            dir.delete();
        }
    }
}
