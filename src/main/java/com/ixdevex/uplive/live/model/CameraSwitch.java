package com.ixdevex.uplive.live.model;

/**
 * Posted on the event bus to switch the host's camera between front and back.
 */
public class CameraSwitch {
}
