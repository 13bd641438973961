package com.ixdevex.net.core.event;

/** A network event. */
public class Event {
}
