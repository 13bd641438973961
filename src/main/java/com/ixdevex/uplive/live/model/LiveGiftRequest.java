package com.ixdevex.uplive.live.model;

/** A gift send and its answer (minimal: the owner's version holds its fields). */
public class LiveGiftRequest {
}
