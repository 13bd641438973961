package com.ixdevex.uplive.live.model;

/**
 * Posted on the event bus to close the host's live screen once the live has ended.
 */
public class LiveShowCloseEvent {
}
