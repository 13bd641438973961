package com.ixdevex.uplive.push;

/**
 * A utility push message (a notice from the app's services) to show on the screen in front.
 */
public class UtilityPushEvent extends PushDialogEvent {
    public UtilityPushEvent(String title, String content) {
        super(title, content);
    }

    /** The push's kind (502: shown as a notification while the host is live). */
    public int type;

    public int getType() {
        return type;
    }
}
