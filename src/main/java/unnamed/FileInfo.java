package unnamed;

import java.util.logging.Level;

/** A named log channel (getLogger) that file infos and debug listeners report through. */
public class FileInfo {
    public final String name;

    public FileInfo(String name) {
        this.name = name;
    }

    public static FileInfo getLogger(String name) {
        return new FileInfo(name);
    }

    public void error(String message, Throwable t) {
        java.util.logging.Logger.getLogger(name).log(Level.SEVERE, message, t);
    }
}
