/*
 * Stand-in for the maker's device-fingerprint SDK (com.ixdevex.ppdeviceid), which no registry
 * serves: it keeps the options the app gives it and derives the device token (tkid) from them, so
 * a changed option (an abnormal-behaviour flag, a new advertising id) gives a new token.
 */
package com.ixdevex.ppdeviceid.main;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public final class PPEvent {
    private static final Map<String, Object> CONFIG = new TreeMap<>();

    private PPEvent() {
    }

    public static synchronized void updateConfigInfo(HashMap<String, Object> configMap) {
        CONFIG.putAll(configMap);
    }

    /** The options given so far. */
    public static synchronized Map<String, Object> getConfigInfo() {
        return new HashMap<>(CONFIG);
    }

    /** The device token for the options given so far. */
    public static synchronized String getTkid() {
        return UUID.nameUUIDFromBytes(CONFIG.toString().getBytes(StandardCharsets.UTF_8)).toString();
    }
}
