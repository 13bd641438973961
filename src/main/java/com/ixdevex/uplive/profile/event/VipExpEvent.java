package com.ixdevex.uplive.profile.event;

/** Posted when the user's VIP experience has changed. */
public class VipExpEvent {
}
