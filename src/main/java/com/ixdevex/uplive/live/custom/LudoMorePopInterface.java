package com.ixdevex.uplive.live.custom;

import android.widget.PopupWindow;

import com.ixdevex.uplive.live.dc.holder.LiveBottomHolder;
import com.ixdevex.uplive.live.dc.holder.pop.more.GroupMoreBtn;
import com.ixdevex.uplive.live.dc.holder.pop.more.LiveMoreType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.LiveManager;

/**
 * The Ludo flavour's "more" panel of the room, loaded by {@code ClassInterfaceLoader} where that
 * flavour is built in. The room sets it up step by step and then takes its popup.
 */
public interface LudoMorePopInterface {
    LudoMorePopInterface setBaseUpManager(LiveManager manager);

    LudoMorePopInterface setLiveBottomHolder(LiveBottomHolder holder);

    LudoMorePopInterface setLiveMoreTypeOnClick(Function1<LiveMoreType, Unit> onClick);

    LudoMorePopInterface setMultiLiveRoom(boolean multiLiveRoom);

    LudoMorePopInterface setAuthor(boolean author);

    PopupWindow getShowMorePop();

    /** Turns the switch of the voice button in {@code group} on or off. */
    void setVoiceSwitch(boolean on, GroupMoreBtn group);

    /** The user's own game state (the panel shows the game's buttons by it). */
    void setMyGameState(int state);
}
