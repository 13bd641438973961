package com.ixdevex.uplive.live.model;

/**
 * Posted while a sticker is dragged over the trash (hover) or off it.
 */
public class LiveStickerHoverTrashEvent {
    private boolean hover;

    public LiveStickerHoverTrashEvent(boolean hover) {
        this.hover = hover;
    }

    public boolean getHover() {
        return hover;
    }
}
