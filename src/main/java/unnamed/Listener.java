package unnamed;

/** Told of a request's start, progress, end, failure and response. */
public interface Listener {
    void onStart(Request2 request);

    void onEnd(Request2 request);

    void onProgress(Request2 request, double progress);

    void onFailed(Request2 request, int status, String message);

    void onResponse(Request2 request, Result result);
}
