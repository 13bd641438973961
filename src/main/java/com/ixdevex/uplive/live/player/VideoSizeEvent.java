package com.ixdevex.uplive.live.player;

/** Posted when the playing video's size is known or changes. */
public class VideoSizeEvent {
    private final int width;
    private final int height;

    public VideoSizeEvent(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
