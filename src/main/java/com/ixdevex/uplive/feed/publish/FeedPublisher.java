package com.ixdevex.uplive.feed.publish;

import android.view.View;

import com.ixdevex.uplive.feed.model.FeedConfig;

import unnamed.LiveManager;
import unnamed.PublishEvent;

/**
 * The feed tab's publish button: the media chooser (MediaPickerHelper with the tab's config, the
 * popup shown at the bottom of the tab's view), from which the publishing screen opens.
 */
public class FeedPublisher extends MediaPickerHelper {

    public FeedPublisher(LiveManager hostManager, FeedConfig config, View view) {
        super(hostManager, config, view);
    }

    public void show() {
        showPopup();
    }

    /** Once a post is on its way the chooser is no longer wanted. */
    public void handleEvent(PublishEvent event) {
        if (event != null && event.getState() == PublishEvent.STATE_START) {
            dismissPopup();
        }
    }
}
