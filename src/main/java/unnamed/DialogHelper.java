package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/** Shows the app's two-button alert dialogs. */
public class DialogHelper {
    private final Context context;

    public DialogHelper(Context context) {
        this.context = context;
    }

    /** Shows a dialog; a button whose text id is 0 is left out. Null when there's no screen to show it on. */
    public Dialog showDialog(int title, int message, int negative, int positive,
                             DialogInterface.OnClickListener onNegative, DialogInterface.OnClickListener onPositive) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        if (negative != 0) {
            builder.setNegativeButton(negative, onNegative);
        }
        if (positive != 0) {
            builder.setPositiveButton(positive, onPositive);
        }
        return builder.show();
    }
}
