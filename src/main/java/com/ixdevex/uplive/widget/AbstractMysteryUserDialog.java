package com.ixdevex.uplive.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A dialog about a mystery-user (VIP) privilege: its content is the subclass's layout
 * (getContentLayout), inflated when the dialog is made and handed to onInitView.
 */
public abstract class AbstractMysteryUserDialog extends UpDialog {
    public View contentView;

    public AbstractMysteryUserDialog(Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(getContentLayout(), contentFrame, false);
        setContent(contentView);
        onInitView(contentView);
    }

    public abstract void onInitView(View view);

    public abstract int getContentLayout();
}
