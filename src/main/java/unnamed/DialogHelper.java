package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Message dialogs, shown while their screen lives.
 */
public class DialogHelper {
    private final Context context;
    private AlertDialog dialog;

    public DialogHelper(Context context) {
        this.context = context;
    }

    public void show(int messageId) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(context).setMessage(messageId).setPositiveButton(android.R.string.ok, null).show();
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

    /** A dialog without a frame holding view, width x height (pixels or a LayoutParams constant), placed by gravity. */
    public static Dialog createDialog(android.view.View view, Context context, int width, int height, int gravity) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        android.view.Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
            window.setLayout(width, height);
            window.setGravity(gravity);
        }
        return dialog;
    }

    /** Shows a message with an OK button, replacing the one shown before. */
    public void showAlert(String message) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    /** Fits a shown dialog to the screen: 85 percent of the screen's width. */
    public void applyTo(androidx.appcompat.app.AlertDialog shown) {
        if (shown == null || shown.getWindow() == null || context == null) {
            return;
        }
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
        shown.getWindow().setLayout(width, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Shows a list of the texts with the ids given; onClick gets the tapped position. */
    public void showItemsDialog(Integer[] itemIds, DialogInterface.OnClickListener onClick) {
        if (context == null || itemIds == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        CharSequence[] items = new CharSequence[itemIds.length];
        for (int i = 0; i < itemIds.length; i++) {
            items[i] = context.getString(itemIds[i]);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(context).setItems(items, onClick).show();
    }

    /** A dialog holding view with no title or buttons, made but not shown. */
    public androidx.appcompat.app.AlertDialog build(Context context, android.view.View view) {
        return new androidx.appcompat.app.AlertDialog.Builder(context).setView(view).create();
    }

    /** createDialog placed in the middle of the screen. */
    public static Dialog createDialog(android.view.View view, Context context, int width, int height) {
        return createDialog(view, context, width, height, android.view.Gravity.CENTER);
    }

    /**
     * Shows a dialog of title and message with its two buttons (an empty text leaves its button
     * out) and returns it; the dialog belongs to the context's activity.
     */
    public androidx.appcompat.app.AlertDialog build(String title, String message, String negative, String positive,
                                                   DialogInterface.OnClickListener onNegative, DialogInterface.OnClickListener onPositive) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context)
                .setTitle(title).setMessage(message);
        if (!android.text.TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, onNegative);
        }
        if (!android.text.TextUtils.isEmpty(positive)) {
            builder.setPositiveButton(positive, onPositive);
        }
        androidx.appcompat.app.AlertDialog shown = builder.create();
        if (context instanceof Activity) {
            shown.setOwnerActivity((Activity) context);
        }
        shown.show();
        return shown;
    }

    /**
     * A dialog with a check box under its message (checkText, checked or not at first); a tick
     * goes to onChecked. A button whose text id is 0 is left out.
     */
    public Dialog showCheckBoxDialog(int title, int message, int checkText, int negative, int positive, boolean checked,
                                     DialogInterface.OnClickListener onNegative, DialogInterface.OnClickListener onPositive,
                                     android.widget.CompoundButton.OnCheckedChangeListener onChecked) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        android.widget.CheckBox box = new android.widget.CheckBox(context);
        box.setText(checkText);
        box.setChecked(checked);
        box.setOnCheckedChangeListener(onChecked);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setView(box);
        if (negative != 0) {
            builder.setNegativeButton(negative, onNegative);
        }
        if (positive != 0) {
            builder.setPositiveButton(positive, onPositive);
        }
        return builder.show();
    }

    /** The same as showAlert. */
    public void showMessageDialog(String message) {
        showAlert(message);
    }

    /** The same as showAlert. */
    public void show(String message) {
        showAlert(message);
    }

    /** The same as build: the two-button dialog, shown. */
    public androidx.appcompat.app.AlertDialog showDoubleButtonDialog(String title, String message, String negative, String positive,
                                                                     DialogInterface.OnClickListener onNegative, DialogInterface.OnClickListener onPositive) {
        return build(title, message, negative, positive, onNegative, onPositive);
    }
}
