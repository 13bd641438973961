package com.ixdevex.uplive.net;

/**
 * Parses the answer to one request, which it keeps for the parser's use.
 */
public abstract class RequestCallback {
    public final Object request;

    public RequestCallback(Object request) {
        this.request = request;
    }

    /**
     * @param response the backend's answer, a ResultResponse.Result
     * @return what the response listener gets
     */
    public abstract Object onResponse(Object response, ApiCallbacks.ResponseExtra responseExtra);
}
