package com.ixdevex.uplive.lbs.model;

/** Posted when the location permission was granted or the device's location changed. */
public class LocationEvent {
    public final boolean granted;

    public LocationEvent(boolean granted) {
        this.granted = granted;
    }
}
