/*
 * Stand-in for mPaaS transport's call task (served by no registry): one HTTP request, flagged when
 * it carries logs.
 */
package unnamed;

import org.apache.http.client.methods.HttpUriRequest;

public class CallFactory {
    private final HttpUriRequest request;
    private boolean logRequest;

    public CallFactory(HttpUriRequest request) {
        this.request = request;
    }

    public HttpUriRequest getRequest() {
        return request;
    }

    public void setLogRequest(boolean logRequest) {
        this.logRequest = logRequest;
    }

    public boolean isLogRequest() {
        return logRequest;
    }
}
