package com.ixdevex.uplive.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixdevex.uplive.R;

/**
 * The toolbar inside a screen's layout: its title (R.id.toolbar_title) and its back button
 * (R.id.toolbar_back), which goes back as the system's back does.
 */
public class UpToolBar {
    private final View back;
    private final TextView title;

    public UpToolBar(View root, Context context) {
        title = root.findViewById(R.id.toolbar_title);
        back = root.findViewById(R.id.toolbar_back);
        if (back != null) {
            back.setOnClickListener(v -> {
                if (context instanceof Activity) {
                    ((Activity) context).onBackPressed();
                }
            });
        }
    }

    /** Shows the back arrow. */
    public void showBack() {
        if (back != null) {
            back.setVisibility(View.VISIBLE);
        }
    }

    public void setTitle(int resId) {
        if (title != null) {
            title.setText(resId);
        }
    }

    public void setTitle(CharSequence text) {
        if (title != null) {
            title.setText(text);
        }
    }
}
