package unnamed;

import java.io.File;

/** File chores. */
public final class FileHelper {
    private FileHelper() {
    }

    /** Makes the folders a file is to be written in; false where they can't be made. */
    public static boolean prepareFile(File file) {
        File parent = file.getAbsoluteFile().getParentFile();
        return parent == null || parent.isDirectory() || parent.mkdirs();
    }
}
