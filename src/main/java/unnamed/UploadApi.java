package unnamed;

import com.ixdevex.uplive.net.ApiCallbacks;

/**
 * The upload calls of the backend. Both answer on the main thread.
 */
public interface UploadApi {

    /** Asks how to upload; the listener gets a NewUploadType.Response, null when refused. */
    void queryUploadType(ApiCallbacks.ResponseListener<Object> listener, ApiCallbacks.ErrorListener errorListener);

    /** Sends the file; the listener gets an UploadResult. */
    void upload(UploadRequest request, ApiCallbacks.ResponseListener<Object> listener, ApiCallbacks.ErrorListener errorListener);
}
