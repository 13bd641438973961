package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches a window's root view for the soft keyboard: the keyboard's height is what the window's
 * visible frame loses at the bottom. The listener hears each show (with the height) and hide.
 */
public class KeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    /** Hears the keyboard come up (with its height in px) and go away. */
    public interface KeyboardListener {
        void onKeyboardShow(int height);

        void onKeyboardHide();
    }

    public final View rootView;
    public final KeyboardListener listener;
    public int keyboardHeight;

    public KeyboardStateHelper(View rootView, KeyboardListener listener) {
        this.rootView = rootView;
        this.listener = listener;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect frame = new Rect();
        rootView.getWindowVisibleDisplayFrame(frame);
        int height = rootView.getRootView().getHeight() - frame.bottom;
        // Less than a fifth of the screen is a navigation bar, not a keyboard.
        int shown = height > rootView.getRootView().getHeight() / 5 ? height : 0;
        if (shown == keyboardHeight) return;
        keyboardHeight = shown;
        if (shown > 0) {
            listener.onKeyboardShow(shown);
        } else {
            listener.onKeyboardHide();
        }
    }

    /** Stops watching. */
    public void release() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
