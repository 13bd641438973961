package com.ixdevex.ppmediaselector.internal.entity;

import android.net.Uri;

import com.ixdevex.ppmediaselector.MimeType;

/**
 * One picture or video of the device's media store: its id, type, address, file, size and (for a
 * video) duration in milliseconds.
 */
public class Item {
    public final long id;
    public final String mimeType;
    public final Uri uri;
    public final String path;
    public final long size;
    public final long duration;

    public Item(long id, String mimeType, Uri uri, String path, long size, long duration) {
        this.id = id;
        this.mimeType = mimeType;
        this.uri = uri;
        this.path = path;
        this.size = size;
        this.duration = duration;
    }

    public boolean isImage() {
        return MimeType.isImage(mimeType);
    }

    public boolean isVideo() {
        return MimeType.isVideo(mimeType);
    }
}
