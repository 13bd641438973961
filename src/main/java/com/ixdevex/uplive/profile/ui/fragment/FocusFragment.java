/*
 * Shows a per-user list through a FocusManager and loads it only once. Whichever of onResume,
 * onHiddenChanged or setUserVisibleHint first sees the fragment visible and not hidden sends
 * message 102, and needsRefresh then blocks further sends. The listener, uid and optional
 * JsonObject wait in fields until onCreateView passes them to the manager. The uid is also placed
 * in the arguments so follow changes can be matched.
 */
package com.ixdevex.uplive.profile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;
import com.ixdevex.uplive.webview.model.ManorModel;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BlockEvent;
import unnamed.EventBusHelper;
import unnamed.FansListener;
import unnamed.FollowChangeEvent;
import unnamed.FocusDataCenter;
import unnamed.FocusManager;
import unnamed.Logger3;
import org.greenrobot.eventbus.Subscribe;

public class FocusFragment extends BaseUpFragment {
    public FansListener listener;
    public long userId;
    public boolean needsRefresh = true;
    public JsonObject extraInfo;

    public FocusFragment(){}

    public FocusFragment(JsonObject extraInfo) {
        this.extraInfo = extraInfo;
    }

    public static FocusFragment createWithListener(FansListener listener, long userId) {
        FocusFragment fragment = new FocusFragment();
        fragment.listener = listener;
        // The fields are assigned directly, and the uid also goes into the arguments so
        // follow-change events can be matched against it.
        fragment.userId = userId;

        Bundle bundle = new Bundle();
        bundle.putLong("uid", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static FocusFragment newInstance() {
        return new FocusFragment();
    }

    /**
     * Creates a fragment without arguments, so its FollowChangeEvent handler always returns before
     * reloading.
     */
    public static FocusFragment createWithJson(JsonObject extraInfo) {
        return new FocusFragment(extraInfo);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        manager = new FocusManager(this, inflater, container, extraInfo);
        Bundle args = getArguments();
        if (userId == 0 && args != null) {
            userId = args.getLong("uid", 0);
        }
        ((FocusManager) manager).init(listener, userId);
        return manager.getDC().getView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (manager != null) {
            ((FocusDataCenter) manager.getDC()).setRefreshLayout(102);
        }
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ManorModel manorModel) {
        if (manager == null) {
            return;
        }
        ((FocusDataCenter) manager.getDC()).onEvent(manorModel);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowChangeEvent event) {
        if (manager == null || event.getUid() == 0) {
            return;
        }

        Bundle bundle = getArguments();
        // Only an event whose uid equals the uid in the arguments triggers a reload, with false
        // passed to reload; a fragment for uid 42 ignores an event for uid 9.
        if (bundle != null && bundle.getLong("uid", 0) == event.getUid()) {
            ((FocusManager) manager).reload(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockEvent(BlockEvent event) {
        if (manager == null) {
            return;
        }
        ((FocusManager) manager).reloadAfterBlock();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && manager != null && getUserVisibleHint()) {
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (manager != null && getUserVisibleHint() && !isHidden()) {
            refresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Unlike in onResume, exceptions from refresh here are caught and logged.
            try {
                if (manager != null && !isHidden()) {
                    refresh();
                }
            } catch (Exception e) {
                Logger3.logError(e);
            }
        }
    }

    public final void refresh() {
        // Each instance sends message 102 at most once, unless needsRefresh is set true again.
        if (needsRefresh) {
            manager.sendEmptyMessage(102);
            needsRefresh = false;
        }
    }

    public void setOnClickListener(FansListener listener) {
        this.listener = listener;
    }

    public void setUid(long uid) {
        this.userId = uid;
        ((FocusManager) manager).updateUid(userId);
    }
}
