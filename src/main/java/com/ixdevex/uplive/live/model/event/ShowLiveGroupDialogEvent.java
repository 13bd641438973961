package com.ixdevex.uplive.live.model.event;

/**
 * Posted to open the room's group dialog.
 */
public class ShowLiveGroupDialogEvent {
    public ShowLiveGroupDialogEvent() {
    }
}
