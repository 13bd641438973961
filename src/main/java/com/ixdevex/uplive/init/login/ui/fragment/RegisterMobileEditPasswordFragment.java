/*
 * Shows the RegisterMobileEditPasswordController screen: onCreateView builds the controller into
 * the inherited manager field and returns the view from its getDC(), and all behavior stays in the
 * controller.
 */
package com.ixdevex.uplive.init.login.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;

import unnamed.RegisterMobileEditPasswordController;

public class RegisterMobileEditPasswordFragment extends BaseUpFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        manager = new RegisterMobileEditPasswordController(this, inflater, container);
        return manager.getDC().getView();
    }

    /**
     * Takes no arguments, so the fragment holds no Bundle state of its own.
     */
    public static RegisterMobileEditPasswordFragment newInstance() {
        return new RegisterMobileEditPasswordFragment();
    }
}
