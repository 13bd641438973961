package com.ixdevex.uplive.model.event;

/** Posted when the user has opened a fans group as an anchor. */
public class FansGroupAnchorStartEvent {
}
