/*
 * Keeps a bounded deque of "kind: detail" lines; when 50 are held, the oldest line is dropped
 * before a new one is added. Each line is also written to the debug log. Both methods lock the
 * instance, and getRecent returns a copy ordered oldest first.
 */
package com.ixdevex.uplive.live.base;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import unnamed.Logger3;

/** Records gift animations that were dropped and why (kind, detail), keeping the last 50 for diagnosis. */
public final class GiftAnimLog {
    public static final GiftAnimLog INSTANCE = new GiftAnimLog();
    private static final int MAX = 50;

    private final Deque<String> recent = new ArrayDeque<>();

    private GiftAnimLog() {
    }

    public synchronized void onException(String kind, String detail) {
        String line = kind + ": " + detail;
        if (recent.size() == MAX) recent.removeFirst();
        recent.addLast(line);
        Logger3.d("GiftAnimLog", line);
    }

    public synchronized List<String> getRecent() {
        return new ArrayList<>(recent);
    }
}
