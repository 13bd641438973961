package com.ixdevex.uplive.live.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the live room's timer tasks on the main thread: each task starts after its delay and then
 * runs every period. A task with a time to run out ({@link LiveTimerTask#setMillisInFuture})
 * counts down, tells its listener each tick and the end, and then stops.
 */
public class LiveTimerManager {
    /** Hears a counting-down task. */
    public interface CountDownListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    /** One timer task: a name, the delay before its first run, its period and what it runs. */
    public static class LiveTimerTask {
        private final String name;
        private final long delay;
        private final long period;
        private final Runnable action;
        private long millisInFuture;
        private long startedAt;
        private CountDownListener countDownListener;

        public LiveTimerTask(String name, long delay, long period, Runnable action) {
            this.name = name;
            this.delay = delay;
            this.period = period;
            this.action = action;
        }

        public String getName() { return name; }

        public long getDelay() { return delay; }

        public long getPeriod() { return period; }

        public void setMillisInFuture(long millisInFuture) { this.millisInFuture = millisInFuture; }

        public void setCountDownListener(CountDownListener listener) { this.countDownListener = listener; }

        /** Runs once; false when the task has counted down to its end. */
        boolean runOnce(long now) {
            if (startedAt == 0L) startedAt = now;
            if (action != null) action.run();
            if (millisInFuture <= 0) return true;
            long left = millisInFuture - (now - startedAt);
            if (left > 0) {
                if (countDownListener != null) countDownListener.onTick(left);
                return true;
            }
            if (countDownListener != null) countDownListener.onFinish();
            return false;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LiveTimerTask> tasks = new ArrayList<>();
    private final List<Runnable> runners = new ArrayList<>();

    /** Starts {@code task}; a task already running is left as it is. */
    public void addTask(final LiveTimerTask task) {
        if (task == null || tasks.contains(task)) return;
        Runnable runner = new Runnable() {
            @Override
            public void run() {
                if (!tasks.contains(task)) return;
                if (task.runOnce(System.currentTimeMillis()) && task.getPeriod() > 0) {
                    handler.postDelayed(this, task.getPeriod());
                } else {
                    removeTask(task);
                }
            }
        };
        tasks.add(task);
        runners.add(runner);
        handler.postDelayed(runner, Math.max(0L, task.getDelay()));
    }

    public void removeTask(LiveTimerTask task) {
        int i = tasks.indexOf(task);
        if (i < 0) return;
        handler.removeCallbacks(runners.get(i));
        tasks.remove(i);
        runners.remove(i);
    }

    public boolean hasTask(LiveTimerTask task) {
        return tasks.contains(task);
    }

    public void release() {
        for (Runnable r : runners) handler.removeCallbacks(r);
        tasks.clear();
        runners.clear();
    }

    private static LiveTimerManager instance;

    /** The one timer manager of the live room. */
    public static synchronized LiveTimerManager getInstance() {
        if (instance == null) {
            instance = new LiveTimerManager();
        }
        return instance;
    }
}
