package com.ixdevex.uplive.profile.ui;

import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.profile.ui.fragment.RankCloakingSearchFragment;

/** Finds a host to hide the user in its contribution rank; closes with result 301 once hidden. */
public class RankCloakingSearchActivity extends BaseSimpleActivity<RankCloakingSearchFragment> {
    @Override
    public RankCloakingSearchFragment instantiateFragment() {
        return new RankCloakingSearchFragment();
    }
}
