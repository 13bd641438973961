/*
 * Shows a hint while the exact-alarm permission is missing and opens the matching system screen on
 * a tap. Nothing here refreshes the hint by itself, so showOrHideAlarmPermissionHint must run
 * again whenever the grant may have changed.
 */
package com.ixdevex.uplive.live.utils;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

/**
 * The hint that asks for Android 12's exact-alarm permission (the room's reminders need it): a
 * line with its title and text in the given view, shown while the permission is missing; a tap
 * opens the system setting.
 */
public class AlarmPermissionChecker {
    private final Context context;
    private final View hintView;
    private final int titleRes;
    private final int infoRes;

    public AlarmPermissionChecker(Context context, View hintView, int titleRes, int infoRes) {
        this.context = context;
        this.hintView = hintView;
        this.titleRes = titleRes;
        this.infoRes = infoRes;
        if (hintView != null) {
            hintView.setOnClickListener(v -> openSetting());
        }
    }

    public boolean hasPermission() {
        // Below Android 12, exact alarms need no grant, so this is always true there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return true;
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // A missing AlarmManager counts as granted, which hides the hint.
        return am == null || am.canScheduleExactAlarms();
    }

    public void showOrHideAlarmPermissionHint() {
        if (hintView == null) return;
        boolean missing = !hasPermission();
        // The text is set only for a TextView; other views are just shown or hidden.
        if (missing && hintView instanceof TextView) {
            ((TextView) hintView).setText(context.getString(titleRes) + "\n" + context.getString(infoRes));
        }
        hintView.setVisibility(missing ? View.VISIBLE : View.GONE);
    }

    private void openSetting() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
            // NEW_TASK lets the screen start from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (RuntimeException e) {
                // With no screen to handle the setting, the hint is hidden.
                hintView.setVisibility(View.GONE);
            }
        }
    }
}
