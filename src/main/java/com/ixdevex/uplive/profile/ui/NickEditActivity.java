package com.ixdevex.uplive.profile.ui;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.profile.ui.fragment.NickEditFragment;

/** Hosts NickEditFragment, the nickname editor opened from the profile editing screen. */
public class NickEditActivity extends BaseSimpleActivity {

    @Override
    public BaseFragment instantiateFragment() {
        return NickEditFragment.newInstance();
    }
}
