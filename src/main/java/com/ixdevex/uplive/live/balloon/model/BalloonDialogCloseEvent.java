package com.ixdevex.uplive.live.balloon.model;

/**
 * Posted when the balloon dialog closes.
 */
public class BalloonDialogCloseEvent {
    public BalloonDialogCloseEvent() {
    }
}
