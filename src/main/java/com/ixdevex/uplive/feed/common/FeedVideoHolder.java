/*
 * Adds a VideoView to the post row, and its playback follows the item each time the row is bound.
 * Visible starts the video, and any other visibility stops it. play and stop are public, so the
 * list can also drive playback without rebinding.
 */
package com.ixdevex.uplive.feed.common;

import android.view.View;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import com.helen.uptk.R;
import com.ixdevex.uplive.feed.model.db.FeedInfoModel;

import unnamed.FeedItem;
import unnamed.FeedTypeUtils;
import unnamed.LiveManager;

/** A video post's row: a post's row with its video, which plays while the list marks it visible. */
public class FeedVideoHolder extends FeedGeneralHolder {
    private final VideoView video;

    public FeedVideoHolder(@NonNull View itemView, LiveManager manager) {
        super(itemView, manager);
        video = itemView.findViewById(R.id.feedVideo);
    }

    @Override
    public void bind(FeedItem item) {
        // The parent's bind runs first, so the item field is set before play reads it.
        super.bind(item);
        if (item.getVideoVisibility() == View.VISIBLE) {
            play();
        } else {
            stop();
        }
    }

    public void play() {
        String url = item == null ? "" : FeedTypeUtils.getVideoUrl(item.getFeedInfo());
        // Returns when there is no item, no URL, or the video is already playing, so rebinding a
        // playing row does not restart it.
        if (url.isEmpty() || video.isPlaying()) {
            return;
        }
        video.setVideoPath(url);
        video.start();
    }

    public void stop() {
        // Stops playback on every call, even when nothing is playing.
        video.stopPlayback();
    }
}
