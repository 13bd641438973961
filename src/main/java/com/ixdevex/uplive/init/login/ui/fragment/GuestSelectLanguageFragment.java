/*
 * Shows the guest language-selection screen by handing all view building and behavior to a
 * GuestSelectLanguageController kept in the inherited manager field, which the fragment creates,
 * takes its view from, and releases when destroyed.
 */
package com.ixdevex.uplive.init.login.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;

import unnamed.GuestSelectLanguageController;

public class GuestSelectLanguageFragment extends BaseUpFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        manager = new GuestSelectLanguageController(this, inflater, container);
        return manager.getDC().getView();
    }

    @Override
    public void onDestroy() {
        // manager is set only in onCreateView, so it is still null if the fragment is destroyed
        // before its view was built.
        if (manager != null) {
            ((GuestSelectLanguageController)manager).release();
        }
        super.onDestroy();
    }

    public static GuestSelectLanguageFragment newInstance() {
        return new GuestSelectLanguageFragment();
    }

}
