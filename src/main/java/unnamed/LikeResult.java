package unnamed;

import com.ixdevex.uplive.proto.ResultResponse;

/** The answer to a like or unlike of a post: the code, the post, its state and count afterwards. */
public class LikeResult {
    private final ResultResponse.Code code;
    private final long rid;
    private final boolean liked;
    private final int likeNum;

    public LikeResult(ResultResponse.Code code, long rid, boolean liked, int likeNum) {
        this.code = code;
        this.rid = rid;
        this.liked = liked;
        this.likeNum = likeNum;
    }

    public ResultResponse.Code getCode() {
        return code;
    }

    public long getRid() {
        return rid;
    }

    public boolean isLiked() {
        return liked;
    }

    public int getLikeNum() {
        return likeNum;
    }
}
