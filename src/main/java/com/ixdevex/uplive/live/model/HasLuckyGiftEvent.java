package com.ixdevex.uplive.live.model;

/**
 * Posted on the event bus with whether the room's gift list holds a lucky gift.
 */
public class HasLuckyGiftEvent {
    public boolean exist;

    public HasLuckyGiftEvent(boolean exist) {
        this.exist = exist;
    }
}
