package com.ixdevex.uplive.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow that tells a listener when it is shown. Minimal version for the live room's
 * follow hint; the full class comes with the room's other parts.
 */
public class ShowListenerPopupWindow extends PopupWindow {
    public Runnable onShowListener;

    public ShowListenerPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public void setOnShowListener(Runnable listener) {
        this.onShowListener = listener;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (onShowListener != null) onShowListener.run();
    }
}
