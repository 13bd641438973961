package unnamed;

import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.proto.DynamicAdd;
import com.ixdevex.uplive.proto.DynamicShare;

/**
 * The feed's publishing calls: publish a post, tell that a post was shared.
 */
public interface DynamicService {
    /** tag: what the caller may tie the request to (unused by the request itself). */
    void requestAdd(Object tag, DynamicAdd.Request request, ApiCallbacks.ResponseListener<DynamicAddResponse> listener,
                    ApiCallbacks.ErrorListener errorListener);

    void requestShare(DynamicShare.Request request, ApiCallbacks.ResponseListener<DynamicShareResponse> listener,
                      ApiCallbacks.ErrorListener errorListener);
}
