/*
 * A single-fragment activity for an authentication result screen that forwards its finish and any
 * new intents to AuthenticationResultFragment.
 */
package com.ixdevex.uplive.settings.ui;

import android.content.Intent;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.settings.ui.fragment.AuthenticationResultFragment;

import unnamed.Logger3;

public class AuthenticationResultActivity extends BaseSimpleActivity {

    @Override
    public BaseFragment instantiateFragment() {
        return new AuthenticationResultFragment();
    }

    @Override
    public void finish() {
        // The fragment's finish runs before the activity's own and is skipped when no fragment has
        // been created.
        if (fragment != null) {
            ((AuthenticationResultFragment) fragment).finish();
        }
        super.finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Called when the running activity is relaunched with a new intent; any failure in the
        // fragment's handling is logged rather than propagated.
        try {
            if (fragment != null) {
                ((AuthenticationResultFragment) fragment).handleNewIntent(intent);
            }
        } catch (Exception e) {
            Logger3.logException(e);
        }

    }
}
