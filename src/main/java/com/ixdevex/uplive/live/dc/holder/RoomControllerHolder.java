/*
 * softShowing follows showSoft, onSoftOpen, onSoftClose and dismissPanels, and together with
 * panelShowing it decides canShowBottomBtns and isPanelShowing. initViews must run before
 * showInput, atUser or showSoft, because these use the input directly. Translate and the
 * paid-message callbacks only record the last request they got, and the paid ones also empty the
 * input. A send posts the trimmed text in the room's current mode and leaves closing the input to
 * the keyboard-close callback.
 */
package com.ixdevex.uplive.live.dc.holder;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.live.model.LiveGiftRequest;
import com.ixdevex.uplive.live.model.LoudSpeakConfigResponse;
import com.ixdevex.uplive.live.model.TranslateRequest;

import unnamed.DataCenter;
import unnamed.LiveManager;

/**
 * The room's input controller: the chat input (the bottom bar's edit box, shown while typing)
 * with the soft keyboard, the room's title, the translate switch, and the paid messages it
 * hands to the room to send.
 */
public class RoomControllerHolder extends RoomController {
    private DataCenter room;
    private LiveBottomHolder bottomHolder;
    private EditText input;
    private boolean softShowing;
    private boolean panelShowing;
    private boolean roomVisible = true;
    private boolean translateOn;
    private boolean translateEnabled;
    private int keyboardHeight;
    private int keyboardMode;
    private String title = "";
    private TranslateRequest lastTranslate;
    private LiveGiftRequest lastPaidMessage;
    private LoudSpeakConfigResponse loudSpeakConfig;

    public RoomControllerHolder(LiveManager manager) {
        super(manager);
    }

    @Override
    public void setBaseLiveDC(DataCenter room) { this.room = room; }

    @Override
    public void setBottomHolder(LiveBottomHolder bottomHolder) { this.bottomHolder = bottomHolder; }

    @Override
    public void onHolderResume() {
        // The keyboard comes back on resume only if it was up before, since softShowing is not
        // cleared by a pause.
        if (input != null && softShowing) showSoft();
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        input = view.findViewById(R.id.etChatInput);
        // The listener returns send()'s result, so the send key is consumed only when non-blank
        // text went out. Other actions, and a blank input, fall through to the default handling.
        input.setOnEditorActionListener((v, actionId, event) -> actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEND && send());
    }

    @Override
    public void showInput(String content) {
        EditText et = input;
        et.setVisibility(View.VISIBLE);
        if (content != null) {
            et.setText(content);
            // The cursor moves to the end so typing carries on after the given text. Null content
            // keeps whatever is already typed.
            et.setSelection(content.length());
        }
        showSoft();
    }

    @Override
    public void atUser(Constant.UserInfo user) {
        if (user == null) return;
        EditText et = input;
        // The mention is appended to the existing text, e.g. "hi " becomes "hi @<name> ".
        // showInput(null) then opens the keyboard without replacing that text.
        et.append("@" + user.getUserName() + " ");
        showInput(null);
    }

    @Override
    public EditText getInputEditText() { return input; }

    @Override
    public boolean isInputShowing() { return input != null && input.getVisibility() == View.VISIBLE; }

    @Override
    public boolean isInputActive() { return isInputShowing() && input.hasFocus(); }

    @Override
    public void showSoft() {
        EditText et = input;
        et.setVisibility(View.VISIBLE);
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) manager.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
        // This flag is set whether or not the system actually shows the keyboard.
        softShowing = true;
    }

    @Override
    public boolean isSoftShowing() { return softShowing; }

    @Override
    public void onSoftOpen() { softShowing = true; }

    @Override
    public void onSoftClose() {
        // The bottom bar also calls this as the keyboard opens (LiveBottomHolder.hideBadgeView):
        // while the keyboard is up the input stays.
        if (keyboardHeight > 0) return;
        softShowing = false;
        // An input that still holds text stays visible after the keyboard closes; only an empty
        // one hides.
        if (input != null && input.getText().length() == 0) input.setVisibility(View.GONE);
    }

    /**
     * Only the first argument is stored. onSoftClose's guard reads it, so while it is positive the
     * input stays open.
     */
    @Override
    public void setKeyboardHeight(int height, int keyboardHeight) { this.keyboardHeight = height; }

    @Override
    public void setKeyboardMode(int mode) { keyboardMode = mode; }

    /**
     * The bar's buttons show only when neither the keyboard nor a panel is up.
     */
    @Override
    public boolean canShowBottomBtns() { return !softShowing && !panelShowing; }

    @Override
    public void dismissPanels() {
        panelShowing = false;
        if (input != null) {
            InputMethodManager imm = (InputMethodManager) manager.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
            // Unlike onSoftClose, this hides the input even when it holds text.
            input.setVisibility(View.GONE);
        }
        softShowing = false;
    }

    /**
     * The keyboard counts as a panel here but not in isPopupShowing.
     */
    @Override
    public boolean isPanelShowing() { return panelShowing || softShowing; }

    @Override
    public boolean isPopupShowing() { return panelShowing; }

    @Override
    public void closeShare() { panelShowing = false; }

    @Override
    public void setRoomVisible(boolean visible) { roomVisible = visible; }

    /**
     * A null title is stored as "", so getTitle never returns null.
     */
    @Override
    public void updateTitle(String title) { this.title = title == null ? "" : title; }

    @Override
    public void setTranslateOn(boolean on) { translateOn = on; }

    @Override
    public void setTranslateEnabled(boolean enabled) { translateEnabled = enabled; }

    @Override
    public void translate(TranslateRequest request) { lastTranslate = request; }

    /**
     * Each paid send replaces the last recorded request and clears the typed text.
     */
    @Override
    public void onWhisperBuy(LiveGiftRequest request) { lastPaidMessage = request; clearInput(); }

    @Override
    public void handleDanmuBuyResponse(LiveGiftRequest request) { lastPaidMessage = request; clearInput(); }

    @Override
    public void onLoudSpeakGift(LiveGiftRequest request) { lastPaidMessage = request; clearInput(); }

    @Override
    public void updateLoudSpeakConfig(LoudSpeakConfigResponse config) { loudSpeakConfig = config; }

    private void clearInput() {
        if (input != null) input.setText("");
    }

    public String getTitle() { return title; }

    /**
     * Translation reads as on only when it is both switched on and enabled.
     */
    public boolean isTranslateOn() { return translateOn && translateEnabled; }

    public boolean isRoomVisible() { return roomVisible; }

    /** The input's send (the keyboard's send key): its text goes to the room as a chat line, the input empties and closes with the keyboard. */
    public boolean send() {
        // The text is trimmed, so whitespace-only input counts as empty: nothing is sent and the
        // key press is not consumed.
        String text = input == null ? "" : input.getText().toString().trim();
        if (text.isEmpty()) return false;
        // The room mode is read from the room's current info, so setBaseLiveDC must have been
        // called before a send.
        unnamed.LiveMessageSender.sendTextMessage(text, manager, unnamed.CurrentUserManager.getRoomMode(room.getCurrentRoomInfo()), 0, 0);
        input.setText("");
        // Only the keyboard goes: its close (the bar's onSoftClose) puts the bar's row back and closes the empty input.
        com.ixdevex.uplive.utils.KeyboardUtils.hideKeyboard(manager.getContext());
        return true;
    }
}
