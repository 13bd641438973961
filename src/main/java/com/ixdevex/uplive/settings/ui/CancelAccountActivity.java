/*
 * Hosts the account cancellation screen by handing a new CancelAccountFragment, typed only as
 * BaseFragment, to the single-fragment activity base.
 */
package com.ixdevex.uplive.settings.ui;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.settings.ui.fragment.CancelAccountFragment;

import org.jetbrains.annotations.NotNull;

public final class CancelAccountActivity extends BaseSimpleActivity<BaseFragment> {
    @NotNull
    @Override
    public BaseFragment instantiateFragment() {
        return new CancelAccountFragment();
    }
}
