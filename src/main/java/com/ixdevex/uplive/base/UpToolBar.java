package com.ixdevex.uplive.base;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixdevex.uplive.R;

/**
 * The toolbar inside a screen's layout: its title (R.id.toolbar_title) and its back button
 * (R.id.toolbar_back), which closes the activity.
 */
public class UpToolBar {
    private final TextView title;

    public UpToolBar(View root, Activity activity) {
        title = root.findViewById(R.id.toolbar_title);
        View back = root.findViewById(R.id.toolbar_back);
        if (back != null) {
            back.setOnClickListener(v -> activity.finish());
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
