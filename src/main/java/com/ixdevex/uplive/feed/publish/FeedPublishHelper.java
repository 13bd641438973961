package com.ixdevex.uplive.feed.publish;

import android.view.View;

import com.ixdevex.uplive.feed.model.FeedConfig;

import unnamed.LiveManager;
import unnamed.PublishEvent;

/** The feed list's publish entry: the same publisher the feed tab uses (FeedPublisher). */
public class FeedPublishHelper extends FeedPublisher {

    public FeedPublishHelper(LiveManager hostManager, FeedConfig config, View view) {
        super(hostManager, config, view);
    }

    public void onEvent(PublishEvent event) {
        handleEvent(event);
    }
}
