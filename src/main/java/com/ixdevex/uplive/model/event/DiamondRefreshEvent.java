package com.ixdevex.uplive.model.event;

/** Posted on the event bus: the diamond balance changed elsewhere: the diamond screens read it again. */
public class DiamondRefreshEvent {
}
