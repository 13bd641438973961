package com.ixdevex.uplive.live.model;

/**
 * Posted to show the trash while a sticker is dragged, and hide it after.
 */
public class LiveStickerTrashEvent {
    private boolean show;

    public LiveStickerTrashEvent(boolean show) {
        this.show = show;
    }

    public boolean getShow() {
        return show;
    }
}
