/*
 * Stand-in for mPaaS transport's HTTP worker (served by no registry). call() runs the task's
 * request on the manager: prepareHeaders and beforeExecute first, the headers set then sent with it,
 * afterExecute on an answer (its status code comes back); a failure goes to onExecuteFail and
 * whenExceptionFlushUploadLog and comes back as null.
 */
package unnamed;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;

public abstract class BaseHttpWorker {
    /** How the request is run; a higher priority goes first. */
    public static class RequestConfig {
        public int priority;
    }

    public final HttpManager manager;
    public final CallFactory task;
    public final RequestConfig requestConfig = new RequestConfig();
    private Header[] headers = new Header[0];

    public BaseHttpWorker(HttpManager manager, CallFactory task) {
        this.manager = manager;
        this.task = task;
    }

    public HttpUriRequest getRequest() {
        return task.getRequest();
    }

    public void setHeaders(Header[] headers) {
        this.headers = headers;
    }

    public Header[] getHeaders() {
        return headers;
    }

    public abstract void prepareHeaders();

    public abstract void beforeExecute();

    public abstract void onExecuteFail(Throwable e);

    public abstract void whenExceptionFlushUploadLog();

    public abstract void afterExecute();

    /** The answer's status code, or null where the request failed. */
    public Integer call() {
        prepareHeaders();
        beforeExecute();
        HttpUriRequest request = getRequest();
        request.setHeaders(headers);
        try {
            int response = manager.execute(request);
            afterExecute();
            return response;
        } catch (Exception e) {
            onExecuteFail(e);
            whenExceptionFlushUploadLog();
            return null;
        }
    }
}
