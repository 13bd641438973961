package com.ixdevex.uplive.live.model;

/**
 * Posted when the emoji window shows or hides.
 */
public class EmojiWindowShowEvent {
    private boolean show;

    public EmojiWindowShowEvent(boolean show) {
        this.show = show;
    }

    public boolean getShow() {
        return show;
    }
}
