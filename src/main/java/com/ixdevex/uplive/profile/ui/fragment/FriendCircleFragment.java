package com.ixdevex.uplive.profile.ui.fragment;

import com.ixdevex.uplive.feed.list.FeedListFragment;
import com.ixdevex.uplive.feed.model.FeedConfig;

/** The friends' feed (FriendCircleActivity): the followed users' posts under the page's toolbar. */
public class FriendCircleFragment extends FeedListFragment {

    @Override
    public FeedConfig getConfig() {
        FeedConfig config = new FeedConfig(0, false);
        config.setShowToolbar(true);
        return config;
    }
}
