package com.ixdevex.uplive.base;

import com.ixdevex.base.BaseFragment;

/**
 * Fragment of the app's screens.
 */
public class BaseUpFragment extends BaseFragment {

    /**
     * A third-party sign-in screen came back without a result: the wait for it ends.
     */
    public void onLoginCanceled() {
        if (manager != null) {
            manager.dismissLoading();
        }
    }

    /**
     * The activity asks the fragment first on back.
     *
     * @return true when the fragment handled the back press
     */
    public boolean handleBackPressed() {
        return onBackPressed();
    }
}
