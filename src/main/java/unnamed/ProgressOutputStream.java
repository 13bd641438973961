/*
 * Wraps a stream and adds each write's byte count to written. It then reports the running total to
 * the listener, if one is set.
 */
package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Counts the bytes written through it and tells the listener (if any) after each write. */
public class ProgressOutputStream extends FilterOutputStream {
    public final ProgressListener listener;
    public long written;

    public ProgressOutputStream(OutputStream out, ProgressListener listener) {
        super(out);
        this.listener = listener;
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b);
        advance(1);
    }

    /**
     * Overridden so an array write goes through in one call and counts once, not byte by byte as
     * FilterOutputStream would do.
     */
    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
        advance(len);
    }

    /**
     * Runs only after the underlying write has returned, so a write that throws is not counted.
     */
    private void advance(int n) {
        written += n;
        if (listener != null) {
            listener.onProgress(written);
        }
    }
}
