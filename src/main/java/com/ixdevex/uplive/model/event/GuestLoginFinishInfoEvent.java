package com.ixdevex.uplive.model.event;

/**
 * Posted once a guest finished giving their details: the screens that asked for them close.
 */
public class GuestLoginFinishInfoEvent {
}
