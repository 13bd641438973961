package com.ixdevex.uplive.live.model;

/**
 * A task that finishes after its duration (ms) has been counted, such as watching for some time
 * before a share reward.
 */
public class TimeTask {
    public long duration;
    public long counted;

    public TimeTask(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public long getCounted() {
        return counted;
    }

    public boolean hasFinishCount() {
        return counted >= duration;
    }

    /** Counts ms more; true when this made the task finish. */
    public boolean count(long ms) {
        if (hasFinishCount()) {
            return false;
        }
        counted = Math.min(duration, counted + ms);
        return hasFinishCount();
    }
}
