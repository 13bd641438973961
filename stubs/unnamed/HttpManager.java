/*
 * Stand-in for mPaaS transport's HTTP manager (served by no registry): runs a worker's request
 * through Android's HttpURLConnection (the Apache client of the framework and that of httpclient
 * clash on the class path) and gives the status code.
 */
package unnamed;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;

import java.io.IOException;
import java.net.HttpURLConnection;

public class HttpManager {
    public int execute(HttpUriRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) request.getURI().toURL().openConnection();
        try {
            connection.setRequestMethod(request.getMethod());
            connection.setConnectTimeout(5000);
            for (Header header : request.getAllHeaders()) {
                connection.addRequestProperty(header.getName(), header.getValue());
            }
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }
}
