package com.ixdevex.uplive.live.model.event;

/**
 * Posted when the turntable icon is tapped.
 */
public class TurnTableIconClickEvent {
    public TurnTableIconClickEvent() {
    }
}
