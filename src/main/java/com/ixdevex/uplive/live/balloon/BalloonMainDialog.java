/*
 * Builds the balloon game's window on the first show() and reuses it afterwards: a dialog holding
 * a scrolling vertical list, to which each message is appended as one text line. The config model
 * can be replaced at any time through updateModel; it is only stored for callers and does not
 * change what the window shows. The room and manager are fixed at construction, and the manager
 * supplies the context for every view.
 */
package com.ixdevex.uplive.live.balloon;

import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixdevex.uplive.live.balloon.model.BalloonConfigModel;

import unnamed.DataCenter;
import unnamed.LiveManager;

/** The balloon game's window in the room: the game's settings and the game's messages as they arrive. */
public class BalloonMainDialog {
    private final DataCenter room;
    private final LiveManager manager;
    private BalloonConfigModel model;
    private Dialog dialog;
    private LinearLayout messages;

    public BalloonMainDialog(BalloonConfigModel model, DataCenter room, LiveManager manager) {
        this.model = model;
        this.room = room;
        this.manager = manager;
    }

    public void updateModel(BalloonConfigModel model) {
        this.model = model;
    }

    public BalloonConfigModel getModel() {
        return model;
    }

    /**
     * The dialog and its list are created once, so messages added earlier stay in the list when
     * the dialog is dismissed and shown again.
     */
    public void show() {
        if (dialog == null) {
            dialog = new Dialog(manager.getContext());
            messages = new LinearLayout(manager.getContext());
            messages.setOrientation(LinearLayout.VERTICAL);
            ScrollView scroll = new ScrollView(manager.getContext());
            scroll.addView(messages);
            dialog.setContentView(scroll);
        }
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** Adds one of the game's messages to the window. */
    public void addMessage(String msg) {
        // Before the first show() the list does not exist, so a message arriving then is dropped,
        // not queued; a null message is ignored too.
        if (messages == null || msg == null) return;
        TextView line = new TextView(manager.getContext());
        line.setText(msg);
        messages.addView(line);
    }

    public DataCenter getRoom() {
        return room;
    }
}
