package com.ixdevex.uplive.live.model.event;

/**
 * Posted to share a recorded clip of the room: the video and its cover.
 */
public class CaptureShareShowEvent {
    public String videoUrl;
    public String coverUrl;

    public CaptureShareShowEvent(String videoUrl, String coverUrl) {
        this.videoUrl = videoUrl;
        this.coverUrl = coverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
