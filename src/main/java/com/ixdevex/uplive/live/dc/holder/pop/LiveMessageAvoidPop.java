/*
 * Builds a new list of three check boxes on every show, each checked from selectList, and shows it
 * in a fresh PopupWindow. Toggling a box edits selectList and then calls the listener with a null
 * dialog. The picked kinds last across shows because only selectList keeps them.
 */
package com.ixdevex.uplive.live.dc.holder.pop;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.widget.PopupWindowUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.LiveManager;

/**
 * The pop-up where the viewer picks the kinds of room messages to hide (gifts, entries, system
 * notices), shown above the bottom bar's icon. Each change goes to the listener with the kind
 * as {@code which}; the picked kinds are in {@link #getSelectList()}.
 */
public class LiveMessageAvoidPop {
    public static final int TYPE_GIFT = 1;
    public static final int TYPE_ENTER = 2;
    public static final int TYPE_SYSTEM = 3;

    private final LiveManager manager;
    private final View root;
    private final View anchor;
    private final DialogInterface.OnClickListener listener;
    private final List<Integer> selectList = new ArrayList<>();
    /**
     * The icon's screen position; it stays at 0, 0 until setLocation gets an array of two or more
     * values.
     */
    private int[] location = new int[2];
    private PopupWindow pop;

    public LiveMessageAvoidPop(LiveManager manager, View root, View anchor, DialogInterface.OnClickListener listener) {
        this.manager = manager;
        this.root = root;
        this.anchor = anchor;
        this.listener = listener;
    }

    public List<Integer> getSelectList() {
        return selectList;
    }

    /** The screen place of the icon the pop-up stands over. */
    public void setLocation(int[] location) {
        if (location != null && location.length >= 2) this.location = location;
    }

    public void show() {
        LinearLayout content = new LinearLayout(manager.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        addKind(content, TYPE_GIFT, R.string.live_avoid_gift);
        addKind(content, TYPE_ENTER, R.string.live_avoid_enter);
        addKind(content, TYPE_SYSTEM, R.string.live_avoid_system);
        // Any pop still open is closed first, so only the newest one stays on screen.
        dismiss();
        pop = PopupWindowUtils.buildPop(content, -2, -2);
        // With bottom gravity the y offset is measured up from the root's bottom. A root 2000 high
        // with the icon's top at 1800 gives 200, so the pop's lower edge meets the icon's top. An
        // icon below the root's height gives 0.
        pop.showAtLocation(root, Gravity.START | Gravity.BOTTOM, location[0], Math.max(0, root.getHeight() - location[1]));
    }

    private void addKind(LinearLayout content, int type, int label) {
        CheckBox box = new CheckBox(manager.getContext());
        box.setText(label);
        // Set before the listener is attached, so restoring the state sends no callback.
        box.setChecked(selectList.contains(type));
        box.setOnCheckedChangeListener((b, on) -> {
            if (on && !selectList.contains(type)) selectList.add(type);
            // Removes the value, not the element at index type.
            if (!on) selectList.remove(Integer.valueOf(type));
            if (listener != null) listener.onClick(null, type);
        });
        content.addView(box);
    }

    public View getAnchor() {
        return anchor;
    }

    public boolean isShowing() {
        return pop != null && pop.isShowing();
    }

    public void dismiss() {
        if (isShowing()) pop.dismiss();
    }
}
