/*
 * Keeps a list of game entries and draws one TextView per entry, its text from String.valueOf, in
 * a horizontal row added to a given parent. The row shows only while shown is true and the list is
 * not empty, so an empty list keeps it hidden even after showOrHide(true).
 */
package com.ixdevex.uplive.live.dc.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseHolder2;
import unnamed.LiveManager;

/** The row of the room's Asia games: one entry a game the server lists; hidden while the screen is cleared. */
public class LiveAsiaGameHolder extends BaseHolder2 {
    private final List<Object> games = new ArrayList<>();
    private LinearLayout row;
    /**
     * Starts true, so a row given data before any showOrHide call appears.
     */
    private boolean shown = true;

    public LiveAsiaGameHolder(LiveManager manager) {
        super(manager);
    }

    /** Puts the row into {@code parent}. */
    public void initViews(ViewGroup parent) {
        row = new LinearLayout(manager.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        parent.addView(row);
        // Data set before initViews is kept in games and drawn here once the row exists.
        render();
    }

    public void setData(List<?> list) {
        games.clear();
        if (list != null) games.addAll(list);
        render();
    }

    public void showOrHide(boolean show) {
        shown = show;
        if (row != null) row.setVisibility(show && !games.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void hide() {
        showOrHide(false);
    }

    private void render() {
        if (row == null) return;
        // Every render rebuilds all entries, so setData replaces the row's content rather than
        // adding to it.
        row.removeAllViews();
        for (Object game : games) {
            TextView entry = new TextView(manager.getContext());
            entry.setText(String.valueOf(game));
            row.addView(entry);
        }
        row.setVisibility(shown && !games.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
