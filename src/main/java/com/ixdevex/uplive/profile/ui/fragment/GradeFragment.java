/*
 * Hosts the grade screen: onCreateView builds a GradeHolder bound to this fragment and returns the
 * root view of that holder's DC as the fragment's content, and newInstance creates the fragment
 * with no arguments.
 */
package com.ixdevex.uplive.profile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;

import unnamed.GradeHolder;

public class GradeFragment extends BaseUpFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in the inherited manager field, so the view comes from the same holder that later
        // handles this screen's messages.
        manager = new GradeHolder(this, inflater, container);
        return manager.getDC().getView();
    }

    public static GradeFragment newInstance() {
        GradeFragment fragment = new GradeFragment();
        return fragment;
    }
}
