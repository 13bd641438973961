package com.ixdevex.uplive.live.model;

/**
 * Posted on the event bus once the camera permission is granted, to open the beauty panel.
 */
public class LiveBeautyEvent {
}
