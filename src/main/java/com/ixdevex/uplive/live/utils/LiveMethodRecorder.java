package com.ixdevex.uplive.live.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Records which room methods have started and not finished yet (key to start time), so that a
 * step that never completes can be found in the pending records.
 */
public final class LiveMethodRecorder {
    public static final LiveMethodRecorder INSTANCE = new LiveMethodRecorder();

    private final Map<String, Long> pending = new LinkedHashMap<>();
    private Map<String, Long> saved = new LinkedHashMap<>();

    private LiveMethodRecorder() {
    }

    public synchronized void record(String key) {
        pending.put(key, System.currentTimeMillis());
    }

    public synchronized void remove(String key) {
        pending.remove(key);
    }

    /** Whether any method is still pending. */
    public synchronized boolean isRecord() {
        return !pending.isEmpty();
    }

    /** Keeps the pending records as the last saved ones (read back with {@link #getSaved()}). */
    public synchronized void save() {
        saved = new LinkedHashMap<>(pending);
    }

    public synchronized Map<String, Long> getSaved() {
        return new LinkedHashMap<>(saved);
    }

    public synchronized void clear() {
        pending.clear();
    }

    public synchronized Map<String, Long> getPending() {
        return new LinkedHashMap<>(pending);
    }
}
