package com.ixdevex.uplive.live.dc.holder;

/**
 * The screen around a gift panel, which the panel asks to show or hide it (LiveGiftPublicHolder
 * holds one through setPanelDelegate).
 */
public class GiftPanelDelegate {
    /** Told when the gift panel is shown or hidden. */
    public interface PanelCallback {
        void onPanelVisibilityChanged(boolean visible);
    }

    private PanelCallback callback;
    private boolean visible;

    public void setCallback(PanelCallback callback) {
        this.callback = callback;
    }

    public boolean isVisible() {
        return visible;
    }

    /** Marks the panel shown or hidden and tells the callback when that changes. */
    public void setVisible(boolean visible) {
        if (this.visible == visible) {
            return;
        }
        this.visible = visible;
        if (callback != null) {
            callback.onPanelVisibilityChanged(visible);
        }
    }
}
