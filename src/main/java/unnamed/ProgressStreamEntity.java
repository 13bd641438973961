/*
 * A streamed request body that reports write progress. writeTo wraps the destination in a
 * ProgressOutputStream bound to the listener, and the parent class then copies the input into that
 * wrapper. The declared length is held here so it can be set explicitly when the stream cannot
 * report it.
 */
package unnamed;

import com.alipay.mobile.framework.MpaasClassInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilecommon-multimediabiz")
public class ProgressStreamEntity extends StreamContentBody {
    public ProgressListener listener;
    public long contentLength;

    public ProgressStreamEntity(InputStream inputStream, String fileName, long contentLength, ProgressListener listener) {
        super(inputStream, fileName);
        this.listener = listener;
        this.contentLength = contentLength;
    }

    public ProgressStreamEntity(InputStream inputStream, String fileName, ProgressListener listener) throws IOException {
        // available() counts only the bytes readable without blocking, so setContentLength can
        // replace this value with the full size.
        this(inputStream, fileName, inputStream.available(), listener);
    }

    @Override
    public long getContentLength() {
        return this.contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public ProgressOutputStream createProgressWriter(OutputStream outputStream) {
        // A new wrapper is built on each writeTo call, and all of them share the one listener.
        return new ProgressOutputStream(outputStream, listener);
    }

    @Override
    public void writeTo(OutputStream outputStream) {
        super.writeTo(createProgressWriter(outputStream));
    }
}
