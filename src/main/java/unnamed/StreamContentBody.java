package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/** A multipart body part read from a stream, under a file name. */
public class StreamContentBody {
    public final InputStream in;
    public final String fileName;

    public StreamContentBody(InputStream in, String fileName) {
        this.in = in;
        this.fileName = fileName;
    }

    /** -1: unknown. */
    public long getContentLength() {
        return -1;
    }

    /** Copies the stream to out and closes the stream. */
    public void writeTo(OutputStream out) {
        try (InputStream src = in) {
            byte[] buf = new byte[4096];
            for (int n; (n = src.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            out.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
