/*
 * Creates the greedy game's icon hidden and files it in the sort manager's column under TYPE.
 * After that it only switches the icon's visibility.
 */
package com.ixdevex.uplive.live.dc.holder.floaticon;

import android.view.View;
import android.widget.TextView;

import unnamed.LiveManager;

/** The float icon of the greedy game in the room's icon column. */
public class LiveGreedyIconHolder {
    /**
     * The icon's place in the column: the sort manager puts icons with a lower value above it.
     */
    public static final int TYPE = 9300;

    private final TextView icon;

    public LiveGreedyIconHolder(LiveManager manager, LiveFloatIconSortManager sortManager) {
        icon = new TextView(manager.getContext());
        icon.setVisibility(View.GONE);
        sortManager.addFloatIconToParent(icon, TYPE, null);
    }

    public View getView() {
        return icon;
    }

    public void handleGreedyVisible(boolean visible) {
        icon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
