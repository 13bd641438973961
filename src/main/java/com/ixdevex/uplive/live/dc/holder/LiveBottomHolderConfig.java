package com.ixdevex.uplive.live.dc.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.MultiStateEvent;
import com.ixdevex.uplive.live.model.PopItemModel;
import java.util.List;

/**
 * The layout rules of the room's bottom bar: which icons show on the host's side, the voice-room
 * watch style (icons in the bottom bar rather than the "more" panel), and the buttons row's
 * margins.
 */
public class LiveBottomHolderConfig {
    /** The rules that do not depend on the room. */
    public static final class Companion {
        private Companion() {
        }

        public static int getBottom_crow_founding_icon() {
            return R.mipmap.live_icon_crowdfunding;
        }

        /** The host's own room (the show) has the chat as a small icon; a viewer's has the input with its hint. */
        public static boolean getCanShowChatIconInBottomForShow() {
            return RoomInfoManager.isAuthorInSelfRoom();
        }

        public static boolean getCanShowTurnIconInBottomForShow() {
            return true;
        }

        public static boolean getCanShowTurnIconInMorePopForShow() {
            return !getCanShowTurnIconInBottomForShow();
        }
    }

    private final LiveBottomHolder holder;

    public LiveBottomHolderConfig(LiveBottomHolder holder) {
        this.holder = holder;
    }

    /** Voice rooms watched by a viewer put their icons in the bottom bar. */
    public boolean addBottomIconsForWatchForVoice() {
        return RoomInfoManager.isVoiceLive() && !RoomInfoManager.isRoomAuthor();
    }

    /** In a conference the bar keeps a margin for the guests' windows, except in multi-seat rooms. */
    public boolean shouldSetViewMarginWhenConference() {
        return !RoomInfoManager.isMultiLiveRoom();
    }

    /** Lays the buttons row at the end of the bottom view, filling its height. */
    public void setBottomLlBtnsParams(View bottomView, LinearLayout buttons) {
        if (buttons == null) return;
        ViewGroup.LayoutParams lp = buttons.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        buttons.setLayoutParams(lp);
        if (bottomView != null) buttons.setMinimumHeight(bottomView.getHeight());
    }

    public LiveBottomHolder getHolder() {
        return holder;
    }

    /** The turntable icon (15) at the end of the bar's items. */
    public void addBottomTurnTableIcon(List<PopItemModel> items) {
        items.add(new PopItemModel(15, 0, R.mipmap.live_icon_turntable, "turn_table_hint"));
    }

    /** The voice-watch bar's share entry (type 1), added through the config. */
    public void addBottomClickBackIcon(List<PopItemModel> items) {
        holder.addBottomItem(1);
    }

    /** Joining or leaving the multi-guest list changes a voice room's bar icons. */
    public void onEvent(MultiStateEvent event) {
        if (addBottomIconsForWatchForVoice()) {
            holder.updateBottomLayout(false);
        }
    }
}
