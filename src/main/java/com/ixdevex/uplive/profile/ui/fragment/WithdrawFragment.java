/*
 * Wraps a WithdrawManager, created anew on each onCreateView, whose DC supplies the returned view.
 */
package com.ixdevex.uplive.profile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;

import unnamed.WithdrawManager;

/**
 * a simple fragment subclass. Use the {@link WithdrawFragment#newInstance} factory method
 * to create an instance of this fragment.
 */
public class WithdrawFragment extends BaseUpFragment {

    /**
     * Takes no arguments and sets none, so every instance starts the same.
     */
    public static WithdrawFragment newInstance() {
        WithdrawFragment fragment = new WithdrawFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each call replaces any earlier manager with a new one built from this inflater and
        // container.
        manager = new WithdrawManager(this, inflater, container);
        return manager.getDC().getView();
    }

}
