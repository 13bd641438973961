/*
 * Supplies request header name-value pairs chosen for a given request method.
 */
package unnamed;

import java.util.Map;

public interface HeaderProvider {
    /**
     * 获取请求Headers
     */
    Map<String, String> getHeaders(String method);
}
