package unnamed;

import com.ixdevex.uplive.proto.ProfileSet;
import com.ixdevex.uplive.proto.ResultResponse;

/**
 * The backend's answer to setting the profile: its code, its message and, on success, the
 * call's response.
 */
public class ResponseResult {
    public ResultResponse.Code code;
    public String msg;
    public ProfileSet.Response data;

    public ResponseResult(ResultResponse.Code code, String msg, ProfileSet.Response data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public ResultResponse.Code getCode() {
        return code;
    }

    public ProfileSet.Response getData() {
        return data;
    }
}
