/*
 * A dialog fragment whose content is built in code: a text line and a minimize checkbox inside an
 * AlertDialog with OK and Cancel buttons. The caller sets the fragment manager and the listeners,
 * then calls show(). The text and the countdown can be set before or after showing, because render
 * writes them only once the text view exists and onCreateDialog renders the stored values.
 * Listeners are plain fields, so they are lost if the system recreates the fragment.
 */
package com.ixdevex.uplive.live.conference;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ixdevex.uplive.R;

/**
 * The host's invitation to join the linked mic: the invitation's text with a countdown, a
 * "minimize" choice, accept and reject. Accepting tells the OK listener whether the user wants
 * to join and whether minimized; rejecting calls the cancel listener.
 */
public class LianmaiAgreeDialogFragment extends DialogFragment {
    public interface OkListener {
        void onOk(boolean wantJoin, boolean isMinimize);
    }

    private FragmentManager fragmentManager;
    private View.OnClickListener cancelListener;
    private OkListener okListener;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Starts empty, and setContentText turns null into an empty string, so render never displays
     * "null".
     */
    private String contentText = "";
    private TextView contentView;
    /**
     * -1 means no countdown is shown. Any value of 0 or more is appended in seconds; for example,
     * "Join?" with 12 renders as "Join? (12s)".
     */
    private long secondsLeft = -1;

    public void setManager(FragmentManager manager) { fragmentManager = manager; }

    public void setCancelListener(View.OnClickListener listener) { cancelListener = listener; }

    public void setOkListener(OkListener listener) { okListener = listener; }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) { dismissListener = listener; }

    public void setContentText(String text) {
        contentText = text == null ? "" : text;
        render();
    }

    /** The seconds left before the invitation runs out. */
    public void updateNum(long seconds) {
        secondsLeft = seconds;
        render();
    }

    public void show() {
        // Nothing shows until setManager has been called, and a call while the fragment is already
        // added does nothing, so the dialog is not stacked on itself.
        if (fragmentManager != null && !isAdded()) show(fragmentManager, "lianmai_agree");
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        contentView = new TextView(requireContext());
        CheckBox minimize = new CheckBox(requireContext());
        minimize.setText(R.string.live_lianmai_minimize);
        root.addView(contentView);
        root.addView(minimize);
        render();
        return new AlertDialog.Builder(requireContext())
                .setView(root)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    // This button always passes wantJoin as true; only the checkbox state varies
                    // between calls.
                    if (okListener != null) okListener.onOk(true, minimize.isChecked());
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> {
                    // The cancel listener receives the content text view as the clicked view, not
                    // the Cancel button.
                    if (cancelListener != null) cancelListener.onClick(contentView);
                })
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, whether by OK, Cancel, back or an outside touch, and after the
        // fragment's own dismiss handling.
        if (dismissListener != null) dismissListener.onDismiss(dialog);
    }

    private void render() {
        // Before onCreateDialog the view does not exist yet; the stored text and countdown are
        // shown when it is built.
        if (contentView == null) return;
        contentView.setText(secondsLeft >= 0 ? contentText + " (" + secondsLeft + "s)" : contentText);
    }
}
