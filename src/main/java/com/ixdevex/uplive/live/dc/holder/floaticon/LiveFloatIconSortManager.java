package com.ixdevex.uplive.live.dc.holder.floaticon;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The column of float icons at the side of the room (activities, banners, games): icons are kept
 * in the order of their types, a lower type higher up. The room's current column is reachable
 * through {@link Companion} for code that has no holder at hand.
 */
public class LiveFloatIconSortManager {
    public static final class Companion {
        private Companion() {
        }

        /** Adds an icon to the current room's column (nothing when no room has one). */
        public static void addFloatIconToParent(View icon, int type) {
            if (current != null) current.addFloatIconToParent(icon, type, null);
        }
    }

    private static LiveFloatIconSortManager current;

    private final LinearLayout column;

    public LiveFloatIconSortManager(LinearLayout column) {
        this.column = column;
        current = this;
    }

    public void addFloatIconToParent(View icon, int type, ViewGroup.LayoutParams params) {
        if (icon == null) return;
        if (icon.getParent() instanceof ViewGroup) ((ViewGroup) icon.getParent()).removeView(icon);
        icon.setTag(type);
        int index = 0;
        while (index < column.getChildCount()) {
            Object t = column.getChildAt(index).getTag();
            if (t instanceof Integer && (Integer) t > type) break;
            index++;
        }
        if (params != null) column.addView(icon, index, params);
        else column.addView(icon, index);
    }

    public void removeFloatIcon(int type) {
        for (int i = column.getChildCount() - 1; i >= 0; i--) {
            Object t = column.getChildAt(i).getTag();
            if (t instanceof Integer && (Integer) t == type) column.removeViewAt(i);
        }
    }

    public void release() {
        column.removeAllViews();
        if (current == this) current = null;
    }
}
