package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/** A short hint bubble over the room's gift entry, shown for a while and then dismissed. */
public final class GiftHintPopup {
    private GiftHintPopup() {
    }

    /** Shows text at yOffset from the bottom (portrait) or top (landscape) of the room's screen for durationMs. */
    public static void show(String text, LiveManager manager, int yOffset, long durationMs, boolean portrait) {
        if (manager == null || manager.getContext() == null || manager.getContext().isFinishing()) {
            return;
        }
        TextView view = new TextView(manager.getContext());
        view.setText(text);
        PopupWindow popup = new PopupWindow(view, -2, -2);
        View root = manager.getContext().getWindow().getDecorView();
        popup.showAtLocation(root, (portrait ? Gravity.BOTTOM : Gravity.TOP) | Gravity.CENTER_HORIZONTAL, 0, yOffset);
        root.postDelayed(popup::dismiss, durationMs);
    }
}
