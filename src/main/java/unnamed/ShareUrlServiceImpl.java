/*
 * Sends the share-link request through NetworkSender, and its converter turns the generic Result
 * into a ShareUrlInfo holding the result code. The response payload is unpacked only when the code
 * is SC_SUCCESS. With any other code, the info's title, desc and link read as empty strings.
 */
package unnamed;

import android.content.Context;

import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.DynamicTopicGetShareUrl;
import com.ixdevex.uplive.proto.ResultResponse;

/**
 * Gets the link to share from the backend: the answer's code, with the link when it succeeded.
 */
public class ShareUrlServiceImpl implements ShareUrlService {
    private final Context context;

    public ShareUrlServiceImpl(Context context) {
        this.context = context;
    }

    @Override
    public void fetchShareUrl(DynamicTopicGetShareUrl.Request request, ApiCallbacks.ResponseListener<ShareUrlInfo> listener,
                              ApiCallbacks.ErrorListener errorListener) {
        NetworkSender.sendRequest(context, request, APIConfigs.getShareUrlUrl(), object -> {
            ResultResponse.Result result = (ResultResponse.Result) object;
            ShareUrlInfo info = new ShareUrlInfo(result.getCode());
            if (result.getCode() == ResultResponse.Code.SC_SUCCESS) {
                try {
                    // unpack throws when the payload is not a share-url response.
                    info.response = result.getData().unpack(DynamicTopicGetShareUrl.Response.class);
                } catch (Exception e) {
                    Logger3.logException(e);
                    // Here the converter returns null instead of an info, even though the code was
                    // a success.
                    return null;
                }
            }
            return info;
        }, listener, errorListener);
    }
}
