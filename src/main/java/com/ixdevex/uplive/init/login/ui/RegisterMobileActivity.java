/*
 * Hosts the mobile registration fragment. It routes third-party results that carry data to
 * PPThirdUtils, and tells the fragment the login was cancelled when a result has no data. Back is
 * passed to the fragment first.
 */
package com.ixdevex.uplive.init.login.ui;

import android.content.Intent;
import android.os.Bundle;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.init.login.ui.fragment.RegisterMobileFragment;
import com.ixdevex.uplive.utils.PPThirdUtils;

import unnamed.Logger3;

public class RegisterMobileActivity extends BaseSimpleActivity {

    @Override
    public BaseFragment instantiateFragment() {
        return RegisterMobileFragment.newInstance();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // A result counts as empty unless some extra has a non-null value. A null intent, null
            // extras or all-null values all end in onLoginCanceled.
            boolean empty = true;

            if (data == null) {
                notifyFragment();
                return;
            }

            Bundle extras = data.getExtras();
            if (extras == null) {
                notifyFragment();
                return;
            }
            for (String key : extras.keySet()) {
                empty = extras.get(key) == null;

                if (!empty) {
                    break;
                }
            }

            if (empty) {
                notifyFragment();
            } else {
                PPThirdUtils.handleActivityResult(this, requestCode, resultCode, data);
            }
        } catch (Exception e) {
            Logger3.logException(e);
        }
    }

    @Override
    public void onBackPressed() {
        // The sense here is the reverse of RegisterMailActivity: the default Back runs only when
        // the fragment's onBackPressed returns true, and a false return consumes the press.
        if (fragment != null && fragment instanceof RegisterMobileFragment && !((RegisterMobileFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    public final void notifyFragment() {
        // The cast relies on instantiateFragment returning a RegisterMobileFragment.
        if (fragment != null) {
            ((RegisterMobileFragment) fragment).onLoginCanceled();
        }
    }
}
