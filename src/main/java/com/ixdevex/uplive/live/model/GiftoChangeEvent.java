package com.ixdevex.uplive.live.model;

/**
 * Posted when the Gifto balance changes.
 */
public class GiftoChangeEvent {
    public GiftoChangeEvent() {
    }
}
