package com.ixdevex.uplive.live.conference;

import android.view.View;

import unnamed.BaseHolder2;
import unnamed.LiveManager;

/** The viewer's "join the linked mic" button of the bottom bar (tagged "conference_link" in the bar). */
public class LiveConferenceWatchArrangementHolder extends BaseHolder2 {
    private View linkButton;

    public LiveConferenceWatchArrangementHolder(LiveManager manager) {
        super(manager);
    }

    public void initViews(View bar) {
        linkButton = bar == null ? null : bar.findViewWithTag("conference_link");
    }

    public void showOrHideConferenceLinkBtn(boolean show) {
        if (linkButton != null) linkButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void hide() {
        showOrHideConferenceLinkBtn(false);
    }
}
