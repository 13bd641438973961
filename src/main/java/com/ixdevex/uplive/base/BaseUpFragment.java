package com.ixdevex.uplive.base;

import android.app.Activity;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.utils.PPThirdUtils;

/**
 * Fragment of the app's screens.
 */
public class BaseUpFragment extends BaseFragment {

    /**
     * A third-party sign-in screen came back without a result: the wait for it ends, and the
     * sign-in that opened it hears that it did not finish (LoginSelectTypeHolder says so).
     */
    public void onLoginCanceled() {
        if (manager != null) {
            manager.dismissLoading();
        }
        PPThirdUtils.handleActivityResult(getActivity(), 0, Activity.RESULT_CANCELED, null);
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
