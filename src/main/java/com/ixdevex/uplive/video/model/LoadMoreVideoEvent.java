package com.ixdevex.uplive.video.model;

import com.ixdevex.uplive.feed.model.db.FeedInfoModel;

import java.util.List;

/** A list loaded more video posts (for the video screens that page through them). */
public class LoadMoreVideoEvent {
    private final List<FeedInfoModel> videos;

    public LoadMoreVideoEvent(List<FeedInfoModel> videos) {
        this.videos = videos;
    }

    public List<FeedInfoModel> getVideos() {
        return videos;
    }
}
