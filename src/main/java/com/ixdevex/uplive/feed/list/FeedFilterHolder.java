package com.ixdevex.uplive.feed.list;

import android.view.View;

import com.helen.uptk.R;
import com.ixdevex.uplive.feed.model.FeedFilterConfig;

import java.util.ArrayList;

import unnamed.LiveManager;

/**
 * The square's filter tabs (square, followed): a tap sets the filter and asks the list's manager to
 * refresh (MSG_FILTER_CHANGED). The region codes the backend offers are kept in the config.
 */
public class FeedFilterHolder {
    public static final int MSG_FILTER_CHANGED = 38;

    protected final LiveManager manager;
    protected final FeedFilterConfig config;

    public FeedFilterHolder(LiveManager manager, FeedFilterConfig config) {
        this.manager = manager;
        this.config = config;
    }

    public void initViews(View root) {
        root.findViewById(R.id.feedFilterTabs).setVisibility(View.VISIBLE);
        bindTab(root.findViewById(R.id.feedFilterSquare), FeedFilterConfig.FILTER_SQUARE);
        bindTab(root.findViewById(R.id.feedFilterFocus), FeedFilterConfig.FILTER_FOCUS);
    }

    protected void bindTab(View tab, int filter) {
        tab.setSelected(config.getFilter() == filter);
        tab.setOnClickListener(v -> {
            config.setFilter(filter);
            manager.sendEmptyMessage(MSG_FILTER_CHANGED);
        });
    }

    public void setRegionCodeList(ArrayList<String> regionCodes) {
        config.setRegionCodes(regionCodes);
    }
}
