package com.ixdevex.uplive.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The app's dialog: a content area over two actions, cancel (which 0) and send (which 1). With no
 * action listener, either action closes the dialog.
 */
public class UpDialog extends Dialog {

    /** An action of the dialog was tapped: which is 0 for cancel, 1 for send. */
    public interface OnActionClickListener {
        void onClick(DialogInterface dialog, int which);
    }

    public final FrameLayout contentFrame;
    public final Button cancelButton;
    public final Button sendButton;
    public OnActionClickListener actionClickListener;

    public UpDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        contentFrame = new FrameLayout(context);
        root.addView(contentFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout actions = new LinearLayout(context);
        actions.setGravity(Gravity.END);
        cancelButton = new Button(context);
        cancelButton.setText(android.R.string.cancel);
        cancelButton.setOnClickListener(v -> onAction(0));
        sendButton = new Button(context);
        sendButton.setText(android.R.string.ok);
        sendButton.setOnClickListener(v -> onAction(1));
        actions.addView(cancelButton);
        actions.addView(sendButton);
        root.addView(actions);
        setContentView(root);
    }

    void onAction(int which) {
        if (actionClickListener != null) {
            actionClickListener.onClick(this, which);
        } else {
            dismiss();
        }
    }

    public void setSendText(int resId) {
        sendButton.setText(resId);
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        actionClickListener = listener;
    }

    /** Puts a view in the content area, in place of what it held. */
    public void setContent(View view) {
        contentFrame.removeAllViews();
        contentFrame.addView(view);
    }
}
