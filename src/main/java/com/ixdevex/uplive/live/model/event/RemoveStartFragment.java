package com.ixdevex.uplive.live.model.event;

/**
 * Posted on the event bus to take the go-live start screen off the host's live screen.
 */
public class RemoveStartFragment {
}
