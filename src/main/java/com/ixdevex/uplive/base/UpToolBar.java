package com.ixdevex.uplive.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixdevex.uplive.R;

/**
 * The title bar of a screen (the views R.id.toolbarBack and R.id.toolbarTitle in its layout).
 */
public class UpToolBar {
    private final View back;
    private final TextView title;

    public UpToolBar(View root, Context context) {
        back = root.findViewById(R.id.toolbarBack);
        title = root.findViewById(R.id.toolbarTitle);
        back.setOnClickListener(v -> {
            if (context instanceof Activity) {
                ((Activity) context).onBackPressed();
            }
        });
        back.setVisibility(View.GONE);
    }

    /** Shows the back arrow, which goes back as the system's back does. */
    public void showBack() {
        back.setVisibility(View.VISIBLE);
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }
}
