/*
 * Builds the going-live page from fragment_live_start, fills the title field with the last saved
 * title, and hands both buttons to onClicked. The start button only posts MSG_START_LIVE to the
 * manager, which reads the title back through getLiveTitle; the close button finishes the screen.
 */
package com.ixdevex.uplive.live.dc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixdevex.uplive.live.R;

import unnamed.DCBase;
import unnamed.LiveManager;

/**
 * The going-live page's views: the show's title, its cover and the go-live button.
 */
public class LiveStartDC extends DCBase {
    private final EditText title;

    public LiveStartDC(LiveManager manager, LayoutInflater inflater, ViewGroup container) {
        super(manager);
        view = inflater.inflate(R.layout.fragment_live_start, container, false);
        title = view.findViewById(R.id.et_live_title);
        // The last show's title (LiveStartManager keeps it) comes back on the page.
        title.setText(com.ixdevex.uplive.common.AppSettings.getPreferences(LiveStartManager.PREFS).getString("title", ""));
        view.findViewById(R.id.btn_start_live).setOnClickListener(this);
        view.findViewById(R.id.iv_live_close).setOnClickListener(this);
    }

    public String getLiveTitle() {
        // Trimming makes a title of spaces alone count as empty, so the manager turns it down.
        return title.getText().toString().trim();
    }

    @Override
    public void onClicked(View v) {
        if (v.getId() == R.id.btn_start_live) {
            manager.sendEmptyMessage(LiveStartManager.MSG_START_LIVE);
        } else if (v.getId() == R.id.iv_live_close) {
            getContext().finish();
        }
    }
}
