/* Stand-in for the Kakao SDK (com.kakao, served only by Kakao's own repository): runs API requests now or on an executor. */
package unnamed;

import com.kakao.network.response.f;

import java.util.List;
import java.util.concurrent.Future;

public interface ApiRequester {
    <T> T request(ApiRequest api, f<T> converter) throws Exception;

    <T> List<T> requestList(ApiRequest api, f<T> converter) throws Exception;

    <T> Future<T> enqueue(ApiRequest api, f<T> converter, ResponseCallback<T> callback);

    <T> Future<List<T>> enqueueList(ApiRequest api, f<T> converter, ResponseCallback<List<T>> callback);
}
