/*
 * Hosts a WatchHistoryManager whose WatchHistoryDC supplies the view. It exposes backTop so that a
 * parent can forward that call to the DC.
 */
package com.ixdevex.uplive.profile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;
import com.ixdevex.uplive.profile.dc.WatchHistoryDC;

import unnamed.WatchHistoryManager;

public class WatchHistoryFragment extends BaseUpFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        manager = new WatchHistoryManager(this, inflater, container);
        return manager.getDC().getView();
    }

    /**
     * Must be called after onCreateView, since it reads manager and casts its DC to
     * WatchHistoryDC.
     */
    public void backTop() {
        ((WatchHistoryDC) manager.getDC()).backTop();
    }

}
