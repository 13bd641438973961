package com.ixdevex.uplive.live.model.event;

/**
 * Posted on the event bus when an image upload ended: the address it got, or none on failure.
 */
public class UploadEvent {
    private final String url;

    public UploadEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSuccess() {
        return url != null && !url.isEmpty();
    }
}
