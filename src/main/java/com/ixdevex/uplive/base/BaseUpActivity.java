package com.ixdevex.uplive.base;

import android.os.Bundle;
import android.view.View;

import com.ixdevex.base.BaseActivity;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.push.PushDialogEvent;
import com.ixdevex.uplive.push.UtilityPushEvent;

/**
 * Activity of the app's screens: it colours the status bar as the screen asks, checks the live
 * floating window when it comes back, and lets a screen take over the push dialogs.
 */
public class BaseUpActivity extends BaseActivity {
    private boolean activityTransAni = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(androidx.core.graphics.ColorUtils.setAlphaComponent(getStatusBarColor(),
                Math.round(255 * getStatusBarAlpha())));
        if (getStatusBarDark()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkFloatingWindow();
    }

    public void checkFloatingWindow() {
    }

    public View getPaddingView() {
        return null;
    }

    public int getStatusBarColor() {
        return getResources().getColor(R.color.colorPrimaryDark);
    }

    public boolean getStatusBarDark() {
        return false;
    }

    public int getSmallIcon() {
        return R.mipmap.ic_launcher;
    }

    /**
     * @return true when this screen shows the push dialog itself.
     */
    public boolean isOverrideShowPushDialog(PushDialogEvent pushDialogEvent) {
        return false;
    }

    public boolean isOverrideShowPushDialog(UtilityPushEvent pushDialogEvent) {
        return false;
    }

    /**
     * Tells the user why the account may not go on, such as a ban.
     */
    public void showForbiddenDialog(String message) {
        new android.app.AlertDialog.Builder(this).setTitle(R.string.hint).setMessage(message)
                .setPositiveButton(R.string.ok, null).show();
    }

    public void setActivityTransAni(boolean enabled) {
        activityTransAni = enabled;
    }

    @Override
    public void startActivity(android.content.Intent intent) {
        super.startActivity(intent);
        if (!activityTransAni) {
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Whether this screen may show the dialog telling that someone the user follows went live.
     */
    public boolean canShowLiveInfoDialog() {
        return true;
    }

    /** How opaque the status bar's colour is, 0 to 1 (fully unless a screen says otherwise). */
    public float getStatusBarAlpha() {
        return 1f;
    }

    /** An alert with the given texts (a button without text is left out), made but not yet shown. */
    public android.app.Dialog showAlert(String title, String message, String negative, String positive,
                                        android.content.DialogInterface.OnClickListener onNegative,
                                        android.content.DialogInterface.OnClickListener onPositive) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(title).setMessage(message);
        if (negative != null && !negative.isEmpty()) {
            builder.setNegativeButton(negative, onNegative);
        }
        if (positive != null && !positive.isEmpty()) {
            builder.setPositiveButton(positive, onPositive);
        }
        return builder.create();
    }
}
