/*
 * Each call hands NetworkSender a request, its endpoint and a parser lambda that casts the raw
 * answer to a ResultResponse.Result and builds the typed result the listener receives. Add and
 * share wrap the code in a response object and unpack the payload only when the code is
 * SC_SUCCESS. Delete and report pass on just the code. The shared context is used only to send the
 * requests.
 */
package unnamed;

import android.content.Context;

import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.DynamicAdd;
import com.ixdevex.uplive.proto.DynamicShare;
import com.ixdevex.uplive.proto.ResultResponse;

/**
 * Sends the feed's publishing calls to the backend; each answer comes back with its code, and with
 * the backend's message when it succeeded.
 */
public class DynamicServiceImpl implements DynamicService {
    private final Context context;

    public DynamicServiceImpl(Context context) {
        this.context = context;
    }

    @Override
    public void requestAdd(Object tag, DynamicAdd.Request request, ApiCallbacks.ResponseListener<DynamicAddResponse> listener,
                           ApiCallbacks.ErrorListener errorListener) {
        // The parser runs on the backend's answer; its return value is what NetworkSender hands to
        // the listener.
        NetworkSender.sendRequest(context, request, APIConfigs.getDynamicAddUrl(), object -> {
            ResultResponse.Result result = (ResultResponse.Result) object;
            DynamicAddResponse response = new DynamicAddResponse(result.getCode());
            // On a non-success code the response carries only the code, and its getters fall back
            // to rid 0 and the default share info.
            if (result.getCode() == ResultResponse.Code.SC_SUCCESS) {
                try {
                    response.response = result.getData().unpack(DynamicAdd.Response.class);
                } catch (Exception e) {
                    Logger3.logException(e);
                    // A payload that fails to unpack is logged, and the parser yields null instead
                    // of a response that reports success with no data.
                    return null;
                }
            }
            return response;
        }, listener, errorListener);
    }

    @Override
    public void requestShare(DynamicShare.Request request, ApiCallbacks.ResponseListener<DynamicShareResponse> listener,
                             ApiCallbacks.ErrorListener errorListener) {
        NetworkSender.sendRequest(context, request, APIConfigs.getDynamicShareUrl(), object -> {
            ResultResponse.Result result = (ResultResponse.Result) object;
            DynamicShareResponse response = new DynamicShareResponse(result.getCode());
            if (result.getCode() == ResultResponse.Code.SC_SUCCESS) {
                try {
                    // The same unpacking as requestAdd; on failure getShareCount would read 0, so
                    // the parser returns null instead.
                    response.response = result.getData().unpack(DynamicShare.Response.class);
                } catch (Exception e) {
                    Logger3.logException(e);
                    return null;
                }
            }
            return response;
        }, listener, errorListener);
    }

    @Override
    public void requestDelete(com.ixdevex.uplive.proto.DynamicDelete.Request request,
                              ApiCallbacks.ResponseListener<ResultResponse.Code> listener, ApiCallbacks.ErrorListener errorListener) {
        // Delete and report parse no payload: any code, success or not, goes to the listener as it
        // is.
        NetworkSender.sendRequest(context, request, APIConfigs.getDynamicDeleteUrl(),
                object -> ((ResultResponse.Result) object).getCode(), listener, errorListener);
    }

    @Override
    public void requestReport(com.ixdevex.uplive.proto.DynamicReport.Request request,
                              ApiCallbacks.ResponseListener<ResultResponse.Code> listener, ApiCallbacks.ErrorListener errorListener) {
        NetworkSender.sendRequest(context, request, APIConfigs.getDynamicReportUrl(),
                object -> ((ResultResponse.Result) object).getCode(), listener, errorListener);
    }
}
