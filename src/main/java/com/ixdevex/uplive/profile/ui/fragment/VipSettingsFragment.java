/*
 * Wraps a VipSettingsManager. onCreateView builds it, stores it in the inherited manager field and
 * returns the root view of its DC, reading no arguments.
 */
package com.ixdevex.uplive.profile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;

import unnamed.VipSettingsManager;

public class VipSettingsFragment extends BaseUpFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        manager = new VipSettingsManager(this, inflater, container);
        return manager.getDC().getView();
    }

}
