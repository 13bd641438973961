package com.ixdevex.uplive.activereward;

import com.ixdevex.uplive.base.BaseSimpleActivity;

/** The activity bean reward screen (ActivityLauncher's "activity_bean_reward"): one ActivityBeanRewardFragment. */
public class ActivityBeanRewardActivity extends BaseSimpleActivity<ActivityBeanRewardFragment> {
    @Override
    public ActivityBeanRewardFragment instantiateFragment() {
        return new ActivityBeanRewardFragment();
    }
}
