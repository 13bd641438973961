/*
 * Stores the floating-window choice in shared preferences and shows it as a switch in a pop-up at
 * the bottom. The popup is built on the first showPop and reused after that. refresh copies the
 * stored value to the switch while its listener is detached, and the listener is attached again
 * afterwards, so redrawing never writes the preference.
 */
package com.ixdevex.uplive.live.dc.holder.pop;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import com.ixdevex.uplive.live.R;

/**
 * The live room's floating-window setting: whether leaving the room keeps the live playing in a
 * floating window. Turning it on needs the draw-over-apps permission; without it the switch asks
 * for it in the system settings, and onResume (back from there) shows what was granted.
 */
public class FloatSettingPop {
    /**
     * The preferences file and key of the setting; with no stored value, the setting reads as off.
     */
    private static final String PREFS = "live_float_setting";
    private static final String KEY_ENABLED = "float_window_enabled";

    public final Context context;
    public PopupWindow popupWindow;
    public Switch floatSwitch;
    public TextView permissionHint;

    public FloatSettingPop(Context context) {
        this.context = context;
    }

    public static boolean isFloatWindowEnabled(Context context) {
        return prefs(context).getBoolean(KEY_ENABLED, false);
    }

    public static void setFloatWindowEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Below Android 6.0 the permission is granted at install, so only newer versions ask the
     * system.
     */
    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public void showPop(View anchor) {
        if (popupWindow == null) {
            View root = LayoutInflater.from(context).inflate(R.layout.pop_live_float_setting, null);
            floatSwitch = root.findViewById(R.id.swFloatWindow);
            permissionHint = root.findViewById(R.id.tvFloatPermissionHint);
            popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
        }
        refresh();
        floatSwitch.setOnCheckedChangeListener((button, checked) -> onSwitchChanged(checked));
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Without the permission the switch is turned back off. That setChecked runs this method again
     * with false, which stores the setting as off. The hint then shows while the system's overlay
     * page for this package opens.
     */
    private void onSwitchChanged(boolean checked) {
        if (checked && !canDrawOverlays(context)) {
            floatSwitch.setChecked(false);
            permissionHint.setVisibility(View.VISIBLE);
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
            // The flag lets the settings page start from a context that may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        setFloatWindowEnabled(context, checked);
    }

    /** Shows the stored setting, turned off while the permission is missing. */
    private void refresh() {
        if (floatSwitch == null) {
            return;
        }
        boolean permitted = canDrawOverlays(context);
        floatSwitch.setOnCheckedChangeListener(null);
        // For example, a stored true with the permission revoked shows as off, and the stored
        // value stays true.
        floatSwitch.setChecked(permitted && isFloatWindowEnabled(context));
        permissionHint.setVisibility(permitted ? View.GONE : View.VISIBLE);
    }

    /**
     * Call when the host screen resumes, such as on return from the overlay settings page, so the
     * switch and hint show the permission now held.
     */
    public void onResume() {
        refresh();
        if (floatSwitch != null) {
            floatSwitch.setOnCheckedChangeListener((button, checked) -> onSwitchChanged(checked));
        }
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
