/*
 * Looks up the quality switch by tag in the room's view, then makes it visible on request.
 */
package com.ixdevex.uplive.live.dc.holder;

import android.view.View;

import unnamed.BaseHolder2;
import unnamed.LiveManager;

/** The avatar room's picture-quality switch (tagged "avatar_quality" in the room's view). */
public class LiveAvatarPictureQualityHolder extends BaseHolder2 {
    private View panel;

    public LiveAvatarPictureQualityHolder(LiveManager manager) {
        super(manager);
    }

    public void initViews(View root) {
        // A null root or no tagged view leaves panel null, so show does nothing.
        panel = root == null ? null : root.findViewWithTag("avatar_quality");
    }

    public void show() {
        if (panel != null) panel.setVisibility(View.VISIBLE);
    }
}
