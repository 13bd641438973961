/*
 * Sends the two upload calls through NetworkSender, each with a parser lambda that turns the raw
 * ResultResponse.Result into what the listener receives. queryUploadType gives the unpacked
 * NewUploadType.Response or null. upload always gives an UploadResult that keeps the server code,
 * with data only when it succeeded and unpacked.
 */
package unnamed;

import android.content.Context;

import com.google.protobuf.InvalidProtocolBufferException;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.upload.NewUploadFile;
import com.ixdevex.uplive.proto.upload.NewUploadType;

/**
 * The upload calls through the app's request layer (NetworkSender).
 */
public class UploadApiImpl implements UploadApi {
    private final Context context;

    public UploadApiImpl(Context context) {
        this.context = context;
    }

    @Override
    public void queryUploadType(ApiCallbacks.ResponseListener<Object> listener, ApiCallbacks.ErrorListener errorListener) {
        // The query carries an empty default request; the answer comes back packed in the result's
        // data.
        NetworkSender.sendRequest(context, NewUploadType.Request.getDefaultInstance(),
                APIConfigs.getDomainApi() + "/upload/type", response -> {
                    ResultResponse.Result result = (ResultResponse.Result) response;
                    if (result.getCode() != ResultResponse.Code.SC_SUCCESS || !result.hasData()) {
                        // A non-success code or missing data makes the listener receive null,
                        // which UploadApi documents as refused.
                        return null;
                    }
                    try {
                        return result.getData().unpack(NewUploadType.Response.class);
                    } catch (InvalidProtocolBufferException e) {
                        // Data that holds some other message type fails to unpack and also gives
                        // null.
                        return null;
                    }
                }, listener, errorListener);
    }

    @Override
    public void upload(UploadRequest request, ApiCallbacks.ResponseListener<Object> listener, ApiCallbacks.ErrorListener errorListener) {
        NetworkSender.sendRequest(context, request.body, request.url, response -> {
            ResultResponse.Result result = (ResultResponse.Result) response;
            // Unlike the query, a failure still yields a result, so the caller can read the code;
            // data stays null unless the code is success and the data unpacks.
            NewUploadFile.Response data = null;
            if (result.getCode() == ResultResponse.Code.SC_SUCCESS && result.hasData()) {
                try {
                    data = result.getData().unpack(NewUploadFile.Response.class);
                } catch (InvalidProtocolBufferException e) {
                    data = null;
                }
            }
            return new UploadResult(result.getCode(), data);
        }, listener, errorListener);
    }
}
