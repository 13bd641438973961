/*
 * Screen that hosts the RegisterEmailValidateFragment made by instantiateFragment, through the
 * BaseSimpleActivity container.
 */
package com.ixdevex.uplive.init.login.ui;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.init.login.ui.fragment.RegisterEmailValidateFragment;

public class RegisterEmailValidateActivity extends BaseSimpleActivity {

    @Override
    public BaseFragment instantiateFragment() {
        return RegisterEmailValidateFragment.newInstance();
    }
}
