package com.ixdevex.uplive.profile.ui;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.profile.ui.fragment.SignEditFragment;

/**
 * Hosts SignEditFragment, opened from the profile editing screen. Back with unsaved changes asks
 * whether to save them.
 */
public class SignEditActivity extends BaseSimpleActivity {

    @Override
    public BaseFragment instantiateFragment() {
        return SignEditFragment.newInstance();
    }

    @Override
    public void onBackPressed() {
        if (!((SignEditFragment) fragment).tryHandleBack()) {
            super.onBackPressed();
        }
    }
}
