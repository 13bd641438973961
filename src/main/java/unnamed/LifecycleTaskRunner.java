package unnamed;

import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;

/** Runs a task on the main thread while its lifecycle owner lives: at once when called there, else posted. */
public final class LifecycleTaskRunner {
    private static final LifecycleTaskRunner INSTANCE = new LifecycleTaskRunner();

    public static LifecycleTaskRunner getInstance() {
        return INSTANCE;
    }

    public void run(LifecycleOwner owner, Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper() && owner != null
                && owner.getLifecycle().getCurrentState() != androidx.lifecycle.Lifecycle.State.DESTROYED) {
            task.run();
        } else {
            MainTaskScheduler.getInstance().post(owner, task);
        }
    }
}
