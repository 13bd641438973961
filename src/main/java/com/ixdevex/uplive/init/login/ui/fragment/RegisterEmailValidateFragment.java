/*
 * Shows the RegisterEmailValidateController screen: onCreateView builds the controller into the
 * inherited manager field and returns the view from its getDC(), leaving all behavior to the
 * controller.
 */
package com.ixdevex.uplive.init.login.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;

import unnamed.RegisterEmailValidateController;

public class RegisterEmailValidateFragment extends BaseUpFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        manager = new RegisterEmailValidateController(this, inflater, container);
        return manager.getDC().getView();
    }

    /**
     * Takes no arguments, so no Bundle state is passed to the fragment.
     */
    public static RegisterEmailValidateFragment newInstance() {
        return new RegisterEmailValidateFragment();
    }

}
