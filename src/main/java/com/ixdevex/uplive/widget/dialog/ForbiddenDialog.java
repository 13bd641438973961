/*
 * Builds a warning dialog in code: a padded vertical layout holding a text and one confirm button.
 * The setters change the text, the button label and the confirm callback. Tapping confirm first
 * closes the dialog, then runs the callback if one is set.
 */
package com.ixdevex.uplive.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A warning the user must confirm (a ban or a hot-list warning): its text and one confirm button. */
public class ForbiddenDialog extends Dialog {
    private final TextView content;
    private final Button confirm;
    private View.OnClickListener onConfirm;

    public ForbiddenDialog(Context context) {
        super(context);
        // Back presses and outside touches don't close it, so the user can only leave through
        // confirm.
        setCancelable(false);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16dp of padding, which is 32px at density 2; the cast truncates any fraction.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        content = new TextView(context);
        confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> {
            // Dismiss runs first, so the dialog closes whether or not a callback is set.
            dismiss();
            if (onConfirm != null) onConfirm.onClick(v);
        });
        root.addView(content);
        root.addView(confirm);
        setContentView(root);
    }

    public void setContentStrs(String text) {
        content.setText(text);
    }

    public void setConfirmStrs(String text) {
        confirm.setText(text);
    }

    public void setOnConfirmListeners(View.OnClickListener listener) {
        // Passing null removes the callback, and confirm then only closes the dialog.
        onConfirm = listener;
    }
}
