package unnamed;

import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.proto.DynamicAdd;
import com.ixdevex.uplive.proto.DynamicShare;
import com.ixdevex.uplive.proto.ResultResponse;

/**
 * The feed's publishing calls: publish a post, tell that a post was shared.
 */
public interface DynamicService {
    /** tag: what the caller may tie the request to (unused by the request itself). */
    void requestAdd(Object tag, DynamicAdd.Request request, ApiCallbacks.ResponseListener<DynamicAddResponse> listener,
                    ApiCallbacks.ErrorListener errorListener);

    void requestShare(DynamicShare.Request request, ApiCallbacks.ResponseListener<DynamicShareResponse> listener,
                      ApiCallbacks.ErrorListener errorListener);

    /** Deletes the caller's post; the listener gets the answer's code. */
    void requestDelete(com.ixdevex.uplive.proto.DynamicDelete.Request request,
                       ApiCallbacks.ResponseListener<ResultResponse.Code> listener, ApiCallbacks.ErrorListener errorListener);

    /** Reports a post; the listener gets the answer's code. */
    void requestReport(com.ixdevex.uplive.proto.DynamicReport.Request request,
                       ApiCallbacks.ResponseListener<ResultResponse.Code> listener, ApiCallbacks.ErrorListener errorListener);
}
