package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's threads: one pool for background work (database, files) and the main thread.
 */
public final class AppExecutors {
    private static final AppExecutors INSTANCE = new AppExecutors();
    private final ExecutorService background = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "app-background");
        t.setDaemon(true);
        return t;
    });
    private final Handler main = new Handler(Looper.getMainLooper());

    private AppExecutors() {
    }

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public void executeOnBackgroundThread(Runnable task) {
        background.execute(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                Logger3.logException(e);
            }
        });
    }

    public void executeOnMainThread(Runnable task) {
        main.post(task);
    }

    /** The same as getInstance. */
    public static AppExecutors k() {
        return INSTANCE;
    }

    /** Runs at once when called on the main thread, else posts to it. */
    public void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            main.post(runnable);
        }
    }

    public void runOnMainThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    private static final java.util.Map<String, AppExecutors> POOLS = new java.util.concurrent.ConcurrentHashMap<>();

    /** A pool of its own for the work of one name, such as "io_thread_pool_name". */
    public static AppExecutors getPool(String name) {
        return POOLS.computeIfAbsent(name, n -> new AppExecutors());
    }

    /** The shared pool: the same as getInstance. */
    public static AppExecutors getDefault() {
        return INSTANCE;
    }

    /** Runs the tasks given to it on the main thread (animators, views). */
    public java.util.concurrent.Executor getExecutor() {
        return main::post;
    }

    /** The same as getPool. */
    public static AppExecutors l(String name) {
        return getPool(name);
    }

    /** Runs a task in the background unless the owner (a screen) is destroyed before it starts. */
    public void execute(androidx.lifecycle.LifecycleOwner owner, Runnable task) {
        executeOnBackgroundThread(() -> {
            if (owner == null || owner.getLifecycle().getCurrentState() != androidx.lifecycle.Lifecycle.State.DESTROYED) {
                task.run();
            }
        });
    }

    /** Runs the task on the main thread each time the owner starts (at once if it has started), until it is destroyed. */
    public void observe(androidx.lifecycle.LifecycleOwner owner, Runnable task) {
        if (owner == null) {
            executeOnMainThread(task);
            return;
        }
        executeOnMainThread(() -> owner.getLifecycle().addObserver(new androidx.lifecycle.LifecycleEventObserver() {
            @Override
            public void onStateChanged(androidx.lifecycle.LifecycleOwner source, androidx.lifecycle.Lifecycle.Event event) {
                if (event == androidx.lifecycle.Lifecycle.Event.ON_START) {
                    task.run();
                } else if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) {
                    source.getLifecycle().removeObserver(this);
                }
            }
        }));
    }

    /** The same as getInstance. */
    public static AppExecutors instance() {
        return INSTANCE;
    }

    /** Posts the task to the main thread. */
    public void post(Runnable task) {
        executeOnMainThread(task);
    }

    /** The same as execute: in the background unless the owner is destroyed before it starts. */
    public void runInBackground(androidx.lifecycle.LifecycleOwner owner, Runnable task) {
        execute(owner, task);
    }

    /** Runs a task in the background unless the owner is destroyed before it starts (as execute). */
    public void runOnLifecycle(androidx.lifecycle.LifecycleOwner owner, Runnable task) {
        execute(owner, task);
    }
}
