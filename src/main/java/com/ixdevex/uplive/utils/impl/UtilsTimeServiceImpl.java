/*
 * Adapts the static TimeUtils formatters to the UtilsTimeCallback interface, so the utils layer
 * can format times without calling TimeUtils directly. Every method passes its arguments through
 * unchanged and returns the TimeUtils string, nullable as declared. Where a Context is taken, it
 * is forwarded even when null, so any null handling happens in TimeUtils.
 */
package com.ixdevex.uplive.utils.impl;

import android.content.Context;

import com.ixdevex.uplive.utils.callback.UtilsTimeCallback;

import org.jetbrains.annotations.Nullable;

import unnamed.TimeUtils;

public final class UtilsTimeServiceImpl implements UtilsTimeCallback {

    @Nullable
    @Override
    public String createCommentRelativeTime(@Nullable Context context, long param) {
        return TimeUtils.createCommentRelativeTime(context, param);
    }

    @Nullable
    @Override
    public String createReadableTimeString(@Nullable Context context, long param) {
        return TimeUtils.createReadableTimeString(context, param);
    }

    @Nullable
    @Override
    public String createRelativeTimeStringByRelativeTime(@Nullable Context context, long param) {
        return TimeUtils.createRelativeTimeStringByRelativeTime(context, param);
    }

    @Nullable
    @Override
    public String getDays(long param) {
        // getDays, getFormatTime and getHours take no Context, unlike the relative and
        // remaining-time methods, so nothing context-dependent is supplied to TimeUtils for them.
        return TimeUtils.getDays(param);
    }

    @Nullable
    @Override
    public String getFormatTime(long param) {
        return TimeUtils.getFormatTime(param);
    }

    @Nullable
    @Override
    public String getHours(long param) {
        return TimeUtils.getHours(param);
    }

    @Nullable
    @Override
    public String getLeftTime(@Nullable Context context, long param) {
        return TimeUtils.getLeftTime(context, param);
    }

    @Nullable
    @Override
    public String getMins(long param, boolean flag) {
        // The boolean is passed along untouched; its meaning is defined by TimeUtils.getMins, not
        // here.
        return TimeUtils.getMins(param, flag);
    }

    @Nullable
    @Override
    public String getRemainTime(@Nullable Context context, long paramOne, long paramTwo) {
        // The two longs are forwarded in the same order, paramOne then paramTwo, so callers must
        // supply them in the order TimeUtils.getRemainTime expects.
        return TimeUtils.getRemainTime(context, paramOne, paramTwo);
    }

    @Nullable
    @Override
    public String getRemainTimeForInputBadge(@Nullable Context context, long param) {
        return TimeUtils.getRemainTimeForInputBadge(context, param);
    }

    @Nullable
    @Override
    public String getRemainTimeForInputHint(@Nullable Context context, long param) {
        return TimeUtils.getRemainTimeForInputHint(context, param);
    }

    @Nullable
    @Override
    public String getRemainTimeForLivePack(@Nullable Context context, long paramOne, long paramTwo) {
        // As with getRemainTime, both longs keep their positions, and no check is made on their
        // relative size before forwarding.
        return TimeUtils.getRemainTimeForLivePack(context, paramOne, paramTwo);
    }

    @Nullable
    @Override
    public String getRemainTomeForLive(@Nullable Context context, long param) {
        return TimeUtils.getRemainTomeForLive(context, param);
    }

    @Nullable
    @Override
    public String getTimeStrWithDay(@Nullable Context context, long param) {
        return TimeUtils.getTimeStrWithDay(context, param);
    }
}
