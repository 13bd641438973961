package unnamed;

/** A content format: its MIME type and name, and whether it is multipart. */
public abstract class ContentType2 {
    public abstract String getMimeType();

    public abstract String getFormatName();

    public abstract boolean isMultipart();
}
