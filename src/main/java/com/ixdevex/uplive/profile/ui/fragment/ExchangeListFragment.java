/*
 * Hands the exchange list screen entirely to an ExchangeListManager and returns the view held by
 * its data center; the fragment keeps no state of its own.
 */
package com.ixdevex.uplive.profile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;

import unnamed.ExchangeListManager;

/**
 * 兑换列表
 */
public class ExchangeListFragment extends BaseUpFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new manager is built on every onCreateView call.
        manager = new ExchangeListManager(this, inflater, container);
        return manager.getDC().getView();
    }

    public static ExchangeListFragment newInstance() {
        return new ExchangeListFragment();
    }
}
