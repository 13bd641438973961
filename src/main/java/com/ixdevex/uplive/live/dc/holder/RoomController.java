package com.ixdevex.uplive.live.dc.holder;

import android.widget.EditText;

import com.ixdevex.garuda.chatroom.proto.Constant;

import com.ixdevex.uplive.live.model.LiveGiftRequest;
import com.ixdevex.uplive.live.model.LoudSpeakConfigResponse;
import com.ixdevex.uplive.live.model.TranslateRequest;

import unnamed.BaseHolder2;
import unnamed.DataCenter;
import unnamed.LiveManager;

/**
 * What the bottom bar asks of the room's input controller: the chat input and the soft
 * keyboard, the panels over the room, the title, translation, and the paid messages (whisper,
 * barrage, loud speaker) it sends.
 */
public abstract class RoomController extends BaseHolder2 {
    protected RoomController(LiveManager manager) {
        super(manager);
    }

    public abstract void setBaseLiveDC(DataCenter room);

    public abstract void setBottomHolder(LiveBottomHolder bottomHolder);

    public abstract void onHolderResume();

    public abstract void showInput(String content);

    public abstract void atUser(Constant.UserInfo user);

    public abstract EditText getInputEditText();

    public abstract boolean isInputShowing();

    public abstract boolean isInputActive();

    public abstract void showSoft();

    public abstract boolean isSoftShowing();

    public abstract void onSoftOpen();

    public abstract void onSoftClose();

    public abstract void setKeyboardHeight(int height, int keyboardHeight);

    public abstract void setKeyboardMode(int mode);

    public abstract boolean canShowBottomBtns();

    public abstract void dismissPanels();

    public abstract boolean isPanelShowing();

    public abstract boolean isPopupShowing();

    public abstract void closeShare();

    public abstract void setRoomVisible(boolean visible);

    public abstract void updateTitle(String title);

    public abstract void setTranslateOn(boolean on);

    public abstract void setTranslateEnabled(boolean enabled);

    public abstract void translate(TranslateRequest request);

    public abstract void onWhisperBuy(LiveGiftRequest request);

    public abstract void handleDanmuBuyResponse(LiveGiftRequest request);

    public abstract void onLoudSpeakGift(LiveGiftRequest request);

    public abstract void updateLoudSpeakConfig(LoudSpeakConfigResponse config);

    /** The check before the chat input opens: a guest can't chat (true: the input stays closed). */
    public boolean checkBeforeInput(ChatInputHolder.SendCallback callback) {
        return unnamed.LiveUtils.isGuest(getManager().getContext());
    }
}
