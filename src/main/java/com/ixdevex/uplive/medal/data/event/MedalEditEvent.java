package com.ixdevex.uplive.medal.data.event;

/**
 * Posted on the event bus when the user changed which medals are worn.
 */
public class MedalEditEvent {
}
