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
        this.root = root;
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

    /** The text button at the right end (R.id.toolbar_right), hidden until showRightView. */
    public View getRightView() {
        return root == null ? null : root.findViewById(R.id.toolbar_right);
    }

    public void setTitleText(int resId) {
        setTitle(resId);
    }

    public void setRightText(int resId) {
        View right = getRightView();
        if (right instanceof TextView) {
            ((TextView) right).setText(resId);
        }
    }

    public void showRightView() {
        View right = getRightView();
        if (right != null) {
            right.setVisibility(View.VISIBLE);
        }
    }

    /** Replaces what the back button does (by default the system's back). */
    public void setNavigationOnClickListener(View.OnClickListener listener) {
        if (back != null) {
            back.setOnClickListener(listener);
        }
    }

    private final View root;

    /** Colours the bar (the root given). */
    public void setToolbarBackgroundColor(int color) {
        if (root != null) {
            root.setBackgroundColor(color);
        }
    }

    public void setBackgroundColor(int color) {
        setToolbarBackgroundColor(color);
    }

    /** Shows the image button at the right end (R.id.toolbar_right_icon) with the image given. */
    public void setRightIcon(int resId) {
        View icon = root == null ? null : root.findViewById(R.id.toolbar_right_icon);
        if (icon instanceof android.widget.ImageView) {
            ((android.widget.ImageView) icon).setImageResource(resId);
            icon.setVisibility(View.VISIBLE);
        }
    }

    public void setRightIconOnclickListener(View.OnClickListener listener) {
        View icon = root == null ? null : root.findViewById(R.id.toolbar_right_icon);
        if (icon != null) {
            icon.setOnClickListener(listener);
        }
    }

    /** A toolbar of the given style (0 the default; the layout gives its look). */
    public UpToolBar(View root, Context context, int style) {
        this(root, context);
    }

    public void setTitleRes(int resId) {
        setTitle(resId);
    }

    /** A tap on the title. */
    public void setCenterClickListener(View.OnClickListener listener) {
        if (title != null) {
            title.setOnClickListener(listener);
        }
    }
}
