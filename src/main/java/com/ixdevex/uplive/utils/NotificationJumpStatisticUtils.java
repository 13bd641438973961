/*
 * Keeps an in-memory open count for each notification id for the life of the process:
 * dealNotificationJump raises and logs the count for the intent's id, and getJumpCount reads it.
 */
package com.ixdevex.uplive.utils;

import android.content.Intent;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.Logger3;

/**
 * Counts the screens that were opened from a notification: such an intent carries the
 * notification's id under {@link #EXTRA_PUSH_ID}.
 */
public final class NotificationJumpStatisticUtils {
    public static final NotificationJumpStatisticUtils INSTANCE = new NotificationJumpStatisticUtils();
    public static final String EXTRA_PUSH_ID = "push_id";
    private final ConcurrentHashMap<String, AtomicInteger> jumps = new ConcurrentHashMap<>();

    private NotificationJumpStatisticUtils() {
    }

    public void dealNotificationJump(Intent intent) {
        String pushId = intent == null ? null : intent.getStringExtra(EXTRA_PUSH_ID);
        if (pushId == null || pushId.isEmpty()) {
            return;
        }
        // With computeIfAbsent and an atomic increment, two simultaneous jumps for a new id both
        // count, giving 2, not 1.
        int count = jumps.computeIfAbsent(pushId, k -> new AtomicInteger()).incrementAndGet();
        Logger3.info("notification jump", pushId, count);
    }

    public int getJumpCount(String pushId) {
        AtomicInteger count = jumps.get(pushId);
        // An id that was never counted gives 0.
        return count == null ? 0 : count.get();
    }
}
