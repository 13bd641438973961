/*
 * Builds a bottom pop-up with one checkbox that switches the chat barrage, on the first show, and
 * reuses it after that. Each check change is stored in barrageOn and passed to the danmu holder
 * when one was given. Dismissing it runs the caller's listener.
 */
package com.ixdevex.uplive.live.dc.holder.pop;

import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.live.dc.holder.chatdanmu.LiveChatDanmuHolder;
import com.ixdevex.uplive.widget.PopupWindowUtils;

import unnamed.LiveManager;

/** The room's settings pop-up at the bottom of the screen: for now the chat barrage switch. */
public class LiveSettingPop {
    private final LiveManager manager;
    private final View root;
    private final PopupWindow.OnDismissListener dismissListener;
    private final LiveChatDanmuHolder danmuHolder;
    private PopupWindow pop;
    /**
     * Starts false, so the checkbox first shows unchecked.
     */
    private boolean barrageOn;

    public LiveSettingPop(LiveManager manager, View root, PopupWindow.OnDismissListener dismissListener, LiveChatDanmuHolder danmuHolder) {
        this.manager = manager;
        this.root = root;
        this.dismissListener = dismissListener;
        this.danmuHolder = danmuHolder;
    }

    public void show() {
        // The pop is built only once, so later shows keep the checkbox as the user left it.
        if (pop == null) {
            LinearLayout content = new LinearLayout(manager.getContext());
            content.setOrientation(LinearLayout.VERTICAL);
            CheckBox barrage = new CheckBox(manager.getContext());
            barrage.setText(R.string.live_setting_barrage);
            barrage.setChecked(barrageOn);
            barrage.setOnCheckedChangeListener((b, on) -> {
                barrageOn = on;
                // With no danmu holder, only barrageOn changes.
                if (danmuHolder != null) danmuHolder.setActive(on);
            });
            content.addView(barrage);
            pop = PopupWindowUtils.buildPopWithAni(content, -1, -2);
            pop.setOnDismissListener(dismissListener);
        }
        // This guard skips a second show call while the pop is already visible.
        if (!pop.isShowing()) pop.showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }

    public boolean isShowing() {
        // This is false until the first show, because the pop does not exist before then.
        return pop != null && pop.isShowing();
    }

    public void dismiss() {
        if (isShowing()) pop.dismiss();
    }
}
