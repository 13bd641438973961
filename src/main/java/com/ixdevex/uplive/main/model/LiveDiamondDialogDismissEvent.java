package com.ixdevex.uplive.main.model;

/**
 * Posted when one diamond dialog comes up: every other open diamond dialog closes. from is the
 * hexadecimal hash code of the dialog that stays.
 */
public class LiveDiamondDialogDismissEvent {
    private final String from;

    public LiveDiamondDialogDismissEvent(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }
}
