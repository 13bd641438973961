/*
 * Counts down whole steps from an initial value on a java.util.Timer thread and reports each
 * remaining value to an optional listener. start() resets the count, reports it at once, cancels
 * any earlier timer and schedules a task that decrements once per period after the first delay.
 * stop() and reset() both put the count back to its initial value.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownTimer {

    /**
     * Null when no countdown has been started or after stop().
     */
    public Timer timer = null;

    public int remainingSeconds; //剩余时间
    public int initialSeconds; //总时间
    /**
     * Delay and period are in milliseconds, as Timer.schedule expects.
     */
    public int delay = 1000;
    public int period = 1000;

    public CountdownListener listener;

    public int getRemainingSeconds() {
        return remainingSeconds;
    }

    public CountdownTimer(int initialSeconds) {
        this.initialSeconds = initialSeconds;
        this.remainingSeconds = initialSeconds;
    }

    public CountdownTimer(int initialSeconds, int delay, int period) {
        this.initialSeconds = initialSeconds;
        this.remainingSeconds = initialSeconds;
        this.delay = delay;
        this.period = period;
    }

    public boolean isFinished() {
        return this.remainingSeconds == 0;
    }

    public void start() {
        // With initialSeconds 3, the listener gets 3 right away and then 2, 1 and 0 on the timer
        // thread.
        remainingSeconds = initialSeconds;

        if (null != listener) {
            listener.countdown(remainingSeconds);
        }

        // Cancels any earlier timer so that two tasks never decrement the same counter.
        stop();

        final Timer newTimer = new Timer();
        timer = newTimer;
        newTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A start value of 0 or less is clamped to 0 on the first tick and ends the
                // countdown.
                if (--remainingSeconds <= 0) {
                    remainingSeconds = 0;

                    // Cancels the timer this task was scheduled on, not the field, so a restart
                    // that replaced the field is unaffected.
                    newTimer.cancel();
                }

                if (null != listener) {
                    listener.countdown(remainingSeconds);
                }
            }
        }, delay, period);
    }

    public void stop() {
        remainingSeconds = initialSeconds;
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    public void reset() {
        remainingSeconds = initialSeconds;
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public interface CountdownListener {
        void countdown(int remainingSeconds);
    }

}
