package com.ixdevex.uplive.live.model;

/** A user on the room's linked mic (minimal: the owner's version holds its fields). */
public class LiveLianMaiModel {
}
