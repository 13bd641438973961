package com.ixdevex.uplive.live.model;

/**
 * Posted on the event bus when the location permission asked for on the go-live screen was granted.
 */
public class LiveStartActivityAccessLocationPermissionEvent {
}
