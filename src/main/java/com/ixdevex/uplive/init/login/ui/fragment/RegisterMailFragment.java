/*
 * Shows the mail registration screen through a RegisterMailController kept in manager, and lets
 * callers ask through isReady whether the form on that screen is complete.
 */
package com.ixdevex.uplive.init.login.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;

import unnamed.Logger3;
import unnamed.RegisterMailController;
import unnamed.RegisterMailDC;

public class RegisterMailFragment extends BaseUpFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        manager = new RegisterMailController(this, inflater, container);
        return manager.getDC().getView();
    }

    public static RegisterMailFragment newInstance() {
        return new RegisterMailFragment();
    }

    /**
     * Returns false before any view is built, and also when the cast or isFormReady throws. For
     * example, if getDC is not a RegisterMailDC, the ClassCastException is logged and the form
     * counts as not ready.
     */
    public boolean isReady() {
        try {
            return manager != null && ((RegisterMailDC)manager.getDC()).isFormReady();
        } catch (Exception e) {
            Logger3.logError(e);
            return false;
        }
    }

}
