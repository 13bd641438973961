package unnamed;

import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.upload.NewUploadFile;

/**
 * The server's answer to a protobuf upload: its code and, on success, where the file is served.
 */
public class UploadResult {
    public final ResultResponse.Code code;
    public final NewUploadFile.Response data;

    public UploadResult(ResultResponse.Code code, NewUploadFile.Response data) {
        this.code = code;
        this.data = data;
    }

    public ResultResponse.Code getCode() {
        return code;
    }
}
