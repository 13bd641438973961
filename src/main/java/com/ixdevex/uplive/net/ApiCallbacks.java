package com.ixdevex.uplive.net;

/**
 * The callbacks of a backend call: the parsed answer, or the error that stopped it.
 */
public final class ApiCallbacks {
    private ApiCallbacks() {
    }

    /** Gets the parsed answer on the main thread; null where the parser turned the answer down. */
    public interface ResponseListener<T> {
        void onResponse(T response);
    }

    /** Gets, on the main thread, the error (an exception) of a call that got no answer. */
    public interface ErrorListener {
        void onErrorResponse(Object error);
    }

    /** Turns the backend's answer (a ResultResponse.Result) into what the listener gets. */
    public interface ResponseParser {
        Object onResponse(Object object);
    }

    /** What came with an answer besides its body. */
    public static class ResponseExtra {
        public final String url;
        public final int httpCode;
        public final long costMillis;

        public ResponseExtra(String url, int httpCode, long costMillis) {
            this.url = url;
            this.httpCode = httpCode;
            this.costMillis = costMillis;
        }
    }

    /** Gets, on the main thread, why a call failed: an exception or the backend's refusal. */
    public interface ErrorCallback {
        void onError(Object error);
    }
}
