package com.ixdevex.uplive.live.wallpaper.model;

/**
 * A wallpaper of a multi-guest room: its id, picture, price and whether it is in use.
 */
public class LiveWallPaperModel {
    public int id;
    public String url;
    public String thumbUrl;
    public int price;
    public boolean using;

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public int getPrice() {
        return price;
    }

    public boolean isUsing() {
        return using;
    }
    private String name;

    public String getName() { return name; }
}
