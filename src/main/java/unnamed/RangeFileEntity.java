/*
 * An HTTP entity that sends one byte range of a file and reports progress through a wrapped output
 * stream. The range constructor turns an inclusive end into rangeLength, where -1 means the range
 * runs to the end. getContentLength and writeTo both rely on rangeStart and rangeLength. A
 * non-empty content type passed to that constructor overrides what super.b() returns.
 */
package unnamed;

import android.text.TextUtils;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.http.apache.entity.ContentType;
import com.alipay.mobile.framework.MpaasClassInfo;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilecommon-multimediabiz")
public class RangeFileEntity extends a72 {
    public int rangeStart;
    /**
     * -1 means no end was given, so the range runs from rangeStart to the end of the file.
     */
    public int rangeLength = -1;
    public String contentType;
    public ProgressListener progressListener;

    public RangeFileEntity(File file, String contentType, String charset) {
        super(file, contentType, charset);
    }

    public RangeFileEntity(File file, String contentType, String charset, String sharedKey) {
        super(file, contentType, charset, sharedKey);
    }

    public RangeFileEntity(File file, String contentType) {
        super(file, contentType);
    }

    public RangeFileEntity(File file, ContentType contentType, String charset) {
        super(file, contentType, charset);
    }

    public RangeFileEntity(File file, ContentType contentType) {
        super(file, contentType);
    }

    public RangeFileEntity(File file) {
        super(file);
    }

    public RangeFileEntity(File file, String contentType, int rangeStart, int rangeEnd, ProgressListener progressListener) {
        super(file);
        this.rangeStart = rangeStart;
        this.progressListener = progressListener;
        if (rangeEnd != -1) {
            // The end is inclusive: start 100 and end 199 give a rangeLength of 100.
            this.rangeLength = rangeEnd - rangeStart + 1;
        }

        // An empty type leaves the field null, so b() falls back to super.b().
        if (!TextUtils.isEmpty(contentType)) {
            this.contentType = contentType;
        }

    }

    @Override
    public String b() {
        return TextUtils.isEmpty(this.contentType) ? super.b() : this.contentType;
    }

    @Override
    public long getContentLength() {
        if (this.rangeLength == -1) {
            // Open-ended range: the result is i().length() minus rangeStart; for example, 1000 and
            // 100 give 900.
            return this.i().length() - (long) this.rangeStart;
        } else {
            return (long) this.rangeLength;
        }
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        uf.h(outstream, "Output stream");
        RandomAccessFile randomAccessFile = null;

        try {
            randomAccessFile = new RandomAccessFile(this.i(), "r");
            // Seeking to rangeStart first means the first byte written is the first byte of the
            // range.
            randomAccessFile.seek((long) this.rangeStart);
            // Writes and the final flush go through ProgressOutputStream so the listener sees
            // every byte sent.
            outstream = new ProgressOutputStream((OutputStream) outstream, this.progressListener);
            byte[] tmp = new byte[4096];
            // Each read is capped at 4096 bytes, or at the range length when that is smaller. A
            // 100-byte range is therefore read once; an open range (-1) keeps reading 4096 at a
            // time until end of file.
            int maxLength = this.rangeLength >= 0 && this.rangeLength <= 4096 ? this.rangeLength : 4096;
            int total = this.rangeLength == -1 ? -1 : this.rangeLength;

            int l;
            // Trace with rangeLength 5000: the first read takes 4096 bytes and total drops to 904.
            // The next read is capped at 904, which brings total to 0, and the following pass
            // stops on total not above 0. An open range ignores total and stops only at end of
            // file.
            while ((l = randomAccessFile.read(tmp, 0, maxLength)) != -1 && (total > 0 || this.rangeLength == -1)) {
                ((OutputStream) outstream).write(tmp, 0, l);
                if (total != -1) {
                    total -= l;
                    if (total >= 0 && total <= 4096) {
                        maxLength = total;
                    } else {
                        maxLength = 4096;
                    }
                }
            }

            ((OutputStream) outstream).flush();
        } finally {
            if (randomAccessFile != null) {
                // Closed in finally, so the file is released even when a write throws.
                randomAccessFile.close();
            }

        }

    }
}
