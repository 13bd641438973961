/*
 * Hosts a UNoEditManager whose DC provides the view. It also lets the host ask whether a back
 * press is taken over.
 */
package com.ixdevex.uplive.profile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;

import unnamed.UNoEditDC;
import unnamed.UNoEditManager;

public class UNoEditFragment extends BaseUpFragment {

    public static UNoEditFragment newInstance() {
        UNoEditFragment instance = new UNoEditFragment();
        return instance;
    }

    /**
     * Sends message 1000 to the manager and returns true only when the static UNoEditDC.edited
     * flag is set. False tells the caller to handle back itself, and is also returned before
     * onCreateView.
     */
    public boolean tryHandleBack() {
        if (manager == null) {
            return false;
        }
        if (UNoEditDC.edited) {
            manager.sendEmptyMessage(1000);
            return true;
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        manager = new UNoEditManager(this, inflater, container);
        return manager.getDC().getView();
    }
}
