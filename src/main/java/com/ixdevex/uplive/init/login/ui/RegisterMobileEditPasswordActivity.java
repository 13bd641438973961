/*
 * Hosts the password-editing fragment for mobile registration and hides the soft keyboard after
 * Back, logging any failure to do so.
 */
package com.ixdevex.uplive.init.login.ui;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.init.login.ui.fragment.RegisterMobileEditPasswordFragment;
import com.ixdevex.uplive.utils.KeyboardUtils;

import unnamed.Logger3;

public class RegisterMobileEditPasswordActivity extends BaseSimpleActivity {

    @Override
    public BaseFragment instantiateFragment() {
        return RegisterMobileEditPasswordFragment.newInstance();
    }

    @Override
    public void onBackPressed() {
        // Default Back runs first; the keyboard is hidden afterwards.
        super.onBackPressed();
        try {
            KeyboardUtils.hideKeyboard(this);
        } catch (Exception e) {
            Logger3.logException(e);
        }
    }
}
