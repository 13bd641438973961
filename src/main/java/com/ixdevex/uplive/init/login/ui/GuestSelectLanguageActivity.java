/*
 * Guest language picker screen; BaseSimpleActivity hosts the GuestSelectLanguageFragment made by
 * instantiateFragment.
 */
package com.ixdevex.uplive.init.login.ui;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.init.login.ui.fragment.GuestSelectLanguageFragment;

/**
 * 游客选择语言界面
 */
public class GuestSelectLanguageActivity extends BaseSimpleActivity {

    @Override
    public BaseFragment instantiateFragment() {
        return GuestSelectLanguageFragment.newInstance();
    }
}
