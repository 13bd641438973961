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
}
