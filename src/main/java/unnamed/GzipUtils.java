/*
 * Compresses and decompresses whole byte arrays in gzip format in memory, copying through a 4 KB
 * buffer. An IOException is logged and rethrown unchanged without a throws clause. Every stream
 * that was opened is closed in finally, and close errors are only logged.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {
    public static byte[] gzip(byte[] bytes) {
        ByteArrayInputStream bais = null;
        ByteArrayOutputStream baos = null;
        GZIPOutputStream gos = null;
        try {
            // A null array makes this constructor throw NullPointerException, which the catch does
            // not handle, so it propagates as is.
            bais = new ByteArrayInputStream(bytes);
            baos = new ByteArrayOutputStream();
            gos = new GZIPOutputStream(baos);
            byte[] buffer = new byte[1024 * 4];
            int read;
            while ((read = bais.read(buffer)) != -1) {
                gos.write(buffer, 0, read);
            }
            gos.flush();
            // finish writes the last deflate data and the gzip trailer into baos; without it
            // toByteArray would return an incomplete stream. Empty input still yields a non-empty
            // stream holding a header and trailer, which gunzip turns back into an empty array.
            gos.finish();
            return baos.toByteArray();
        } catch (IOException e) {
            LogUtil.error("GzipUtils", "toGzip ex:" + e.toString());
            throw sneakyThrow(e);
        } finally {
            if (bais != null) {
                try {
                    bais.close();
                } catch (Throwable t) {
                    LogUtil.logThrowable("GzipUtils", t);
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (Throwable t) {
                    LogUtil.logThrowable("GzipUtils", t);
                }
            }
            if (gos != null) {
                try {
                    gos.close();
                } catch (Throwable t) {
                    LogUtil.logThrowable("GzipUtils", t);
                }
            }
        }
    }

    public static byte[] gunzip(byte[] bytes) {
        ByteArrayInputStream bais = null;
        ByteArrayOutputStream baos = null;
        GZIPInputStream gis = null;
        try {
            bais = new ByteArrayInputStream(bytes);
            // The constructor reads the gzip header at once, so input that is not gzip fails here
            // with a ZipException, an IOException that the catch below logs and rethrows.
            gis = new GZIPInputStream(bais);
            byte[] buffer = new byte[1024 * 4];
            baos = new ByteArrayOutputStream();
            int read;
            // Reads until the end of the compressed data. A truncated stream ends in an
            // EOFException rather than -1.
            while ((read = gis.read(buffer, 0, buffer.length)) != -1) {
                baos.write(buffer, 0, read);
            }
            byte[] result = baos.toByteArray();
            baos.flush();
            return result;
        } catch (IOException e) {
            LogUtil.error("GzipUtils", "unGzip ex:" + e.toString());
            throw sneakyThrow(e);
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (Throwable t) {
                    LogUtil.logThrowable("GzipUtils", t);
                }
            }
            if (gis != null) {
                try {
                    gis.close();
                } catch (Throwable t) {
                    LogUtil.logThrowable("GzipUtils", t);
                }
            }
            if (bais != null) {
                try {
                    bais.close();
                } catch (Throwable t) {
                    LogUtil.logThrowable("GzipUtils", t);
                }
            }
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at each call site, so the compiler asks for no throws
        // clause, and the erased cast lets the original exception through at runtime. The return
        // type exists only so callers can write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
