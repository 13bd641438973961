/*
 * Hosts the VIP list screen. onCreateView builds a VipListPresenter from the inflater and
 * container, keeps it in the inherited manager field, and returns the view from that presenter's
 * getDC().
 */
package com.ixdevex.uplive.chat.vip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;

import unnamed.VipListPresenter;

public class VipListFragment extends BaseUpFragment {

    public static VipListFragment newInstance() {
        return new VipListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        manager = new VipListPresenter(this, inflater, container);
        return manager.getDC().getView();
    }

}
