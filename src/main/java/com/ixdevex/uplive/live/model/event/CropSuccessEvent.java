package com.ixdevex.uplive.live.model.event;

import android.net.Uri;

/** Posted on the event bus when a crop asked for by cropFrom has been saved: the cropped file. */
public class CropSuccessEvent {
    private final String cropFrom;
    private final Uri uri;

    public CropSuccessEvent(String cropFrom, Uri uri) {
        this.cropFrom = cropFrom;
        this.uri = uri;
    }

    public String getCropFrom() {
        return cropFrom;
    }

    public Uri getUri() {
        return uri;
    }
}
