/*
 * Screen that hosts the RegisterEmailBackPasswordFragment made by instantiateFragment, through the
 * BaseSimpleActivity container.
 */
package com.ixdevex.uplive.init.login.ui;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.init.login.ui.fragment.RegisterEmailBackPasswordFragment;

public class RegisterEmailBackPasswordActivity extends BaseSimpleActivity {

    @Override
    public BaseFragment instantiateFragment() {
        return RegisterEmailBackPasswordFragment.newInstance();
    }
}
