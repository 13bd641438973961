/*
 * Stand-in for mPaaS multimedia's repackaged Apache FileEntity, under the short name the app's
 * files give it: a file sent as a request body. b() is its content type text, i() the file.
 */
package unnamed;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.http.apache.entity.ContentType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class a72 {
    private final File file;
    private final String contentType;
    public String sharedKey;

    public a72(File file, String contentType, String charset) {
        this(file, charset == null ? contentType : contentType + "; charset=" + charset);
    }

    public a72(File file, String contentType, String charset, String sharedKey) {
        this(file, contentType, charset);
        this.sharedKey = sharedKey;
    }

    public a72(File file, String contentType) {
        this.file = uf.h(file, "File");
        this.contentType = contentType;
    }

    public a72(File file, ContentType contentType, String charset) {
        this(file, contentType == null ? null : contentType.mimeType, charset);
    }

    public a72(File file, ContentType contentType) {
        this(file, contentType == null ? null : contentType.toString());
    }

    public a72(File file) {
        this(file, "application/octet-stream");
    }

    public String b() {
        return contentType;
    }

    public File i() {
        return file;
    }

    public long getContentLength() {
        return file.length();
    }

    public void writeTo(OutputStream outstream) throws IOException {
        uf.h(outstream, "Output stream");
        try (InputStream in = new FileInputStream(file)) {
            byte[] tmp = new byte[4096];
            int l;
            while ((l = in.read(tmp)) != -1) {
                outstream.write(tmp, 0, l);
            }
            outstream.flush();
        }
    }
}
