package com.ixdevex.uplive.model.event;

/** Posted with the answer of a recharge (minimal: the owner's version holds its fields). */
public class RechargeResponseEvent {
}
