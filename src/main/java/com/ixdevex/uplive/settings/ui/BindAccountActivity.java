/*
 * A single-fragment activity for binding accounts that filters activity results before passing
 * them to PPThirdUtils. A result with no data, or whose extras are all null, goes to
 * BindAccountFragment.handleEmptyResult instead.
 */
package com.ixdevex.uplive.settings.ui;

import android.content.Intent;
import android.os.Bundle;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.settings.ui.fragment.BindAccountFragment;
import com.ixdevex.uplive.utils.PPThirdUtils;

import unnamed.Logger3;

public class BindAccountActivity extends BaseSimpleActivity {
    @Override
    public BaseFragment instantiateFragment() {
        return BindAccountFragment.newInstance();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (data == null || data.getExtras() == null) {
                forwardEmptyResult();
                return;
            }

            // the result counts as empty when every extra is null
            Bundle extras = data.getExtras();
            // Starts as true, so an extras bundle with no keys counts as empty. The loop stops at
            // the first non-null value; e.g. extras {a=null, b="x"} end with isEmpty false.
            boolean isEmpty = true;
            for (String key : extras.keySet()) {
                isEmpty = extras.get(key) == null;
                if (!isEmpty) {
                    break;
                }
            }
            if (isEmpty) {
                forwardEmptyResult();
                return;
            }

            // Only non-empty results reach here; any exception from the handling is logged, and
            // the fragment is not told of it.
            PPThirdUtils.handleActivityResult(this, requestCode, resultCode, data);

        } catch (Exception e) {
            Logger3.logException(e);
        }

    }

    /**
     * Does nothing when the fragment has not been created.
     */
    public final void forwardEmptyResult() {
        if (fragment != null) {
            ((BindAccountFragment) fragment).handleEmptyResult();
        }
    }

}
