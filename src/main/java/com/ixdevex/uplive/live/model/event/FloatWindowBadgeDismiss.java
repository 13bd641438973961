package com.ixdevex.uplive.live.model.event;

/**
 * Posted to clear the badge of the floating window.
 */
public class FloatWindowBadgeDismiss {
    public FloatWindowBadgeDismiss() {
    }
}
