package com.ixdevex.uplive.live.capture;


/** A screen capture of the room to share (minimal: only what the live room's unnamed.* classes use; its owner writes the full one). */
public class CaptureShareModel {
    public String path;

    public String getPath() {
        return path;
    }
}
