/*
 * Hosts the live-start screen around a fragment from LiveStartFragment.newInstance(false).
 * Finishing also finishes that fragment's manager when it has one, then plays a close animation.
 * Activity results that carry data go to PPThirdUtils. A complete location-permission grant is
 * broadcast on the event bus.
 */
package com.ixdevex.uplive.live.ui;

import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.floatingwindow.FloatWindowManager;
import com.ixdevex.uplive.live.model.LiveStartActivityAccessLocationPermissionEvent;
import com.ixdevex.uplive.live.player.LivePlayerDelegate;
import com.ixdevex.uplive.live.ui.fragment.LiveStartFragment;
import com.ixdevex.uplive.utils.PPThirdUtils;

import unnamed.Logger3;
import unnamed.EventBusHelper;

public class LiveStartActivity extends BaseSimpleActivity {

    /**
     * Only permission results with this request code are turned into the location-permission
     * event.
     */
    public static final int LOCATION_PERMISSION_REQUEST_CODE = 200;

    @Override
    public void checkFloatingWindow() {
        // Stops the shared player singleton before dismissing the floating window, so nothing
        // keeps playing there while this screen is open.
        LivePlayerDelegate.INSTANCE.stop();
        FloatWindowManager.Companion.getInstance().dismissWindow();
    }


    @Override
    public BaseFragment instantiateFragment() {
        return LiveStartFragment.newInstance(false);
    }

    @Override
    public void finish() {
        super.finish();
        if (fragment != null) {
            // The cast assumes the fragment is the LiveStartFragment made by instantiateFragment.
            // The manager is finished only when one has been set.
            if (((LiveStartFragment) fragment).getManager() != null) {
                ((LiveStartFragment) fragment).getManager().finish();
            }
        }
        // Called after super.finish() so the transition applies to this finish: no enter
        // animation, and activity_close on exit.
        overridePendingTransition(0, R.anim.activity_close);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an Intent are ignored. Any exception from PPThirdUtils is logged rather
        // than propagated, so a failed result cannot crash the activity.
        if (data == null) {
            return;
        }
        try {
            PPThirdUtils.handleActivityResult(this, requestCode, resultCode, data);
        } catch (Exception e) {
            Logger3.logException(e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            boolean success = grantResults.length > 0;
            for (int result : grantResults) {
                // An empty grantResults leaves success false, so no event is posted.
                success = success && result == PackageManager.PERMISSION_GRANTED;
            }
            if (success) {
                EventBusHelper.post(new LiveStartActivityAccessLocationPermissionEvent());
            }
        }
    }
}
