package com.ixdevex.uplive.model.event;

/** Posted on the event bus: the diamond screen should point at the least recharge that covers what the user was short of. */
public class RechargeMinEvent {
}
