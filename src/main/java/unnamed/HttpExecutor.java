/*
 * Abstraction for running an Apache HttpClient request with an execution context and returning the
 * response.
 */
package unnamed;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

public interface HttpExecutor{
    HttpResponse execute(HttpUriRequest request,HttpContext context);
}
