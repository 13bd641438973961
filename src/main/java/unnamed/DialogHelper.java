package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A plain message dialog with one OK button, shown while its activity lives.
 */
public class DialogHelper {
    private final Activity activity;
    private AlertDialog dialog;

    public DialogHelper(Activity activity) {
        this.activity = activity;
    }

    public void show(int messageId) {
        if (activity.isFinishing()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(activity).setMessage(messageId).setPositiveButton(android.R.string.ok, null).show();
    }
}
