/* Stand-in for the Kakao SDK (com.kakao, served only by Kakao's own repository): runs an API request and converts its answer. */
package unnamed;

import com.kakao.network.response.f;

import java.util.List;

public interface ApiRequestExecutor {
    <T> T request(ApiRequest api, f<T> converter) throws Exception;

    <T> List<T> requestList(ApiRequest api, f<T> converter) throws Exception;
}
