package com.ixdevex.uplive.base.dialog.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixdevex.uplive.utils.PixelUtils;

import unnamed.DialogViewHolder;

/**
 * A dialog whose content is the layout of getLayoutId, bound in onBindViewHolder. setMargin keeps
 * that many dp free on each side of the dialog; setOutCancel says whether a touch outside closes it.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    private int margin;
    private boolean outCancel = true;

    public abstract int getLayoutId();

    public abstract void onBindViewHolder(DialogViewHolder holder, BaseDialogFragment fragment);

    public BaseDialogFragment setMargin(int marginDp) {
        this.margin = marginDp;
        return this;
    }

    public BaseDialogFragment setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        onBindViewHolder(new DialogViewHolder(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(outCancel);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        int screen = getResources().getDisplayMetrics().widthPixels;
        params.width = screen - 2 * PixelUtils.dip2px(getContext(), margin);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogStyle();
    }

    /** A subclass sets its own style here (setStyle) and answers true; the default keeps DialogFragment's. */
    public boolean setDialogStyle() {
        return false;
    }

    /** Shows the dialog under its class's name as the tag. */
    public void show(androidx.fragment.app.FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }
}
