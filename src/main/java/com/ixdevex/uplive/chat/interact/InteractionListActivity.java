/*
 * Supplies InteractionListFragment to BaseSimpleActivity, and on finish closes normally only when
 * MainActivityCheckUtils.checkMainActivity passes; otherwise it launches SplashActivity.
 */
package com.ixdevex.uplive.chat.interact;

import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.init.splash.SplashActivity;
import com.ixdevex.uplive.live.utils.MainActivityCheckUtils;

import org.jetbrains.annotations.NotNull;

import unnamed.ActivityLauncher;

public final class InteractionListActivity extends BaseSimpleActivity<InteractionListFragment> {

    @Override
    public void finish() {
        if (MainActivityCheckUtils.checkMainActivity(this)) {
            super.finish();
        } else {
            // The activity is not finished on this path; only SplashActivity is started.
            ActivityLauncher.start(this, SplashActivity.class, null);
        }
    }

    @NotNull
    @Override
    public InteractionListFragment instantiateFragment() {
        return new InteractionListFragment();
    }
}
