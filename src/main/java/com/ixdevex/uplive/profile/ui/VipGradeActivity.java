package com.ixdevex.uplive.profile.ui;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.profile.ui.fragment.VipGradeFragment;

/** The VIP grade, opened from the own profile. */
public class VipGradeActivity extends BaseSimpleActivity {
    @Override
    public BaseFragment instantiateFragment() {
        return VipGradeFragment.newInstance();
    }
}
