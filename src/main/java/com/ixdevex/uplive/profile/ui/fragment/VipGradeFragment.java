/*
 * Wraps a VipGradeManager. onCreateView creates a new manager each time it runs and returns its
 * DC's view. newInstance takes no arguments and sets none, so every instance starts the same.
 */
package com.ixdevex.uplive.profile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;

import unnamed.VipGradeManager;

public class VipGradeFragment extends BaseUpFragment {

    public static VipGradeFragment newInstance() {
        VipGradeFragment instance = new VipGradeFragment();
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        manager = new VipGradeManager(this, inflater, container);
        return manager.getDC().getView();
    }

}
