package com.ixdevex.uplive.profile.ui;

import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.profile.ui.fragment.RankCloakingFragment;

/** The hosts in whose contribution rank the user shows hidden (a VIP privilege). */
public class RankCloakingActivity extends BaseSimpleActivity<RankCloakingFragment> {
    @Override
    public RankCloakingFragment instantiateFragment() {
        return new RankCloakingFragment();
    }
}
