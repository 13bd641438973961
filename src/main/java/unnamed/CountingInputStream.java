/*
 * Wraps an input stream and, while a listener is set, adds each bulk read's byte count to
 * bytesRead and reports it. Only read(byte[], int, int) is overridden; FilterInputStream routes
 * read(byte[]) through it, but single-byte read() and skip() are not counted.
 */
package unnamed;

import com.alipay.mobile.framework.MpaasClassInfo;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An InputStream that reports the number of bytes read to a listener.
 */
@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilecommon-multimediabiz")
public class CountingInputStream extends FilterInputStream {


    public int bytesRead = 0;
    public CountingListener listener;

    public CountingInputStream(InputStream in, CountingListener listener) {
        super(in);
        this.listener = listener;
    }


    /**
     * Wraps a InputStream without a listener; bytes are only counted while a listener is set.
     *
     * @param in InputStream to delegate to.
     */
    public CountingInputStream(InputStream in) {
        super(in);
    }

    @Override
    public int read(byte[] buffer, int offset, int length)
            throws IOException {

        int result = super.read(buffer, offset, length);

        if (null != listener) {

            // At end of stream onEnd gets the total and onProgress still fires with -1; e.g. reads
            // of 1024 and 500 give onProgress(1024,1024), onProgress(500,1524), onEnd(1524),
            // onProgress(-1,1524).
            if (result != -1) {
                bytesRead += result;
            } else {
                listener.onEnd(bytesRead);
            }

            listener.onProgress(result, bytesRead);

        }

        return result;
    }
}
