package com.ixdevex.uplive.profile.ui;

import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.profile.ui.fragment.WatchHistoryFragment;

/** The hosts the user watched, opened from the user's own profile. */
public class WatchHistoryActivity extends BaseSimpleActivity<WatchHistoryFragment> {
    @Override
    public WatchHistoryFragment instantiateFragment() {
        return new WatchHistoryFragment();
    }
}
