package unnamed;

import com.ixdevex.uplive.proto.upload.NewUploadFile;

/**
 * One protobuf upload: the file in its request message and the address it goes to.
 */
public class UploadRequest {
    public NewUploadFile.Request body;
    public String url;
}
