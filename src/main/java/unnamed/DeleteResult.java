package unnamed;

import com.ixdevex.uplive.proto.ResultResponse;

/** The answer to a post's delete: the code and the post's rid. */
public class DeleteResult {
    private final ResultResponse.Code code;
    private final long rid;

    public DeleteResult(ResultResponse.Code code, long rid) {
        this.code = code;
        this.rid = rid;
    }

    public ResultResponse.Code getCode() {
        return code;
    }

    public long getRid() {
        return rid;
    }
}
