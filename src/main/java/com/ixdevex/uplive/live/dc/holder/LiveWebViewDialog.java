/*
 * The URL travels in the fragment's arguments, so it survives the framework recreating the
 * fragment; onCreateView reads it back through getUrl and hands it to a fresh WebView, which is
 * the dialog's whole content. The dismiss listener is a plain field and is not saved with the
 * arguments, so a recreated dialog has no listener until one is set again.
 */
package com.ixdevex.uplive.live.dc.holder;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/** A web page over the live room, in a bottom dialog; it tells its listener when it closes. */
public class LiveWebViewDialog extends DialogFragment {
    public static final String ARG_URL = "url";

    /** Hears the dialog close. */
    public interface OnWebViewDialogDismissListener {
        void onWebViewDialogDismiss();
    }

    private OnWebViewDialogDismissListener dismissListener;

    public static LiveWebViewDialog newInstance(String url) {
        // Build the dialog through this factory so the URL lands in the arguments that getUrl
        // reads.
        LiveWebViewDialog dialog = new LiveWebViewDialog();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnWebViewDialogDismissListener(OnWebViewDialogDismissListener listener) {
        dismissListener = listener;
    }

    public String getUrl() {
        return getArguments() == null ? null : getArguments().getString(ARG_URL);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WebView web = new WebView(requireContext());
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to a browser app.
        web.setWebViewClient(new WebViewClient());
        String url = getUrl();
        // With no URL argument the WebView stays blank.
        if (url != null) web.loadUrl(url);
        return web;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The superclass's dismissal runs first; the listener then hears of every close that
        // reaches onDismiss.
        super.onDismiss(dialog);
        if (dismissListener != null) dismissListener.onWebViewDialogDismiss();
    }
}
