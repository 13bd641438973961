package com.ixdevex.uplive.model.event;

/**
 * Posted on the event bus by a profile's feed list with the height it needs.
 */
public class FeedHeightEvent {
    private final int height;

    public FeedHeightEvent(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
