/*
 * Forgot-password screen that hosts the RegisterMobileResetPasswordFragment made by
 * instantiateFragment, through BaseSimpleActivity.
 */
package com.ixdevex.uplive.init.login.ui;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.init.login.ui.fragment.RegisterMobileResetPasswordFragment;

/**
 * 忘记密码
 */

public class RegisterMobileResetPasswordActivity extends BaseSimpleActivity {

    @Override
    public BaseFragment instantiateFragment() {
        return RegisterMobileResetPasswordFragment.newInstance();
    }
}
