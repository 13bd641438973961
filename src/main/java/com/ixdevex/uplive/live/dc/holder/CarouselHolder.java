/*
 * Shows one line of text that cycles through a list of strings on the main thread. setData
 * replaces the list and restarts at its first entry, setAnchorName sets a prefix, and showOrHide
 * starts or stops a self-rescheduling runnable that moves to the next entry every INTERVAL_MS.
 * initViews must run before anything is drawn, since render does nothing without the text view,
 * but data and a name set earlier are kept and shown on the next render.
 */
package com.ixdevex.uplive.live.dc.holder;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseHolder2;
import unnamed.LiveManager;

/**
 * The carousel over the room: a line of text that turns over every few seconds through the items
 * it is given, with the anchor's name before each one.
 */
public class CarouselHolder extends BaseHolder2 {
    private static final long INTERVAL_MS = 3000L;

    /**
     * Bound to the main looper, so the turn runnable and its text updates run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> items = new ArrayList<>();
    private TextView textView;
    private String anchorName = "";
    private int index;
    private boolean showing;

    /**
     * Reposts itself after each turn and stops once showing is false or the list is empty; with
     * three items, index 2 wraps to (2 + 1) % 3 = 0.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (!showing || items.isEmpty()) return;
            index = (index + 1) % items.size();
            render();
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public CarouselHolder(LiveManager manager) {
        super(manager);
    }

    /** Puts the carousel's line into {@code parent}. */
    public void initViews(ViewGroup parent) {
        textView = new TextView(manager.getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine(true);
        textView.setVisibility(View.GONE);
        parent.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The items to turn through; each shows as its text. */
    public void setData(List<?> data) {
        items.clear();
        if (data != null) for (Object item : data) items.add(String.valueOf(item));
        index = 0;
        render();
    }

    public void setAnchorName(String name) {
        anchorName = name == null ? "" : name;
        render();
    }

    public void showOrHide(boolean show) {
        // showing stays false for an empty list, so showOrHide(true) before any data keeps the
        // line hidden and starts no turns.
        showing = show && !items.isEmpty();
        if (textView != null) textView.setVisibility(showing ? View.VISIBLE : View.GONE);
        // Removing first leaves at most one pending turn, so repeated calls don't stack runnables
        // that would flip the text faster.
        handler.removeCallbacks(turn);
        if (showing) handler.postDelayed(turn, INTERVAL_MS);
    }

    public void hide() {
        showOrHide(false);
    }

    private void render() {
        if (textView == null || items.isEmpty()) return;
        String item = items.get(Math.min(index, items.size() - 1));
        // With a name of Host and an item of Gift the line reads "Host: Gift"; with no name set
        // the item shows alone.
        textView.setText(anchorName.isEmpty() ? item : anchorName + ": " + item);
    }
}
