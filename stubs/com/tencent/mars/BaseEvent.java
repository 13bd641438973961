/* Stand-in for Tencent Mars's BaseEvent (served by no registry): the app's state told to the link. */
package com.tencent.mars;

public final class BaseEvent {
    private static boolean foreground;

    private BaseEvent() {
    }

    public static void onForeground(boolean isForeground) {
        foreground = isForeground;
    }

    /** A network change: the long link is made sure of again. */
    public static void onNetworkChange() {
        if (Mars.isCreated()) {
            com.tencent.mars.stn.StnLogic.makesureLongLinkConnected();
        }
    }

    public static boolean isForeground() {
        return foreground;
    }
}
