package com.ixdevex.uplive.live.dc.holder;

import android.view.View;

/**
 * The icon of one item of the room's bottom bar. Minimal version with what the bar's items need;
 * the holders helper's version replaces it at the merge.
 */
public class BottomIconHolder {
    private View view;

    public BottomIconHolder(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
