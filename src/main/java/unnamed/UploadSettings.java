package unnamed;

import com.google.protobuf.ByteString;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * How files are uploaded, as the server last said (NewUploadType): type 1 sends them as protobuf,
 * 0 as a multipart form; files above the size limit (bytes, 0 for none) are not sent by protobuf.
 * Until the server has been asked (or after reset) the type is unknown and the next upload asks.
 */
public final class UploadSettings {
    public static final int TYPE_UNKNOWN = -1;
    public static final int TYPE_FORM = 0;
    public static final int TYPE_PB = 1;

    private static volatile int uploadType = TYPE_UNKNOWN;
    private static volatile long uploadFileSize = 0;
    private static volatile boolean queried;

    private UploadSettings() {
    }

    public static boolean needsUploadTypeQuery() {
        return !queried;
    }

    public static void reset() {
        uploadType = TYPE_UNKNOWN;
        uploadFileSize = 0;
    }

    public static void setUploadType(int type) {
        uploadType = type;
        queried = true;
    }

    public static void setUploadFileSize(long size) {
        uploadFileSize = size;
    }

    public static boolean isPbUploadEnabled() {
        return uploadType == TYPE_PB;
    }

    public static boolean isFileSizeAllowed(String path) {
        return uploadFileSize <= 0 || new File(path).length() <= uploadFileSize;
    }

    public static ByteString readFileBytes(String path) throws IOException {
        return ByteString.copyFrom(Files.readAllBytes(new File(path).toPath()));
    }

    /** Forgets what the server said, so that the next upload asks again. */
    public static void forget() {
        reset();
        queried = false;
    }
}
