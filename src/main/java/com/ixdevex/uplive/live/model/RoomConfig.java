package com.ixdevex.uplive.live.model;

/** The settings a live room is opened with (minimal: the owner's version holds its fields). */
public class RoomConfig {
}
