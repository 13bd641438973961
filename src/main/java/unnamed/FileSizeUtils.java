/*
 * Turns a byte count into text with a binary unit (B, KB, MB or GB), chosen by the first power of
 * 1024 the count stays under.
 */
package unnamed;

import java.util.Locale;

/**
 * File sizes as text for the logs: 512 gives "512B", 52340 "51.11KB", 3 MB "3.00MB".
 */
public final class FileSizeUtils {
    private FileSizeUtils() {
    }

    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024 * 1024) {
            // Locale.US keeps a dot as the decimal mark, so 1536 bytes gives "1.50KB".
            return String.format(Locale.US, "%.2fKB", bytes / 1024.0);
        }
        if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", bytes / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.2fGB", bytes / (1024.0 * 1024 * 1024));
    }
}
