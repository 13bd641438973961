package com.ixdevex.uplive.medal.data.event;

/**
 * Posted on the event bus when a medal message asks for its dialog.
 */
public class MedalMessageShowDialogEvent {
}
