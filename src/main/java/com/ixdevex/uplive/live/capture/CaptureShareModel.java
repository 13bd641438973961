package com.ixdevex.uplive.live.capture;

/** A capture of the room (a screenshot or a short recording) to share: its file and whether it is a video. */
public class CaptureShareModel {
    private final String path;
    private final boolean video;

    public CaptureShareModel(String path, boolean video) {
        this.path = path;
        this.video = video;
    }

    public String getPath() { return path; }

    public boolean isVideo() { return video; }
}
