package unnamed;

import com.ixdevex.uplive.proto.DynamicShare;
import com.ixdevex.uplive.proto.ResultResponse;

/**
 * The backend's answer to a post's share: its code and how often the post has been shared.
 */
public class DynamicShareResponse {
    private final ResultResponse.Code code;
    DynamicShare.Response response;

    public DynamicShareResponse(ResultResponse.Code code) {
        this.code = code;
    }

    public ResultResponse.Code getCode() {
        return code;
    }

    public int getShareCount() {
        return response == null ? 0 : response.getShareCount();
    }

    private DynamicShare.Request request;

    public DynamicShare.Request getRequest() {
        return request;
    }

    public void setRequest(DynamicShare.Request request) {
        this.request = request;
    }

    public int getShareNum() {
        return getShareCount();
    }
}
