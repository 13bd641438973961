package com.ixdevex.uplive.push;

/**
 * A utility push message (a notice from the app's services) to show on the screen in front.
 */
public class UtilityPushEvent extends PushDialogEvent {
    public UtilityPushEvent(String title, String content) {
        super(title, content);
    }
}
