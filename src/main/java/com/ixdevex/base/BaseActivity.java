package com.ixdevex.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Root of the app's activities; it knows whether it is in the foreground.
 */
public class BaseActivity extends AppCompatActivity {
    private boolean foreground;

    @Override
    protected void onResume() {
        super.onResume();
        foreground = true;
    }

    @Override
    protected void onPause() {
        foreground = false;
        super.onPause();
    }

    public boolean isActivityForeground() {
        return foreground;
    }

    /** The page's name in the analytics events; screens that tell their pages apart override it. */
    public String getMobTag() {
        return getClass().getSimpleName();
    }
}
