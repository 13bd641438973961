/*
 * Shows a list for one user through a FansManager and loads it once, when the fragment first
 * becomes visible. The listener and uid may be set before the view exists; onCreateView hands them
 * to the manager. The uid is also kept in the arguments so that follow-change events can be
 * matched against it. The bus subscription runs from onActivityCreated to onDestroy.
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

import unnamed.EventBusHelper;
import unnamed.FansDataCenter;
import unnamed.FansListener;
import unnamed.FansManager;
import unnamed.FollowChangeEvent;
import unnamed.Logger3;
import unnamed.BlockEvent;
import org.greenrobot.eventbus.Subscribe;

public class FansFragment extends BaseUpFragment {
    public FansListener listener;
    public long userId;
    /**
     * Cleared by the first refresh; after that, visibility changes send nothing until this is set
     * true again.
     */
    public boolean needsRefresh = true;
    /**
     * Set only by the JsonObject constructor, and null otherwise; onCreateView passes it to the
     * manager.
     */
    public JsonObject extraInfo;

    public static FansFragment createWithListener(FansListener listener, long userId) {
        FansFragment fragment = new FansFragment();
        fragment.setOnClickListener(listener);
        fragment.setUid(userId);

        Bundle bundle = new Bundle();
        // Stored in the arguments as well as in the field, so onEvent(FollowChangeEvent) can
        // compare against it.
        bundle.putLong("uid", userId);
        fragment.setArguments(bundle);

        return fragment;
    }

    public static FansFragment createWithUid(long userId) {
        FansFragment fragment = new FansFragment();
        fragment.setUid(userId);

        Bundle bundle = new Bundle();
        bundle.putLong("uid", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Fragments created here carry no arguments, so follow-change events never trigger a reload
     * for them.
     */
    public static FansFragment createWithJson(JsonObject extraInfo) {
        return new FansFragment(extraInfo);
    }

    public FansFragment() { }

    public FansFragment(JsonObject extraInfo) {
        this.extraInfo = extraInfo;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        manager = new FansManager(this, inflater, container, extraInfo);
        Bundle args = getArguments();
        if (userId == 0 && args != null) {
            userId = args.getLong("uid", 0);
        }
        ((FansManager) manager).init(listener, userId);
        return manager.getDC().getView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (manager != null) {
            ((FansDataCenter) manager.getDC()).setRefreshLayout(102);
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
        ((FansDataCenter) manager.getDC()).onEvent(manorModel);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowChangeEvent event) {
        // A uid of 0 is ignored, and 0 is also the default when the arguments lack "uid"; for
        // example, a fragment created for uid 42 reloads on an event for 42 and ignores one for 7.
        if (manager == null || event.getUid() == 0) {
            return;
        }

        Bundle bundle = getArguments();
        if (bundle != null && bundle.getLong("uid", 0) == event.getUid()) {
            ((FansManager) manager).reload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockEvent(BlockEvent event) {
        if (manager == null) {
            return;
        }
        ((FansManager) manager).onBlocked();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // All three visibility callbacks require both the user-visible hint and a not-hidden
        // state, so a fragment on an unselected pager page or hidden by a transaction does not
        // load.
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
            try {
                if (manager != null && !isHidden()) {
                    refresh();
                }
            } catch (Exception e) {
                Logger3.logError(e);
            }
        }
    }

    @Override
    public boolean needCallOnResume() {
        return getUserVisibleHint() && !isHidden();
    }

    /**
     * Callers check the manager first, because this method dereferences it without a check.
     */
    public final void refresh() {
        if (needsRefresh) {
            manager.sendEmptyMessage(102);
            needsRefresh = false;
        }
    }

    public static FansFragment newInstance() {
        return new FansFragment();
    }

    public void setOnClickListener(FansListener listener) {
        this.listener = listener;
    }

    public void setUid(long uid) {
        this.userId = uid;
        // Before onCreateView the id is only stored, and it reaches the manager later through
        // init.
        if (manager != null) {
            ((FansManager) manager).updateUid(userId);
        }
    }
}
