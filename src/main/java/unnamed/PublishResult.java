package unnamed;

import com.ixdevex.uplive.feed.model.db.FeedInfoModel;
import com.ixdevex.uplive.proto.ResultResponse;

/** The answer to a publish: the code and the post as published. */
public class PublishResult {
    private final ResultResponse.Code code;
    private final FeedInfoModel feedInfo;

    public PublishResult(ResultResponse.Code code, FeedInfoModel feedInfo) {
        this.code = code;
        this.feedInfo = feedInfo;
    }

    public ResultResponse.Code getCode() {
        return code;
    }

    public FeedInfoModel getFeedInfo() {
        return feedInfo;
    }
}
