/*
 * Fixed JSON content type: it reports MIME type application/json and format name JSON, is not
 * multipart, and is exposed as a shared INSTANCE.
 */
package unnamed;

public class JsonContentType extends ContentType2{

    /**
     * Shared instance of this class.
     */
    public final static JsonContentType INSTANCE = new JsonContentType();


    //
    // ContentType methods
    //

    @Override
    public String getMimeType()
    {
        return "application/json";
    }

    @Override
    public String getFormatName()
    {
        return "JSON";
    }

    @Override
    public boolean isMultipart()
    {
        return false;
    }

}
