/*
 * Requests a share URL through ShareUrlService and reports the outcome to the manager as message
 * codes: 20002 with the response on success, 20003 for a missing or unsuccessful response, 10000
 * on an error callback.
 */
package unnamed;

import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.proto.DynamicTopicGetShareUrl;
import com.ixdevex.uplive.proto.ResultResponse;

public class ShareUrlController extends BasePresenter {

    public ShareUrlService service;

    public ShareUrlController(LiveManager manager) {
        super(manager);
        service = new ShareUrlServiceImpl(manager.getContext());
    }


    public void requestShareUrl(DynamicTopicGetShareUrl.Request request) {
        service.fetchShareUrl(request, new ApiCallbacks.ResponseListener<ShareUrlInfo>() {
            @Override
            public void onResponse(ShareUrlInfo response) {
                ((LiveManager) ShareUrlController.this.manager).dismissLoading();
                // Success needs a non-null response whose code is SC_SUCCESS; the original request
                // is attached to the response before it is sent.
                if (response != null && ResultResponse.Code.SC_SUCCESS == response.getCode()) {
                    response.setRequest(request);
                    sendMsgToManager(20002, response);
                } else {
                    sendMsgToManager(20003);
                }
            }
        }, new ApiCallbacks.ErrorListener() {

            @Override
            public void onErrorResponse(Object error) {
                sendMsgToManager(10000);
            }
        });
    }
}
