package unnamed;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog of the live room; the room knows the one it shows so that it can close it when the
 * room changes.
 */
public class LiveDialog extends Dialog {
    public LiveDialog(Context context) {
        super(context);
    }

    /** Redraws the dialog with the room's latest data; the base redraws its window while it shows. */
    public void refresh() {
        if (isShowing() && getWindow() != null) {
            getWindow().getDecorView().invalidate();
        }
    }
}
