package com.ixdevex.uplive.feed.publish;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.feed.model.FeedConfig;

import unnamed.LiveManager;
import unnamed.PublishEvent;

/**
 * The feed tab's publish button: the media chooser (MediaPickerHelper with the tab's config, its
 * popup of the picker's buttons shown at the bottom of the tab's view), from which the publishing
 * screen opens.
 */
public class FeedPublisher extends MediaPickerHelper {

    public FeedPublisher(LiveManager hostManager, FeedConfig config, View view) {
        super(hostManager, config, view);
        View content = LayoutInflater.from(hostManager.getContext()).inflate(R.layout.feed_publish_pop, null);
        for (int id : new int[]{R.id.takePhotoBtn, R.id.photoBtn, R.id.photoAndVideoBtn, R.id.shortVideoBtn}) {
            content.findViewById(id).setOnClickListener(this);
        }
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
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
