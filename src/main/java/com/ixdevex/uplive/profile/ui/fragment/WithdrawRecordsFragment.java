/*
 * Hosts a WithdrawRecordsManager built in onCreateView. Once the activity is created, the fragment
 * passes 102 to the DC's setRefreshLayout.
 */
package com.ixdevex.uplive.profile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;

import unnamed.WithdrawRecordsDC;
import unnamed.WithdrawRecordsManager;

public class WithdrawRecordsFragment extends BaseUpFragment {

    public static WithdrawRecordsFragment newInstance() {
        WithdrawRecordsFragment fragment = new WithdrawRecordsFragment();
        return fragment;
    }

    /**
     * Runs after onCreateView, so manager is normally set; the null check skips the setup if it is
     * not.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (manager == null) {
            return;
        }
        ((WithdrawRecordsDC) manager.getDC()).setRefreshLayout(102);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Replaces any earlier manager each time the view is created.
        manager = new WithdrawRecordsManager(this, inflater, container);
        return manager.getDC().getView();
    }

}
