package com.ixdevex.uplive.profile.ui;

import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.profile.ui.fragment.FollowCloakingFragment;

/** The hidden follows (a VIP privilege): the user's follows, each with its cloaking switch. */
public class FollowCloakingActivity extends BaseSimpleActivity<FollowCloakingFragment> {
    @Override
    public FollowCloakingFragment instantiateFragment() {
        return new FollowCloakingFragment();
    }
}
