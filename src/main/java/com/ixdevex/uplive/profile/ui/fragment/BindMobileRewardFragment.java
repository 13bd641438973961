/*
 * Builds its view through a BindMobileRewardManager and feeds that manager the permission
 * responses posted on the event bus. The subscription opens in onActivityCreated and closes in
 * onDestroy, so events posted before the activity is created are not seen.
 */
package com.ixdevex.uplive.profile.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BindMobileRewardManager;
import unnamed.EventBusHelper;
import unnamed.PermissionResponseEvent;
import org.greenrobot.eventbus.Subscribe;

/**
 * 绑定手机的活动
 */
public class BindMobileRewardFragment extends BaseUpFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The manager owns the layout, and the fragment returns the view held by the manager's
        // data center.
        manager = new BindMobileRewardManager(this, inflater, container);
        return manager.getDC().getView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    public static BindMobileRewardFragment newInstance() {
        return new BindMobileRewardFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PermissionResponseEvent event) {
        // Events without a permission name are dropped. The manager is also checked, because it
        // exists only once onCreateView has run.
        if (!TextUtils.isEmpty(event.getPermission())) {
            if (manager != null) {
                ((BindMobileRewardManager) manager).onPermissionResponse(event.getPermission());
            }
        }
    }
}
