/*
 * Hosts the user profile fragment at its route, with a transparent, dark status bar and no padding
 * view. Closing goes through the overridden finish, which either really finishes or launches
 * SplashActivity, depending on MainActivityCheckUtils.checkMainActivity. Activity results also go
 * to PPThirdUtils, and new intents are passed to the notification jump statistics.
 */
package com.ixdevex.uplive.profile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.router.annotation.Route;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.init.splash.SplashActivity;
import com.ixdevex.uplive.live.utils.MainActivityCheckUtils;
import com.ixdevex.uplive.profile.ui.fragment.ProfileOtherFragment;
import com.ixdevex.uplive.utils.NotificationJumpStatisticUtils;
import com.ixdevex.uplive.utils.PPThirdUtils;

import unnamed.ActivityLauncher;
import unnamed.Logger3;

/**
 * 用户主页和客态的主页。
 */
@Route("router://scheme.ixdevex.module/user")
public class ProfileActivity extends BaseSimpleActivity {

    @Override
    public void finish() {
        // When the check returns false, the activity is not finished here; SplashActivity is
        // started instead.
        if (MainActivityCheckUtils.checkMainActivity(this)) {
            super.finish();
        } else {
            ActivityLauncher.start(ProfileActivity.this, SplashActivity.class, null);
        }
    }

    @Override
    public BaseFragment instantiateFragment() {
        return ProfileOtherFragment.newInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs after the base class, and any exception from the third-party handling is only
        // logged.
        try {
            PPThirdUtils.handleActivityResult(this, requestCode, resultCode, data);
        } catch (Exception e) {
            Logger3.e(e);
        }
    }

    @Override
    public void onBackPressed() {
        ProfileOtherFragment fragment = (ProfileOtherFragment) ProfileActivity.this.fragment;
        // When there is no fragment, or the fragment does not consume back, the overridden finish
        // runs, so the same main activity check applies.
        if (fragment == null) {
            finish();
            return;
        }

        if (!fragment.onBackPressed()) {
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents delivered to an existing instance reach this; the launching intent is not
        // passed here.
        NotificationJumpStatisticUtils.INSTANCE.dealNotificationJump(intent);
    }

    @Override
    public int getStatusBarColor() {
        return getResources().getColor(R.color.transparent);
    }

    @Override
    public boolean getStatusBarDark() {
        return true;
    }

    @Override
    public View getPaddingView() {
        return null;
    }
}
