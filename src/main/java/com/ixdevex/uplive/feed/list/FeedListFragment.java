package com.ixdevex.uplive.feed.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;
import com.ixdevex.uplive.feed.model.FeedConfig;
import com.ixdevex.uplive.feed.model.db.FeedPublishLocalModel;

import unnamed.LiveManager;

/**
 * The feed page of the feed tab: the fragment around FeedListPage (the list controller), with the
 * feed's config in its arguments and the post still being published (kept on the device) beside it.
 * FeedListPage is still out of the build (see build/out/home-feed.txt), so for now the page is an
 * empty frame; its controller goes in onCreateView as `new FeedListPage(manager, inflater, frame, config)`.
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
        manager = new LiveManager(this, inflater, container);
        return new FrameLayout(inflater.getContext());
    }
}
