package unnamed;

import io.reactivex.plugins.RxJavaPlugins;

/** Where errors go that can no longer be delivered downstream. */
public final class ErrorHooks {
    private ErrorHooks() {
    }

    public static void onError(Throwable error) {
        RxJavaPlugins.onError(error);
    }
}
