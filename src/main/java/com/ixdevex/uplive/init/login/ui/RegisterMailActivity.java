/*
 * Hosts the mail registration fragment and gives it the first chance to handle Back. Exceptions
 * from Back, onDestroy and onStop are logged instead of being thrown.
 */
package com.ixdevex.uplive.init.login.ui;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.init.login.ui.fragment.RegisterMailFragment;

import unnamed.Logger3;

public class RegisterMailActivity extends BaseSimpleActivity {

    @Override
    public BaseFragment instantiateFragment() {
        return RegisterMailFragment.newInstance();
    }

    @Override
    public void onBackPressed() {
        try {
            // When handleBackPressed returns true the press is consumed; otherwise the default
            // Back runs. The cast assumes the fragment is a RegisterMailFragment.
            if (fragment != null) {
                RegisterMailFragment regist = (RegisterMailFragment) fragment;
                if (regist.handleBackPressed()) {
                    return;
                }
            }
            super.onBackPressed();
        } catch (Exception e) {
            Logger3.logException(e);
        }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
        } catch (Exception e) {
            Logger3.logException(e);
        }
    }

    @Override
    public void onStop() {
        try {
            super.onStop();
        } catch (Exception e) {
            Logger3.logException(e);
        }
    }
}
