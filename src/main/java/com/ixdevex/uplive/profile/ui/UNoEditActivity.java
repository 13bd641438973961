package com.ixdevex.uplive.profile.ui;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.profile.ui.fragment.UNoEditFragment;

/**
 * Hosts UNoEditFragment, opened from the profile editing screen. Back with unsaved changes asks
 * whether to save them.
 */
public class UNoEditActivity extends BaseSimpleActivity {

    @Override
    public BaseFragment instantiateFragment() {
        return UNoEditFragment.newInstance();
    }

    @Override
    public void onBackPressed() {
        if (!((UNoEditFragment) fragment).tryHandleBack()) {
            super.onBackPressed();
        }
    }
}
