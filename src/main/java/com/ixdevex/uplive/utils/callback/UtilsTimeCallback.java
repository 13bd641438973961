/*
 * Turns long time values into display strings for the host app: durations, remaining times up to
 * an end date, and relative times. Every method may return null and accepts a null Context, so
 * callers must handle a missing string. getRemainTime and getRemainTimeForLivePack take both a
 * start and an end, while the other remaining-time methods take only the end date.
 */
package com.ixdevex.uplive.utils.callback;

import android.content.Context;

import org.jetbrains.annotations.Nullable;

public interface UtilsTimeCallback {

    @Nullable
    String getDays(long hours);

    @Nullable
    String getHours(long mins);

    @Nullable
    String getMins(long seconds, boolean needSec);

    @Nullable
    String getFormatTime(long time);

    @Nullable
    String getRemainTime(@Nullable Context context, long startDate, long endDate);

    @Nullable
    String getRemainTimeForInputBadge(@Nullable Context context, long endDate);

    @Nullable
    String getRemainTimeForInputHint(@Nullable Context context, long endDate);

    @Nullable
    String getTimeStrWithDay(@Nullable Context context, long endDate);

    @Nullable
    String getLeftTime(@Nullable Context context, long time);

    @Nullable
    String createReadableTimeString(@Nullable Context context, long durationInMs);

    @Nullable
    String getRemainTomeForLive(@Nullable Context context, long endDate);

    @Nullable
    String createRelativeTimeStringByRelativeTime(@Nullable Context context, long duration);

    @Nullable
    String getRemainTimeForLivePack(@Nullable Context context, long startDate, long endDate);

    @Nullable
    String createCommentRelativeTime(@Nullable Context context, long duration);

}
