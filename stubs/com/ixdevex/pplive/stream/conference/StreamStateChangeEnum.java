package com.ixdevex.pplive.stream.conference;

/**
 * Stands in for the stream SDK's conference stream state (no registry serves the SDK): a linked
 * user's audio or video stream is open or closed.
 */
public enum StreamStateChangeEnum {
    Open, close
}
