package com.ixdevex.uplive.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/** Builds the app's popup windows: focusable, dismissed by a touch outside, with or without the fade animation. */
public final class PopupWindowUtils {
    private PopupWindowUtils() {
    }

    public static PopupWindow buildPop(View contentView, int width, int height) {
        PopupWindow pop = new PopupWindow(contentView, width, height, true);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
        return pop;
    }

    public static PopupWindow buildPopWithAni(View contentView, int width, int height) {
        PopupWindow pop = buildPop(contentView, width, height);
        pop.setAnimationStyle(android.R.style.Animation_Dialog);
        return pop;
    }
}
