/*
 * A PopupWindow whose two show paths, at a location or as a drop-down, call back after showing. It
 * has two listener slots, a typed OnShowListener and a plain Runnable, set by the two
 * setOnShowListener overloads. When both are set, both fire, the typed one first.
 */
package com.ixdevex.uplive.widget;

import android.view.View;
import android.widget.PopupWindow;

/** A popup window that tells a listener when it shows. */
public class ShowListenerPopupWindow extends PopupWindow {
    public interface OnShowListener {
        void onShow(ShowListenerPopupWindow window);
    }

    private OnShowListener showListener;

    public ShowListenerPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    public void setOnShowListener(OnShowListener listener) {
        showListener = listener;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The listeners run only after super returns, so they are called once the show request has
        // been made.
        super.showAtLocation(parent, gravity, x, y);
        if (showListener != null) showListener.onShow(this);
        if (onShowListener != null) onShowListener.run();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        if (showListener != null) showListener.onShow(this);
        if (onShowListener != null) onShowListener.run();
    }
    /**
     * This field is public, so it can be set directly as well as through the Runnable setter.
     */
    public Runnable onShowListener;

    /**
     * This constructor passes no focusable flag and leaves PopupWindow's default.
     */
    public ShowListenerPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public void setOnShowListener(Runnable listener) {
        this.onShowListener = listener;
    }
}
