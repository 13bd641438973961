package com.ixdevex.uplive.live.utils;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.model.event.DiamondDialogEvent;

import unnamed.CurrentUserManager;
import unnamed.EventBusHelper;
import unnamed.LiveManager;

/**
 * The room's first-recharge offer: whether the high-level mall type applies (the offer pops up on
 * its own after a while in the room) and the pop in the room's first-recharge layout.
 */
public final class FirstRechargeUtils {
    public static final FirstRechargeUtils INSTANCE = new FirstRechargeUtils();

    /** The first-recharge reward level reached (0: none); from level 1 the high-level mall type applies. */
    private int highLevel;
    /** Where the pop was last opened from. */
    private int lastFrom;

    private FirstRechargeUtils() {
    }

    public void setHighLevel(int level) {
        highLevel = Math.max(0, level);
    }

    public int getLastFrom() {
        return lastFrom;
    }

    /** Whether the high-level mall first recharge applies to the user. */
    public boolean isShowHighLevelMallFirstRechargeType() {
        return highLevel > 0;
    }

    /** Builds the pop in the layout (once) and shows it. */
    public void initAndShowFirstRechargePop(LiveManager manager, FrameLayout layout, boolean show, boolean clickable, boolean animate, int from) {
        showFirstRechargePop(manager, layout, show, clickable, animate, from, null);
    }

    /**
     * Shows (or hides) the first-recharge pop in the layout; a click asks for the diamond dialog.
     * The tip names the host when one is given.
     */
    public void showFirstRechargePop(LiveManager manager, FrameLayout layout, boolean show, boolean clickable, boolean animate, int from, String hostName) {
        if (layout == null) {
            return;
        }
        lastFrom = from;
        if (!show) {
            layout.setVisibility(View.GONE);
            return;
        }
        TextView tip = layout.findViewWithTag("first_recharge_tip");
        if (tip == null) {
            tip = new TextView(layout.getContext());
            tip.setTag("first_recharge_tip");
            layout.addView(tip);
        }
        tip.setText(hostName == null || hostName.isEmpty()
                ? layout.getContext().getString(R.string.live_first_recharge_box)
                : layout.getContext().getString(R.string.live_first_recharge_tip, hostName));
        if (clickable) {
            tip.setOnClickListener(v -> {
                DiamondDialogEvent event = new DiamondDialogEvent(true, 0L, CurrentUserManager.getUid());
                event.setFromType(from);
                EventBusHelper.post(event);
            });
        } else {
            tip.setOnClickListener(null);
        }
        layout.setVisibility(View.VISIBLE);
        if (animate) {
            layout.setAlpha(0f);
            layout.animate().alpha(1f).setDuration(300).start();
        }
    }
}
