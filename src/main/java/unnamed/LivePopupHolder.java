/*
 * Tracks the one popup on screen. show closes the previous popup before anchoring the new one at
 * the holder's view.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

/** The room's popups: each shown anchored to the room's view, and all closed together. */
public class LivePopupHolder extends BaseHolder2 {
    private PopupWindow current;

    public LivePopupHolder(LiveManager manager) {
        super(manager);
    }

    public void show(PopupWindow popup, int gravity) {
        dismiss();
        current = popup;
        // With the view not attached to a window, the popup is kept as current but isn't shown, so
        // isShowing stays false.
        if (view != null && view.getWindowToken() != null) {
            popup.showAtLocation(view, gravity, 0, 0);
        }
    }

    public boolean isShowing() {
        return current != null && current.isShowing();
    }

    public void dismiss() {
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
        current = null;
    }
}
