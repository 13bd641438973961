package com.ixdevex.uplive.live.dc.holder;

import android.view.View;

import unnamed.BaseHolder2;
import unnamed.LiveManager;

/**
 * The host's wish-gift entry under the top bar. It shows once the top bar is laid out and the
 * gift list is in, and hides while a multi-PK connects (the PK bar takes its place).
 */
public class LiveDreamGiftHolder extends BaseHolder2 {
    private View entry;
    private boolean topReady;
    private boolean giftsReady;
    private boolean multiPk;

    public LiveDreamGiftHolder(LiveManager manager) {
        super(manager);
    }

    /** The wish-gift entry view (tagged "dream_gift" in the room's view). */
    public void initViews(View root) {
        entry = root == null ? null : root.findViewWithTag("dream_gift");
        refresh();
    }

    public void onTopInitFinish() {
        topReady = true;
        refresh();
    }

    public void onGiftAllResponse() {
        giftsReady = true;
        refresh();
    }

    public void onMultiPkConnectStart() {
        multiPk = true;
        refresh();
    }

    public void onMultiPkConnectStop() {
        multiPk = false;
        refresh();
    }

    public boolean isShowing() {
        return topReady && giftsReady && !multiPk;
    }

    private void refresh() {
        if (entry != null) entry.setVisibility(isShowing() ? View.VISIBLE : View.GONE);
    }

    private String progressValue;

    /** The wish gift's progress from a notice's ext JSON: the value under key. */
    public void handleDreamGiftInfo(String json, String key) {
        if (json == null || json.isEmpty()) return;
        try {
            progressValue = new org.json.JSONObject(json).optString(key, progressValue);
        } catch (org.json.JSONException e) {
            unnamed.Logger3.e("LiveDreamGiftHolder", "bad dream gift json " + e.getMessage());
        }
        refresh();
    }

    public String getProgressValue() { return progressValue; }
}
