package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** File helpers of the app. */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Writes data to the file at path (its folder made), replacing it unless append; false when it
     * couldn't be written.
     */
    public static boolean writeBytes(String path, byte[] data, boolean append) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            Logger3.logException(e);
            return false;
        }
    }
}
