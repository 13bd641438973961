package com.ixdevex.uplive.feed.list;

import android.content.Intent;

import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.feed.model.FeedConfig;

import org.jetbrains.annotations.NotNull;

/**
 * A user's feed list, opened with its FeedConfig as "config" (the user's own posts from the profile
 * tab; the publish screen goes back to an open one): the feed list (FeedListFragment) under its
 * toolbar.
 */
public class FeedListActivity extends BaseSimpleActivity<FeedListFragment> {
    @NotNull
    @Override
    public FeedListFragment instantiateFragment() {
        FeedConfig config = getIntent().getParcelableExtra("config");
        config.setShowToolbar(true);
        return FeedListFragment.newInstance(config, null);
    }

    /** The answer to the permissions the list's publish popup asks for goes to the list (FeedListPage). */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ((FeedListManager) fragment.manager).page.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** The camera's answer to the list's publish popup (its take-photo button) goes to the list (FeedListPage). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((FeedListManager) fragment.manager).page.onActivityResult(requestCode, resultCode, data);
    }
}
