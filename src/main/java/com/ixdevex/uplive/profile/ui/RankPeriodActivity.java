package com.ixdevex.uplive.profile.ui;

import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.profile.ui.fragment.RankPeriodFragment;

/** The rank hub, opened from the home screen: a tab for each rank list, its top places and the rest. */
public class RankPeriodActivity extends BaseSimpleActivity<RankPeriodFragment> {
    @Override
    public RankPeriodFragment instantiateFragment() {
        return new RankPeriodFragment();
    }
}
