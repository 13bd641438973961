package com.ixdevex.uplive.live.dc.holder;

import android.view.View;
import android.widget.EditText;

import com.ixdevex.uplive.model.db.ProfileModel;

import unnamed.BaseHolder2;
import unnamed.LiveManager;

/**
 * The room's chat input bar: the edit box (tagged "input_edit") and its extra panel (tagged
 * "input_extra": emoji, barrage); a user can be @-mentioned into the text.
 */
public class LiveInputHolder extends BaseHolder2 {
    private EditText edit;
    private View extra;

    public LiveInputHolder(LiveManager manager) {
        super(manager);
    }

    public void initViews(View root) {
        View e = root == null ? null : root.findViewWithTag("input_edit");
        edit = e instanceof EditText ? (EditText) e : null;
        extra = root == null ? null : root.findViewWithTag("input_extra");
    }

    /** Puts "@name " at the cursor. */
    public void insertAtUser(ProfileModel user) {
        if (edit == null || user == null) return;
        String mention = "@" + user.getUsername() + " ";
        int at = Math.max(0, edit.getSelectionStart());
        edit.getText().insert(at, mention);
        edit.setSelection(at + mention.length());
        edit.requestFocus();
    }

    public void showInputExtra() {
        if (extra != null) extra.setVisibility(View.VISIBLE);
    }

    public String getText() {
        return edit == null ? "" : edit.getText().toString();
    }

    /** The broadcast's input: the edit box with its extra panel. */
    public void showBroadcastInput() {
        showInputExtra();
        if (edit != null) edit.requestFocus();
    }

    /** A prop that opens a function (funcode above 0) opens the extra panel for it. */
    public void onMallPropUse(com.ixdevex.uplive.live.model.MallPropUseResponse response) {
        if (response != null && response.getFuncode() != null && response.getFuncode() > 0) {
            showInputExtra();
        }
    }

    /** The room's settings from the server (share tasks, loudspeaker). */
    public com.ixdevex.uplive.live.model.RoomConfigInfoModel roomConfigInfo;

    public void setRoomConfig(com.ixdevex.uplive.live.model.RoomConfigInfoModel model) {
        this.roomConfigInfo = model;
    }
}
