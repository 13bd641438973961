/*
 * Hosts a SignEditManager whose DC provides the view. It also lets the host ask whether a back
 * press is taken over.
 */
package com.ixdevex.uplive.profile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;

import unnamed.SignEditDC;
import unnamed.SignEditManager;

public class SignEditFragment extends BaseUpFragment {

    public static SignEditFragment newInstance() {
        SignEditFragment instance = new SignEditFragment();
        return instance;
    }

    /**
     * Sends message 1000 to the manager and returns true only when the static SignEditDC.edited
     * flag is set. False tells the caller to handle back itself, and is also returned before
     * onCreateView.
     */
    public boolean tryHandleBack() {
        if (manager == null) {
            return false;
        }
        if (SignEditDC.edited) {
            manager.sendEmptyMessage(1000);
            return true;
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        manager = new SignEditManager(this, inflater, container);
        return manager.getDC().getView();
    }
}
