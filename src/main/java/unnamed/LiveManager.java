package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;

import com.ixdevex.base.BaseActivity;
import com.ixdevex.base.BaseFragment;

/**
 * Runs one screen: it owns the screen's DC, handles the messages its views and requests send
 * (handleMessage on the main thread), and gives them the activity's strings, toasts and alerts.
 */
public class LiveManager extends Handler implements LiveRoomManager, BaseManager {
    public BaseActivity context;
    public BaseFragment fragment;
    public LayoutInflater inflater;
    public ViewGroup container;
    protected DCBase mainDC;
    private ProgressDialog loading;

    public LiveManager(BaseActivity activity) {
        super(Looper.getMainLooper());
        this.context = activity;
    }

    public LiveManager(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        this((BaseActivity) fragment.getActivity());
        this.fragment = fragment;
        this.inflater = inflater;
        this.container = container;
    }

    public BaseActivity getContext() {
        return context;
    }

    public DCBase getDC() {
        return mainDC;
    }

    public void setMainDC(DCBase dc) {
        mainDC = dc;
    }

    public LifecycleOwner getLifecycleOwner() {
        return fragment != null ? fragment : context;
    }

    public String getString(int resId) {
        return context.getString(resId);
    }

    public String getString(int resId, Object... args) {
        return context.getString(resId, args);
    }

    public int getColor(int resId) {
        return context.getResources().getColor(resId);
    }

    public int getDimenForPixSize(int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }

    public void showToastShort(int resId) {
        showToastShort(getString(resId));
    }

    public void showToastShort(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public void showToastLong(int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    public Dialog showAlert(String title, String message, String negative, String positive,
                            DialogInterface.OnClickListener onNegative, DialogInterface.OnClickListener onPositive) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        if (negative != null && !negative.isEmpty()) {
            builder.setNegativeButton(negative, onNegative);
        }
        if (positive != null && !positive.isEmpty()) {
            builder.setPositiveButton(positive, onPositive);
        }
        AlertDialog dialog = builder.create();
        if (!context.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    public Dialog showAlert(int title, int message, int negative, int positive,
                            DialogInterface.OnClickListener onNegative, DialogInterface.OnClickListener onPositive) {
        return showAlert(text(title), text(message), text(negative), text(positive), onNegative, onPositive);
    }

    private String text(int resId) {
        return resId == 0 ? "" : getString(resId);
    }

    public void showloading() {
        if (loading == null) {
            loading = new ProgressDialog(context);
            loading.setCancelable(false);
        }
        if (!context.isFinishing()) {
            loading.show();
        }
    }

    public void dismissLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    public void onResume() {
        if (mainDC != null) {
            mainDC.onResume();
        }
    }

    public void onDestroy() {
        removeCallbacksAndMessages(null);
        dismissLoading();
        if (mainDC != null) {
            mainDC.onDestroy();
        }
    }

    /** The screen's DC, as subclasses name it (the same as getDC unless they override that). */
    public DCBase getMainDC() {
        return mainDC;
    }

    /**
     * Shows a string as a toast: duration 0 short, 1 long (android.widget.Toast's lengths);
     * formatArgs, when not null, fill the string's placeholders.
     */
    public void showToast(int resId, int duration, Object[] formatArgs) {
        String text = formatArgs == null ? getString(resId) : getString(resId, formatArgs);
        android.widget.Toast.makeText(context, text, duration).show();
    }

    /** An alert that a tap outside or the back key doesn't close: one of its buttons must be pressed. */
    public androidx.appcompat.app.AlertDialog showAlertNoCancel(String title, String message, String negative, String positive,
                                                               DialogInterface.OnClickListener onNegative, DialogInterface.OnClickListener onPositive) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context)
                .setTitle(title).setMessage(message).setCancelable(false);
        if (negative != null && !negative.isEmpty()) {
            builder.setNegativeButton(negative, onNegative);
        }
        if (positive != null && !positive.isEmpty()) {
            builder.setPositiveButton(positive, onPositive);
        }
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        if (!context.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    private DialogHelper dialogHelper;

    /** The screen's shared message dialogs. */
    public DialogHelper getDialogHelper() {
        if (dialogHelper == null) {
            dialogHelper = new DialogHelper(context);
        }
        return dialogHelper;
    }

    /** A message with an OK button, on the screen's shared dialog. */
    public void showAlert(String message) {
        getDialogHelper().showAlert(message);
    }

    /** A short toast of a string, shown even while the screen is in the background. */
    public void showToastSys(int resId) {
        Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }

    /** Shows a short toast; fromBackground posts it to the main thread first. */
    public void showToastShort(String text, boolean fromBackground) {
        if (fromBackground) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> showToastShort(text));
        } else {
            showToastShort(text);
        }
    }

    /** A list dialog of the given texts; a choice calls onClick with its index. */
    public Dialog showListDialog(Integer[] items, DialogInterface.OnClickListener onClick) {
        CharSequence[] texts = new CharSequence[items.length];
        for (int i = 0; i < items.length; i++) {
            texts[i] = getString(items[i]);
        }
        AlertDialog dialog = new AlertDialog.Builder(context).setItems(texts, onClick).create();
        if (!context.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /** showAlertNoCancel with texts by resource id (0: none). */
    public androidx.appcompat.app.AlertDialog showAlertNoCancel(int title, int message, int negative, int positive,
                                                               DialogInterface.OnClickListener onNegative, DialogInterface.OnClickListener onPositive) {
        return showAlertNoCancel(text(title), text(message), text(negative), text(positive), onNegative, onPositive);
    }

    /** A message by resource id with an OK button. */
    public void showAlert(int messageId) {
        showAlert(getString(messageId));
    }

    /** A short toast of a text, shown even while the screen is in the background. */
    public void showToastSys(String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    /** A toast of a text shown even while the screen is in the background; longDuration keeps it longer. */
    public void showToastSys(String text, boolean longDuration) {
        Toast.makeText(context.getApplicationContext(), text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** The loading indicator with a text. */
    public void showloading(String message) {
        showloading();
        if (loading != null) {
            loading.setMessage(message);
        }
    }

    /** Tells the user that a request failed on the network. */
    public void showNetErrorToast() {
        showToastShort(com.ixdevex.uplive.R.string.net_error);
    }

    public void showToastLong(String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /** An alert as showAlert makes it, with a listener for its cancel (Back or a tap outside). */
    public androidx.appcompat.app.AlertDialog showAlert(String title, String message, String negative, String positive,
                                                        DialogInterface.OnClickListener onNegative, DialogInterface.OnClickListener onPositive,
                                                        DialogInterface.OnCancelListener onCancel) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context)
                .setTitle(title).setMessage(message).setOnCancelListener(onCancel);
        if (negative != null && !negative.isEmpty()) {
            builder.setNegativeButton(negative, onNegative);
        }
        if (positive != null && !positive.isEmpty()) {
            builder.setPositiveButton(positive, onPositive);
        }
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        if (!context.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /** An alert with one OK button. */
    public Dialog showAlertSingleBtn(String title, String message) {
        return showAlert(title, message, null, getString(com.ixdevex.uplive.R.string.ok), null, null);
    }

    /** A list dialog of the given texts; a choice calls onClick with its index. */
    public androidx.appcompat.app.AlertDialog showListDialog(String[] items, DialogInterface.OnClickListener onClick) {
        androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(context).setItems(items, onClick).create();
        if (!context.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
}
