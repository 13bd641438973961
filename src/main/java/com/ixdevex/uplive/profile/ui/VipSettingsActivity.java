package com.ixdevex.uplive.profile.ui;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.profile.ui.fragment.VipSettingsFragment;

/** The VIP settings, opened from the own profile. */
public class VipSettingsActivity extends BaseSimpleActivity {
    @Override
    public BaseFragment instantiateFragment() {
        return new VipSettingsFragment();
    }
}
