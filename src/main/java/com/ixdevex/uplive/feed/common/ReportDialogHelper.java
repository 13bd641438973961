package com.ixdevex.uplive.feed.common;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.helen.uptk.R;

/** The report dialog: the reasons in a list; the reason's place is the report type sent. */
public final class ReportDialogHelper {

    public interface OnReportClickListener {
        void onReportClick(DialogInterface dialog, int position);
    }

    private ReportDialogHelper() {
    }

    public static AlertDialog show(Context context, OnReportClickListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.profile_report)
                .setItems(context.getResources().getStringArray(R.array.feed_report_reasons),
                        (dialog, which) -> listener.onReportClick(dialog, which))
                .show();
    }
}
