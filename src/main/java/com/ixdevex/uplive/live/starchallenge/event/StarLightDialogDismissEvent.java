package com.ixdevex.uplive.live.starchallenge.event;

/** Closes the starlight challenge dialog. */
public class StarLightDialogDismissEvent {
}
