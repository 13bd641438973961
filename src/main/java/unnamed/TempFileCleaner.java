package unnamed;

import android.content.Context;

import java.io.File;

/** Deletes the files the live room leaves in the cache folder (stickers, captures, downloads in progress). */
public final class TempFileCleaner {
    public static final String DIR = "live_temp";

    private TempFileCleaner() {
    }

    public static File getTempDir(Context context) {
        return new File(context.getCacheDir(), DIR);
    }

    /** Empties the live room's temporary folder; returns how many files were deleted. */
    public static int clean() {
        Context context = AppContextProvider.getContext();
        if (context == null) {
            return 0;
        }
        return delete(getTempDir(context));
    }

    private static int delete(File dir) {
        File[] files = dir.listFiles();
        int n = 0;
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    n += delete(f);
                }
                if (f.delete()) {
                    n++;
                }
            }
        }
        return n;
    }
}
