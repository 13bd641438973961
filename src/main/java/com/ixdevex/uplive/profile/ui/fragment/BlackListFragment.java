/*
 * Shows the block list through a BlackListManager and re-runs the manager's resume logic whenever
 * a follow or block change is posted on the event bus. The manager and its view come from
 * onCreateView. The refresh layout is wired and the bus subscription opened in onActivityCreated,
 * and the subscription closes in onDestroy.
 */
package com.ixdevex.uplive.profile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BlackListDataCenter;
import unnamed.BlackListManager;
import unnamed.BlockEvent;
import unnamed.EventBusHelper;
import unnamed.FollowChangeEvent;
import org.greenrobot.eventbus.Subscribe;

public class BlackListFragment extends BaseUpFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        manager = new BlackListManager(this, inflater, container);
        return manager.getDC().getView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((BlackListDataCenter) manager.getDC()).setRefreshLayout(102);
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowChangeEvent event) {
        if (manager == null) {
            return;
        }
        // Follow changes and block changes are handled the same way, by calling the manager's
        // onResume.
        manager.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockEvent(BlockEvent event) {
        if (manager == null) {
            return;
        }
        manager.onResume();
    }

    public static BlackListFragment newInstance() {
        return new BlackListFragment();
    }

}
