package com.ixdevex.uplive.profile.ui;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.profile.ui.fragment.GradeFragment;

/** The user's grade, opened from the own profile. */
public class GradeActivity extends BaseSimpleActivity {
    @Override
    public BaseFragment instantiateFragment() {
        return GradeFragment.newInstance();
    }
}
