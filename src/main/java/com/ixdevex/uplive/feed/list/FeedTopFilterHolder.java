/*
 * A FeedFilterHolder whose initViews makes the nearby tab in the given root visible and binds it
 * through bindTab to FILTER_NEARBY.
 */
package com.ixdevex.uplive.feed.list;

import android.view.View;

import com.helen.uptk.R;
import com.ixdevex.uplive.feed.model.FeedFilterConfig;

import unnamed.LiveManager;

/** The square's nearby tab, shown where nearby is switched on. */
public class FeedTopFilterHolder extends FeedFilterHolder {

    public FeedTopFilterHolder(LiveManager manager, FeedFilterConfig config) {
        super(manager, config);
    }

    @Override
    public void initViews(View root) {
        View nearby = root.findViewById(R.id.feedFilterNearby);
        nearby.setVisibility(View.VISIBLE);
        bindTab(nearby, FeedFilterConfig.FILTER_NEARBY);
    }
}
