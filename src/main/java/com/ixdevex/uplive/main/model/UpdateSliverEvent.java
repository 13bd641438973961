package com.ixdevex.uplive.main.model;

/**
 * Posted when the silver balance changes.
 */
public class UpdateSliverEvent {
    public UpdateSliverEvent() {
    }
}
