package com.ixdevex.uplive.model.event;

/** Posted on the event bus: the user has not recharged yet: the diamond screen shows its first-recharge offer. */
public class FirstRechargeAlertEvent {
}
