package unnamed;

import com.ixdevex.uplive.feed.model.db.FeedUserModel;
import com.ixdevex.uplive.proto.ResultResponse;

import java.util.List;

/** The users recommended to follow when the followed list is short: the code and the users. */
public class RecommendUsersResult {
    private final ResultResponse.Code code;
    private final List<FeedUserModel> modelList;

    public RecommendUsersResult(ResultResponse.Code code, List<FeedUserModel> modelList) {
        this.code = code;
        this.modelList = modelList;
    }

    public ResultResponse.Code getCode() {
        return code;
    }

    public List<FeedUserModel> getModelList() {
        return modelList;
    }
}
