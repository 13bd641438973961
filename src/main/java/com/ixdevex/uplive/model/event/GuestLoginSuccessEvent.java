package com.ixdevex.uplive.model.event;

/** Posted when a guest has signed in. */
public class GuestLoginSuccessEvent {
}
