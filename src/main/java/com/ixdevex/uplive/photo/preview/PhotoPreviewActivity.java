/*
 * Hosts the photo preview screen in one fragment, keeps that fragment so the back key can reach
 * its presenter's controller, and sets a black, semi-transparent status bar.
 */
package com.ixdevex.uplive.photo.preview;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseSimpleActivity;

import unnamed.Logger3;
import unnamed.SuppressLintCompat;

@SuppressLintCompat("Registered")
public class PhotoPreviewActivity extends BaseSimpleActivity {

    public PhotoPreviewFragment fragment;

    @Override
    public BaseFragment instantiateFragment() {

        // The instance is kept in a field because onBackPressed later reaches the presenter
        // through it.
        fragment = PhotoPreviewFragment.newInstance();

        return fragment;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling; the null checks cover a fragment or presenter not
        // created yet, and any exception is logged instead of thrown.
        try {
            if (fragment != null && fragment.presenter != null) {
                if (fragment.presenter.getController() != null) {
                    fragment.presenter.getController().handleBack();
                }
            }
        } catch (Exception e) {
            Logger3.error(e);
        }
    }

    @Override
    public float getStatusBarAlpha() {
        return 0.3f;
    }

    @Override
    public int getStatusBarColor() {
        return getResources().getColor(R.color.black);
    }

    @Override
    public boolean getStatusBarDark() {
        return false;
    }
}
