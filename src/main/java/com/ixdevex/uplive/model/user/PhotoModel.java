package com.ixdevex.uplive.model.user;

import java.io.Serializable;

/**
 * A photo of a grid: its id (the file's path on the device, or the album address), the address it
 * shows from, the album (folder) it belongs to, and whether the user has picked it.
 */
public class PhotoModel implements Serializable {
    private final String id;
    private final String uri;
    private final String album;
    private boolean selected;

    public PhotoModel(String id, String uri, String album) {
        this.id = id;
        this.uri = uri;
        this.album = album;
    }

    /** The photo's id. */
    public String d() {
        return id;
    }

    /** The address the photo shows from. */
    public String f() {
        return uri;
    }

    /** Whether the user has picked it. */
    public boolean g() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getAlbum() {
        return album;
    }
}
