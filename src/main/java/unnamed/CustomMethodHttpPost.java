/*
 * An HttpPost whose getMethod returns the stored string instead of POST. This lets a request with
 * a body carry any method name, and setMethod can replace that name before the request is
 * executed.
 */
package unnamed;

import java.net.URI;

import org.apache.http.client.methods.HttpPost;

/**
 * 自定义请求方法
 */
public class CustomMethodHttpPost extends HttpPost {

    public String method;

    public CustomMethodHttpPost(String method) {
        super();
        this.method = method;
    }

    public CustomMethodHttpPost(URI uri, String method) {
        super(uri);
        this.method = method;
    }

    public CustomMethodHttpPost(String uri, String method) {
        super(uri);
        this.method = method;
    }


    public void setMethod(String method) {
        this.method = method;
    }


    @Override
    public String getMethod() {
        return method;
    }
}
