package com.ixdevex.uplive.live.dc.holder.chatdanmu;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.BaseHolder2;
import unnamed.LiveManager;

/** The chat barrage: while active, chat messages fly over the video (the last few stay on screen). */
public class LiveChatDanmuHolder extends BaseHolder2 {
    private static final int MAX_LINES = 4;

    private LinearLayout lines;
    private boolean active;

    public LiveChatDanmuHolder(LiveManager manager) {
        super(manager);
    }

    /** The lines go over the room's view, which the bottom bar hands its holders. */
    @Override
    public void initViews(View view) {
        super.initViews(view);
        if (view instanceof ViewGroup) initViews((ViewGroup) view);
    }

    public void initViews(ViewGroup parent) {
        lines = new LinearLayout(manager.getContext());
        lines.setOrientation(LinearLayout.VERTICAL);
        lines.setPadding(0, com.ixdevex.uplive.utils.PixelUtils.dip2px(manager.getContext(), 48), 0, 0); // below the room's top bar
        parent.addView(lines);
        setActive(active);
    }

    public void setActive(boolean active) {
        this.active = active;
        if (lines != null) {
            lines.setVisibility(active ? View.VISIBLE : View.GONE);
            if (!active) lines.removeAllViews();
        }
    }

    public void addMessage(CharSequence text) {
        if (!active || lines == null || text == null) return;
        TextView line = new TextView(manager.getContext());
        line.setText(text);
        line.setTextColor(Color.WHITE); // as the room's lines, over the video
        line.setShadowLayer(2, 0, 0, Color.BLACK);
        lines.addView(line);
        while (lines.getChildCount() > MAX_LINES) lines.removeViewAt(0);
    }
}
