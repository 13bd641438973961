package com.ixdevex.uplive.live.wallpaper.model;

/** A wallpaper of the room (minimal: its name and picture address; the owner's version adds the rest). */
public class LiveWallPaperModel {
    private String name;
    private String url;

    public String getName() { return name; }
    public String getUrl() { return url; }
}
