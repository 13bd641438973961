/*
 * Hosts a new WithdrawRecordsFragment, made by its newInstance factory, as the single fragment of
 * this simple activity.
 */
package com.ixdevex.uplive.profile.ui;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.profile.ui.fragment.WithdrawRecordsFragment;

/** The withdrawal records, opened from the withdrawal screen. */
public class WithdrawRecordsActivity extends BaseSimpleActivity {
    @Override
    public BaseFragment instantiateFragment() {
        return WithdrawRecordsFragment.newInstance();
    }
}
