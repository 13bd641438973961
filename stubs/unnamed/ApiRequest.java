/* Stand-in for the Kakao SDK (com.kakao, served only by Kakao's own repository): one API request, its address, access token and headers. */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class ApiRequest {
    public final String url;
    public String accessToken;
    public final Map<String, String> headers = new LinkedHashMap<>();

    public ApiRequest(String url) {
        this.url = url;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }
}
