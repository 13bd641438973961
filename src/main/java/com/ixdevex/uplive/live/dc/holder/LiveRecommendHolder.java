package com.ixdevex.uplive.live.dc.holder;

import android.view.View;
import android.widget.TextView;

import com.ixdevex.uplive.R;

import unnamed.BaseHolder2;
import unnamed.LiveManager;

/** The "more lives" recommendation entry of the watch room, with its text (new rooms or the usual one). */
public class LiveRecommendHolder extends BaseHolder2 {
    private TextView entry;

    public LiveRecommendHolder(LiveManager manager) {
        super(manager);
    }

    /** The entry (a text view tagged "live_recommend" in the room's view). */
    public void initViews(View root) {
        View v = root == null ? null : root.findViewWithTag("live_recommend");
        entry = v instanceof TextView ? (TextView) v : null;
        updateRecommendTxt(false);
    }

    public void show() {
        if (entry != null) entry.setVisibility(View.VISIBLE);
    }

    /** {@code hasNew}: new rooms are waiting. */
    public void updateRecommendTxt(boolean hasNew) {
        if (entry != null) entry.setText(hasNew ? R.string.live_recommend_new : R.string.live_recommend_more);
    }
}
