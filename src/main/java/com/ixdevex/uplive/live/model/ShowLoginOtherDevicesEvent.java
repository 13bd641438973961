package com.ixdevex.uplive.live.model;

/**
 * Posted on the event bus after the live screen closed because the account signed in on another device.
 */
public class ShowLoginOtherDevicesEvent {
}
