package com.ixdevex.uplive.live.model;

/**
 * Posted when the going-live screen's location request (LiveStartActivity) was granted, so the
 * show can carry the host's location.
 */
public class LiveStartActivityAccessLocationPermissionEvent {
}
