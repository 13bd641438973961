/*
 * Hosts the PK rank history screen through a PkRankHistoryHolder and passes permission results
 * from the event bus to it. newInstanceWithHideToolbar stores a hideToolbar boolean in the
 * fragment arguments, while newInstance leaves the arguments unset. The fragment registers for
 * events in onActivityCreated, which the framework calls after onCreateView, and unregisters in
 * onDestroy.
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

import unnamed.EventBusHelper;
import unnamed.PermissionResponseEvent;
import unnamed.PkRankHistoryHolder;
import org.greenrobot.eventbus.Subscribe;

public class PkRankHistoryFragment extends BaseUpFragment {
    /**
     * The framework re-creates fragments through this no-argument constructor, so per-instance
     * settings must travel in the arguments Bundle instead.
     */
    public PkRankHistoryFragment() {
        // Required empty public constructor
    }

    /**
     * 获取一个实例
     *
     * @return
     */
    public static PkRankHistoryFragment newInstance() {
        PkRankHistoryFragment fragment = new PkRankHistoryFragment();
        return fragment;
    }

    public static PkRankHistoryFragment newInstanceWithHideToolbar(boolean hideToolbar) {
        PkRankHistoryFragment fragment = new PkRankHistoryFragment();
        Bundle args = new Bundle();
        // The arguments Bundle is restored when the fragment is re-created, so the flag is kept,
        // unlike a field set by hand.
        args.putBoolean("hideToolbar", hideToolbar);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBusHelper.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        manager = new PkRankHistoryHolder(this, inflater, container);
        return manager.getDC().getView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PermissionResponseEvent e) {
        // Skips results whose permission string is null or empty (TextUtils.isEmpty covers both)
        // and results that arrive before a manager exists.
        if (!TextUtils.isEmpty(e.getPermission()) && manager != null) {
            ((PkRankHistoryHolder) manager).onPermissionResponse(e.getPermission());
        }
    }
}
