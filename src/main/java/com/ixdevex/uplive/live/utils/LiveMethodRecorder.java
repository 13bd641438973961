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

    private LiveMethodRecorder() {
    }

    public synchronized void record(String key) {
        pending.put(key, System.currentTimeMillis());
    }

    public synchronized void remove(String key) {
        pending.remove(key);
    }

    public synchronized Map<String, Long> getPending() {
        return new LinkedHashMap<>(pending);
    }
}
