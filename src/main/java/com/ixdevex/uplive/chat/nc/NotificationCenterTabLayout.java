/*
 * Appends text marks, a dot and a NEW tag, to tab titles and remembers them by position, so tabs
 * rebuilt from the pager's titles get them back. setMark records the change in the map and edits
 * the live tab. applyMark strips the trailing marks, adds or drops the one asked for, and rewrites
 * the title. addTab and refreshTabs replay the stored marks.
 */
package com.ixdevex.uplive.chat.nc;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * The app's tab strip over a ViewPager.
 */
public class NotificationCenterTabLayout extends TabLayout {
    public NotificationCenterTabLayout(Context context) {
        super(context);
    }

    public NotificationCenterTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A red dot after the tab's title (news waiting on that page). */
    public static final String RED_DOT = " \u25CF";
    /** The "new" mark after the tab's title. */
    public static final String NEW_MARK = " NEW";

    public void showRedDot(int position) {
        setMark(position, RED_DOT, true);
    }

    public void hideRedDot(int position) {
        setMark(position, RED_DOT, false);
    }

    public void showNewMark(int position) {
        setMark(position, NEW_MARK, true);
    }

    public void hideNewMark(int position) {
        setMark(position, NEW_MARK, false);
    }

    /** The marks by tab position, put back when the tabs are made again from the pager's titles. */
    private final java.util.Map<Integer, java.util.Set<String>> marks = new java.util.HashMap<>();

    /**
     * A position is recorded even when no tab exists there yet; its marks are applied once addTab
     * puts a tab at that position.
     */
    private void setMark(int position, String mark, boolean show) {
        java.util.Set<String> set = marks.get(position);
        if (set == null) {
            set = new java.util.LinkedHashSet<>();
            marks.put(position, set);
        }
        if (show) {
            set.add(mark);
        } else {
            set.remove(mark);
        }
        applyMark(getTabAt(position), mark, show);
    }

    private static void applyMark(Tab tab, String mark, boolean show) {
        if (tab == null) {
            return;
        }
        // A null title counts as empty, so a mark alone can become the whole title.
        String text = tab.getText() == null ? "" : tab.getText().toString();
        java.util.List<String> tail = new java.util.ArrayList<>();
        boolean peeled = true;
        // Peels marks off the end in either order. For example, "Chats" followed by NEW_MARK and
        // then RED_DOT gives base "Chats" and tail [NEW_MARK, RED_DOT], kept in their shown order.
        while (peeled) {
            peeled = false;
            for (String m : new String[] {RED_DOT, NEW_MARK}) {
                if (text.endsWith(m)) {
                    tail.add(0, m);
                    text = text.substring(0, text.length() - m.length());
                    peeled = true;
                }
            }
        }
        boolean shown = tail.contains(mark);
        if (show && !shown) {
            // A newly shown mark goes after those already there.
            tail.add(mark);
        } else if (!show && shown) {
            tail.remove(mark);
        } else {
            // The title already matches the request, so it is left untouched; repeated show calls
            // never stack a mark twice.
            return;
        }
        StringBuilder sb = new StringBuilder(text);
        for (String m : tail) {
            sb.append(m);
        }
        tab.setText(sb.toString());
    }

    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        java.util.Set<String> set = marks.get(position);
        if (set != null) {
            for (String mark : set) {
                // Replays the stored marks in the order they were first added.
                applyMark(tab, mark, true);
            }
        }
    }

    /** Puts the marks back on the tabs (after the pager's titles were set again). */
    public void refreshTabs() {
        // Only adds marks. A title that already carries a mark is left as is, and positions with
        // no tab are skipped.
        for (java.util.Map.Entry<Integer, java.util.Set<String>> entry : marks.entrySet()) {
            for (String mark : entry.getValue()) {
                applyMark(getTabAt(entry.getKey()), mark, true);
            }
        }
    }
}
