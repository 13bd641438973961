package com.ixdevex.uplive.live.model;

/**
 * Posted on the event bus to show the beauty settings over the host's camera.
 */
public class BeautyPopShow {
}
