package unnamed;

import com.ixdevex.uplive.proto.DynamicAdd;
import com.ixdevex.uplive.proto.DynamicShareInfoOuterClass;
import com.ixdevex.uplive.proto.ResultResponse;

/**
 * The backend's answer to publishing a post: its code, and the new post's id and share data.
 */
public class DynamicAddResponse {
    private final ResultResponse.Code code;
    DynamicAdd.Response response;

    public DynamicAddResponse(ResultResponse.Code code) {
        this.code = code;
    }

    public ResultResponse.Code getCode() {
        return code;
    }

    public long getRid() {
        return response == null ? 0 : response.getRid();
    }

    public DynamicShareInfoOuterClass.DynamicShareInfo getShareInfo() {
        return response == null ? DynamicShareInfoOuterClass.DynamicShareInfo.getDefaultInstance() : response.getShareInfo();
    }
}
