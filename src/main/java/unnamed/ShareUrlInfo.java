package unnamed;

import com.ixdevex.uplive.proto.DynamicTopicGetShareUrl;
import com.ixdevex.uplive.proto.ResultResponse;

/**
 * The backend's answer to a share-link request, with the request it answers.
 */
public class ShareUrlInfo {
    private final ResultResponse.Code code;
    DynamicTopicGetShareUrl.Response response;
    private DynamicTopicGetShareUrl.Request request;

    public ShareUrlInfo(ResultResponse.Code code) {
        this.code = code;
    }

    public ResultResponse.Code getCode() {
        return code;
    }

    public DynamicTopicGetShareUrl.Request getRequest() {
        return request;
    }

    public void setRequest(DynamicTopicGetShareUrl.Request request) {
        this.request = request;
    }

    public String getTitle() {
        return response == null ? "" : response.getTitle();
    }

    public String getDesc() {
        return response == null ? "" : response.getDesc();
    }

    public String getShareUrl() {
        return response == null ? "" : response.getShareUrl();
    }

    /** The link for a channel: the backend gives one link for all channels. */
    public String getShareUrl(com.ixdevex.ppthird.PP_SHARE_CHANNEL channel) {
        return getShareUrl();
    }

    /** The topic the link is for (from the request), null before the request is set. */
    public com.ixdevex.uplive.proto.DynamicTopicOuterClass.DynamicTopic getTopic() {
        return request == null ? null
                : com.ixdevex.uplive.proto.DynamicTopicOuterClass.DynamicTopic.newBuilder().setTopicId(request.getTopicId()).build();
    }
}
