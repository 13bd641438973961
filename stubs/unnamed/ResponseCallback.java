/* Stand-in for the Kakao SDK (com.kakao, served only by Kakao's own repository): told the result of an enqueued call. */
package unnamed;

public interface ResponseCallback<T> {
    void onSuccess(T result);

    void onFailure(Exception error);
}
