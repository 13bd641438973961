/*
 * Hosts the full-screen check-in content. newInstance attaches an empty arguments bundle.
 * onCreateView builds a CheckinPresenter from the inflater and container, keeps it in the
 * inherited manager field, and returns the view from its getDC(). CheckinDialog drives the same
 * presenter class through a different constructor.
 */
package com.ixdevex.uplive.checkin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;

import unnamed.CheckinPresenter;

public class CheckinFragment extends BaseUpFragment {

    public static CheckinFragment newInstance() {
        Bundle args = new Bundle();
        CheckinFragment fragment = new CheckinFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        manager = new CheckinPresenter(this, inflater, container);
        return manager.getDC().getView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
