/*
 * Stand-in for the maker's IM key holder (com.aig.im.core.Key, served by no registry; its keys come
 * from a native library). init() makes this process's keys: a header and a body key for the IM
 * (getKey, getBodyKey) and for the chat room (getKey1, getBodyKey1), random, 32 hex digits each.
 */
package com.aig.im.core;

import java.security.SecureRandom;

public final class Key {
    private static String key;
    private static String bodyKey;
    private static String key1;
    private static String bodyKey1;

    private Key() {
    }

    public static synchronized void init() {
        if (key == null) {
            SecureRandom random = new SecureRandom();
            key = next(random);
            bodyKey = next(random);
            key1 = next(random);
            bodyKey1 = next(random);
        }
    }

    private static String next(SecureRandom random) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }

    public static String getKey() {
        return key;
    }

    public static String getBodyKey() {
        return bodyKey;
    }

    public static String getKey1() {
        return key1;
    }

    public static String getBodyKey1() {
        return bodyKey1;
    }
}
