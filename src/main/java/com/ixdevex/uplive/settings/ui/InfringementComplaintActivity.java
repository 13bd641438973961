/*
 * Hosts the infringement complaint screen, handing the single-fragment activity base a new
 * InfringementComplaintFragment each time one is requested.
 */
package com.ixdevex.uplive.settings.ui;

import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.settings.ui.fragment.InfringementComplaintFragment;

import org.jetbrains.annotations.NotNull;

public final class InfringementComplaintActivity extends BaseSimpleActivity<InfringementComplaintFragment> {

    @NotNull
    @Override
    public InfringementComplaintFragment instantiateFragment() {
        return new InfringementComplaintFragment();
    }
}
