/*
 * Shows the RegisterMobileResetPasswordController screen: onCreateView builds the controller into
 * the inherited manager field and returns the view from its getDC(), leaving all behavior to that
 * controller.
 */
package com.ixdevex.uplive.init.login.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;

import unnamed.RegisterMobileResetPasswordController;

public class RegisterMobileResetPasswordFragment extends BaseUpFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        manager = new RegisterMobileResetPasswordController(this, inflater, container);
        return manager.getDC().getView();
    }

    /**
     * Takes no arguments, so the fragment carries no Bundle state of its own.
     */
    public static RegisterMobileResetPasswordFragment newInstance() {
        return new RegisterMobileResetPasswordFragment();
    }

}
