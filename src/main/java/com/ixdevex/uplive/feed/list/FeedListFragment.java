package com.ixdevex.uplive.feed.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;
import com.ixdevex.uplive.feed.model.FeedConfig;
import com.ixdevex.uplive.feed.model.db.FeedPublishLocalModel;

import unnamed.EventBusHelper;
import unnamed.FeedListPage;

/**
 * The feed page of the feed tab: the fragment around FeedListPage (the list controller), with the
 * feed's config in its arguments and the post still being published (kept on the device) beside it.
 * The page's manager (FeedListManager) answers the page's requests; the first page loads as the
 * view is made.
 */
public class FeedListFragment extends BaseUpFragment {
    public static final String KEY_CONFIG = "config";

    public FeedPublishLocalModel publishModel;

    public static FeedListFragment newInstance(FeedConfig config, FeedPublishLocalModel model) {
        FeedListFragment fragment = new FeedListFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_CONFIG, config);
        fragment.setArguments(args);
        fragment.publishModel = model;
        return fragment;
    }

    public FeedConfig getConfig() {
        return getArguments() == null ? null : getArguments().getParcelable(KEY_CONFIG);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FeedListManager listManager = new FeedListManager(this, inflater, container);
        manager = listManager;
        listManager.page = new FeedListPage(listManager, inflater, container, getConfig());
        listManager.setMainDC(listManager.page);
        EventBusHelper.register(listManager);
        listManager.page.showRefreshing();
        listManager.page.refresh();
        return listManager.page.getView();
    }

    @Override
    public void onDestroyView() {
        EventBusHelper.unregister(manager);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (manager instanceof FeedListManager && ((FeedListManager) manager).page != null) {
            ((FeedListManager) manager).page.onPause();
        }
    }
}
