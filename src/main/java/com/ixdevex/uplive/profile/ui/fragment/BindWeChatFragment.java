/*
 * Delegates all view creation to a BindWeChatManager and returns the view held by the manager's
 * data center; newInstance takes no arguments.
 */
package com.ixdevex.uplive.profile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;

import unnamed.BindWeChatManager;

public class BindWeChatFragment extends BaseUpFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Rebuilt on each onCreateView call, replacing any earlier manager.
        manager = new BindWeChatManager(this, inflater, container);
        return manager.getDC().getView();
    }

    public static BindWeChatFragment newInstance() {
        return new BindWeChatFragment();
    }
}
