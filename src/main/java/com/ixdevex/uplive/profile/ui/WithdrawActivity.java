/*
 * Hosts a new WithdrawFragment, made by its newInstance factory, as the single fragment of this
 * simple activity.
 */
package com.ixdevex.uplive.profile.ui;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.profile.ui.fragment.WithdrawFragment;

/** Withdrawing coins, opened from the wallet. */
public class WithdrawActivity extends BaseSimpleActivity {
    @Override
    public BaseFragment instantiateFragment() {
        return WithdrawFragment.newInstance();
    }
}
