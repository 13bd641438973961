package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/** Posts work to the main thread for a lifecycle owner; work whose owner is destroyed by then is dropped. */
public final class MainTaskScheduler {
    private static final MainTaskScheduler INSTANCE = new MainTaskScheduler();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static MainTaskScheduler getInstance() {
        return INSTANCE;
    }

    public void post(LifecycleOwner owner, Runnable task) {
        handler.post(() -> {
            if (owner == null || owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                task.run();
            }
        });
    }
}
