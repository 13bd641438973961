package unnamed;

import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.proto.DynamicTopicGetShareUrl;

/**
 * Asks the backend for the link to share.
 */
public interface ShareUrlService {
    void fetchShareUrl(DynamicTopicGetShareUrl.Request request, ApiCallbacks.ResponseListener<ShareUrlInfo> listener,
                       ApiCallbacks.ErrorListener errorListener);
}
