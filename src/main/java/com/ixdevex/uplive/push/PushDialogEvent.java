package com.ixdevex.uplive.push;

/**
 * A push message to show as a dialog on the screen in front.
 */
public class PushDialogEvent {
    public String title;
    public String content;

    public PushDialogEvent(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
