/*
 * Builds a LiveManager over this fragment, loads the signed-in user's locally kept posts from the
 * app database and hands the last one, or null, to FeedTabFragment. The tab's view becomes this
 * fragment's view. Resume and permission results are forwarded to the tab.
 */
package com.ixdevex.uplive.main.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;
import com.ixdevex.uplive.feed.model.db.FeedPublishLocalModel;

import java.util.List;

import unnamed.AppDatabaseHolder;
import unnamed.FeedTabFragment;
import unnamed.LiveManager;
import unnamed.UserSession;

/**
 * The home screen's feed tab: hosts FeedTabFragment (the feed, recommended and new video pages),
 * handing it the user's latest post still kept on the device, if any.
 */
public class FeedHomeFragment extends BaseUpFragment {
    /**
     * Assigned only in onCreateView, so onResume and the permission forwarding rely on the view
     * having been created first.
     */
    public FeedTabFragment tab;

    public static FeedHomeFragment newInstance() {
        return new FeedHomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        manager = new LiveManager(this, inflater, container);
        List<FeedPublishLocalModel> kept = AppDatabaseHolder.getInstance().getFeedPublishLocalModelDao().loadAll(UserSession.getUid());
        // The last entry in the order loadAll returns, e.g. index 2 of three kept posts; an empty
        // list gives null.
        FeedPublishLocalModel model = kept.isEmpty() ? null : kept.get(kept.size() - 1);
        tab = new FeedTabFragment(manager, inflater, container, model);
        // The tab's view exists only after initViews, so this call must come before getView.
        tab.initViews();
        return tab.getView();
    }

    @Override
    public void onResume() {
        super.onResume();
        tab.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        tab.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
