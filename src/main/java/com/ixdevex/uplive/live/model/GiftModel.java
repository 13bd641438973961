package com.ixdevex.uplive.live.model;

/** A gift of the room (minimal: its name and price; the owner's version holds the rest). */
public class GiftModel {
    private String name;
    private long price;

    public String getName() { return name; }

    public long getPrice() { return price; }
}
