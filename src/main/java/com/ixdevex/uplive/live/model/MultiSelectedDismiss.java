package com.ixdevex.uplive.live.model;

/**
 * Posted when the guest selection of the gift panel closes.
 */
public class MultiSelectedDismiss {
    public MultiSelectedDismiss() {
    }
}
