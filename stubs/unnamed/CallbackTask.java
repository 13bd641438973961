/* Stand-in for the Kakao SDK (com.kakao, served only by Kakao's own repository): a task whose result or failure goes to its callback. */
package unnamed;

import java.util.concurrent.Callable;

public abstract class CallbackTask<T> implements Callable<T> {
    private final ResponseCallback<T> callback;

    public CallbackTask(ResponseCallback<T> callback) {
        this.callback = callback;
    }

    public abstract T execute() throws Exception;

    @Override
    public T call() throws Exception {
        T result;
        try {
            result = execute();
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(e);
            }
            throw e;
        }
        if (callback != null) {
            callback.onSuccess(result);
        }
        return result;
    }
}
