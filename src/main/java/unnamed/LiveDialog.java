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
}
