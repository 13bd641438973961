package com.ixdevex.uplive.live.floatingwindow;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/** The permission to draw the floating live window over other apps, and asking for it. */
public final class FloatWindowPermissionUtils {
    public static final FloatWindowPermissionUtils INSTANCE = new FloatWindowPermissionUtils();

    private boolean askedThisSession;

    private FloatWindowPermissionUtils() {
    }

    public boolean checkPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /** Whether the floating window can show now. */
    public boolean canShowFloatView(Context context) {
        return context != null && checkPermission(context);
    }

    /** Opens the system setting for the permission from {@code activity}, at most once a session. */
    public void limitApplyPermission(Activity activity) {
        if (activity == null || askedThisSession || checkPermission(activity)) return;
        askedThisSession = true;
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            askedThisSession = false;
        }
    }
}
