package com.ixdevex.uplive.live.model;

/** A gift of the room (minimal: the owner's version holds its fields). */
public class GiftModel {
}
