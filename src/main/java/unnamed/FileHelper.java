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
}
