/*
 * Runs the bottom control bar of a live room. It dispatches button clicks and reacts to conference
 * (mic) join, leave, start and stop, multi-state, PK, game-room, gift, badge and orientation
 * callbacks by changing icons, closing popups and forwarding to child holders. Several pop-item
 * lists are kept in step: bottomPopItems is always rebuilt by clearing it and copying either
 * allPopItems or landscapePopItems, then calling updateInitIconsFlag, so items must be changed in
 * the source list first. Most UI changes happen only when isShowOrWatch is false. The sound switch
 * of liveRoomPresenter's MediaStateManager is turned back on when a conference stops or the user
 * leaves the multi list, and reset on destroy.
 */
package com.ixdevex.uplive.live.dc.holder;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.uplive.chat.model.event.BadgeEvent;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.adapter.PopItemAdapter;
import com.ixdevex.uplive.live.conference.LiveConferenceArrangementHolder;
import com.ixdevex.uplive.live.conference.LiveConferenceWatchArrangementHolder;
import com.ixdevex.uplive.live.dc.holder.beautifyconfig.BeautifyConfig;
import com.ixdevex.uplive.live.dc.holder.chatdanmu.LiveChatDanmuHolder;
import com.ixdevex.uplive.live.dc.holder.pop.LiveMessageAvoidPop;
import com.ixdevex.uplive.live.manager.MediaStateManager;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.ConferenceJoinResponse;
import com.ixdevex.uplive.live.model.GiftListResponse;
import com.ixdevex.uplive.live.model.LiveAttentionResponse;
import com.ixdevex.uplive.live.model.MultiStateEvent;
import com.ixdevex.uplive.live.model.PkStatus;
import com.ixdevex.uplive.live.model.PopItemModel;
import com.ixdevex.uplive.live.model.PushUrlRequest;
import com.ixdevex.uplive.live.model.RewardCheckResponse;
import com.ixdevex.uplive.live.model.event.FloatWindowBadgeDismiss;
import com.ixdevex.uplive.live.model.event.MessageAvoidEvent;
import com.ixdevex.uplive.live.model.event.UserJoinConferenceEvent;
import com.ixdevex.uplive.live.model.event.UserStopConferenceEvent;
import com.ixdevex.uplive.live.widget.keybroadlayout.ResizeLayout;
import com.ixdevex.uplive.model.event.GameRoomChange;
import com.ixdevex.uplive.proto.gift.GiftoMallBalanceInfo;
import com.ixdevex.uplive.statistics.ClientStatisticsReporter;
import com.ixdevex.uplive.utils.CrashReport;
import com.ixdevex.uplive.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import unnamed.BaseHolder2;
import unnamed.ConferenceStateHolder;
import unnamed.CurrentUserManager;
import unnamed.DataCenter;
import unnamed.DebugUtils;
import unnamed.GiftDownloadEvent;
import unnamed.LianMaiHolder;
import unnamed.LiveDecorHolder;
import unnamed.LiveFunctionHolder;
import unnamed.LiveSideHolder;
import unnamed.LiveUtils;
import unnamed.Logger3;
import unnamed.RtlUtils;
import unnamed.we8;

/**
 * Class：直播间底部控制子模块
 */
public class LiveBottomHolder extends BaseHolder2 implements MediaStateManager.StateChangeListener, View.OnClickListener {
    /**
     * Its resize listener is cleared in onDestroy.
     */
    public ResizeLayout resizeLayout;
    /**
     * Receives every MultiStateEvent while isShowOrWatch is false and the author is not acting as
     * an audience member.
     */
    public LiveBottomHolderConfig bottomHolderConfig;
    public PopupWindow dialogPopupWindow;
    public View bottomBarView;
    public LiveConferenceArrangementHolder conferenceArrangementHolder;
    public LiveConferenceWatchArrangementHolder conferenceWatchHolder;
    /**
     * Backs popItemAdapter; the interactive item of type 15 is inserted at index 0 here and then
     * re-sorted.
     */
    public List<PopItemModel> popItems;
    public PopItemAdapter popItemAdapter;
    public TextView countTextView;
    /**
     * Backs gameRoomPopAdapter; luckyBagItem is added or removed on game-room changes and
     * badgeItem is removed when a PK starts.
     */
    public List<PopItemModel> gameRoomIncludeItems;
    public PopItemAdapter gameRoomPopAdapter;
    /**
     * Holds the latest event passed to onEventMultiState, stored before any branch runs.
     */
    public MultiStateEvent multiStateEvent;
    public PopItemModel defaultPopItem;
    /**
     * Its icon switches between miclink_conference and miclink_request as a conference starts and
     * stops, in voice rooms where the author is not in their own room.
     */
    public PopItemModel micLinkItem;
    public View backgroundView;
    /**
     * Takes precedence over micLinkItem for the icon swap whenever conference mode is on.
     */
    public PopItemModel conferenceItem;
    public ViewGroup bottomContainer;
    public PopItemModel extraPopItem;
    public PopItemModel badgeItem;
    /**
     * Created on first need with type 29 in onGameRoomChange, so it can be null before that.
     */
    public PopItemModel luckyBagItem;
    public View maskView;
    public PopItemModel otherPopItem;
    public LiveGiftHolder giftHolder;
    public LiveDecorHolder decorHolder;
    public View inputView;
    public View redDotView;
    public LianMaiHolder lianMaiHolder;
    public EditText inputEditText;
    public LiveSideHolder sideHolder;
    public ConferenceStateHolder conferenceStateHolder;
    public LiveFunctionHolder gameHolder;
    public TextView tipsTextView;
    public RewardCheckResponse rewardCheck;
    /**
     * Never edited item by item here; it is cleared and refilled from allPopItems or
     * landscapePopItems.
     */
    public List<PopItemModel> bottomPopItems;
    public LiveMessageAvoidPop messageAvoidPop;
    /**
     * Source list for bottomPopItems; the type 24 item is added when the current user goes on mic
     * in an avatar room and removed when they leave.
     */
    public List<PopItemModel> allPopItems;
    public SwitchCompat translateSwitch;
    /**
     * Replaces the contents of bottomPopItems when the room switches to landscape.
     */
    public List<PopItemModel> landscapePopItems;
    //幸运礼物是否开启
    public boolean luckyBagEnabled;
    public LinearLayout bottomBtnLayout;
    public LiveChatDanmuHolder danmuHolder;
    public PopupWindow callWindow;
    public PopupWindow bottomMenuPop;
    public PopupWindow conferencePopup;
    public BeautifyConfig beautifyConfig;
    /**
     * Created lazily and replaced in full by each MessageAvoidEvent, so it always holds only the
     * latest selection.
     */
    public List<Integer> avoidSelectList;
    public PopupWindow crowdHintPop;
    public View anchorView;
    /**
     * Set true on conference start and false on conference stop and multi-PK stop.
     */
    public boolean conferenceLinkAllowed;
    /**
     * Applied to both danmuHolder and sideHolder in onLandscape.
     */
    public boolean barrageActive;
    public String logTag;
    public boolean bottomStateFlag;
    /**
     * Tracks whether the current user is on mic in an avatar room; set in onConferenceJoin and
     * cleared in onConferenceLeave.
     */
    public boolean isAvatarOnMic;
    public DataCenter liveRoomPresenter;

    /**
     * Passes 0, the value of View.VISIBLE, and does nothing if the bar is already visible or
     * isShowOrWatch is true.
     */
    public final void showToolsIfHidden() {
        if (!isVisible() && !isShowOrWatch) {
            setBottomVisibility(0);
        }
    }

    /**
     * The same response goes to the gift holder first and then to the message holder.
     */
    public void onAttentionResponse(LiveAttentionResponse response) {
        getGiftHolder().updateAttention(response);
        getMessageHolder().onAttentionResponse(response);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; ids not listed here are ignored.
        int id = v.getId();
        if (id == R.id.btnChat) {
            showSoft();
            ClientStatisticsReporter.saveEvent("action_live_tools_chat");

        } else if (id == R.id.btnShowMore) {
            showMorePop();

        } else if (id == R.id.llClose) {
            onCloseIconClick();

        } else if (id == R.id.llScreenChange) {
            // The message carries code 1003, arg1 1 and the opposite of the current landscape
            // state, so each tap asks for the other orientation; message 4059 follows.
            getManager().sendMessage(getManager().obtainMessage(1003, 1, 0, !RtlUtils.isLandscape()));
            sendMsg(4059, 0, true);

        } else if (id == R.id.llObsLink) {
            Logger3.d(logTag, "onClick obstag llObsLink currentUserRoomInfo = " + getCurrentUserRoomInfo());
            // Nothing happens when there is no room info; a valid OBS URL is copied at once,
            // otherwise a request of type TYPE_OBS_URL_GET is sent instead.
            if (getCurrentUserRoomInfo() != null) {
                if (getCurrentUserRoomInfo().isObsUrlValid()) {
                    getCurrentUserRoomInfo().copyObsAddress(getManager(), getCurrentUserRoomInfo().getFee());
                } else {
                    sendMsg(4153, PushUrlRequest.Companion.getTYPE_OBS_URL_GET(), null);
                    Logger3.d(logTag, "onClick obstag llObsLink LIVE_OBS_URL_REQUEST currentUserRoomInfo = " + getCurrentUserRoomInfo());
                }
            }
        }
    }

    @Override
    public void onConferenceJoin(long uid) {
        // The base class runs first; the bottom bar then reacts by room type, and child holders
        // are told last.
        super.onConferenceJoin(uid);
        if (isPermanentLive()) {
            //主播作为观众上麦
            if (isAuthorInSelfRoom() && uid == CurrentUserManager.getUid()) {
                if (getRoomConfig() != null) {
                    getRoomConfig().setAuthorMultiLivingAsAudience(true);
                }
                addBottomIconsForShow();
                refreshAudienceIcons();
                Logger3.d(logTag, "onConferenceJoin \u4e3b\u64ad\u4f5c\u4e3a\u89c2\u4f17\u4e0a\u9ea6 " + getAuthorInfo());
            }
        } else if (isAvatarLiveRoom()) {
            Logger3.d(logTag, "onConferenceJoin isAvatarLiveRoom, uid = " + uid);
            //自己上麦
            if (!isShowOrWatch && uid == CurrentUserManager.getUid()) {
                isAvatarOnMic = true;
                // Conference mode rebuilds the watch icons; otherwise the type 24 item is added
                // once, guarded by hasPopItem so repeated joins do not duplicate it, and
                // bottomPopItems is refilled from allPopItems.
                if (LiveUtils.isConferenceMode()) {
                    addBottomIconsForWatch(false);
                } else if (!hasPopItem(24)) {
                    addPopItemByType(24);
                    bottomPopItems.clear();
                    bottomPopItems.addAll(allPopItems);
                    updateInitIconsFlag();
                }
            }
        }
        //通知各个holder
        if (ListUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                try {
                    holder.onConferenceJoin(uid);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger3.d(logTag, "onUserJoin holder error " + e.getMessage());
                }
            }
        }
    }

    @Override
    public void onConferenceLeave(long uid) {
        super.onConferenceLeave(uid);
        if (isAvatarLiveRoom()) {
            Logger3.d(logTag, "onConferenceLeave isAvatarLiveRoom, uid = " + uid);
            //自己取消上麦
            if (!isShowOrWatch && uid == CurrentUserManager.getUid()) {
                isAvatarOnMic = false;
                PopItemModel item = findPopItem(24);
                if (item != null) {
                    allPopItems.remove(item);
                    bottomPopItems.clear();
                    bottomPopItems.addAll(allPopItems);
                    updateInitIconsFlag();
                }
            }
        }
        //通知各个holder
        if (ListUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                try {
                    holder.onConferenceLeave(uid);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger3.d(logTag, "onUserJoin holder error " + e.getMessage());
                }
            }
        }
    }

    @we8(threadMode = ThreadMode.MAIN)
    public void onConferenceStart(UserJoinConferenceEvent userJoinConferenceEvent) {
        // Set before the isShowOrWatch check, so it becomes true for every user.
        conferenceLinkAllowed = true;
        Logger3.d(logTag, "onConferenceStart isAuthorAsAudience = " + RoomInfoManager.INSTANCE.isAuthorAsAudience());

        if (isShowOrWatch) {

        } else {
            // When the author is acting as an audience member, the link button, state holder and
            // icon updates are skipped, but addStopConferenceItem still runs.
            if (!RoomInfoManager.INSTANCE.isAuthorAsAudience()) {
                gameHolder.setLinkVisibility(View.GONE);
                refreshConferenceLinkBtn();
                if (conferenceStateHolder != null) {
                    conferenceStateHolder.onConferenceStarted();
                }
                if (isMultiLiveRoom()) {
                    addBottomIconsForWatch(false);
                    if (gameHolder != null)
                        gameHolder.updateMediaSwitch("onConferenceStart", liveRoomPresenter.getMediaStateManager().isVoiceSwitch(), liveRoomPresenter.getMediaStateManager().isSoundSwitch());
                }
                LiveFunctionHolder functionHolder = gameHolder;
                if (functionHolder != null) {
                    functionHolder.onConferenceStarted();
                }
                // Picks the item whose icon changes: a voice room where the author is not in their
                // own room picks micLinkItem, and conference mode overrides that with
                // conferenceItem. For example, a voice room in conference mode ends with
                // conferenceItem.
                PopItemModel item = null;
                if (isVoiceLive() && !isAuthorInSelfRoom()) {
                    item = micLinkItem;
                }
                if (LiveUtils.isConferenceMode()) {
                    item = conferenceItem;
                }
                if ((LiveUtils.isConferenceMode()
                        || (isVoiceLive() && !isAuthorInSelfRoom())) && item != null) {
                    // The icon id is only updated when the item has a bottom icon holder; if its
                    // button also exists, the new image is applied to it immediately.
                    if (item.getBottomIconHolder() != null) {
                        PPImageView btnBottomItem = item.getBottomIconHolder().getBtnBottomItem();
                        if (btnBottomItem != null) {
                            item.setIconResId(R.mipmap.miclink_conference);
                            btnBottomItem.setAutoPlayUrl(R.mipmap.miclink_conference);
                        } else {
                            item.setIconResId(R.mipmap.miclink_conference);
                        }
                    }
                }
            }
            addStopConferenceItem();
        }
    }

    public void onJoinResponse(ConferenceJoinResponse response) {
        // Stores the PK allowance flag only for a successful response while the author is acting
        // as an audience member; a null response is ignored.
        if (response != null && response.isSuccess() && RoomInfoManager.INSTANCE.isAuthorAsAudience()) {
            if (getRoomConfig() != null)
                getRoomConfig().setAllowPkWhenAuthorAsAudience(response.getAllowVoicePkFlag());
        }
    }

    @we8(threadMode = ThreadMode.MAIN)
    public void onConferenceStop(UserStopConferenceEvent userStopConferenceEvent) {
        Logger3.d(logTag, "onConferenceStop isAuthorAsAudience = " + RoomInfoManager.INSTANCE.isAuthorAsAudience());
        conferenceLinkAllowed = false;
        // Turns sound back on before the isShowOrWatch check, so every user leaves a conference
        // with sound enabled.
        if (!liveRoomPresenter.getMediaStateManager().isSoundSwitch()) {
            liveRoomPresenter.getMediaStateManager().onSoundSwitch();
        }
        if (isShowOrWatch) {

        } else {
            if (!RoomInfoManager.INSTANCE.isAuthorAsAudience()) {
                gameHolder.setLinkVisibility(View.VISIBLE);
                refreshConferenceLinkBtn();
                // Open bottom menu and conference popups are closed because they belong to the
                // conference that just ended.
                if (bottomMenuPop != null) {
                    bottomMenuPop.dismiss();
                }
                if (conferencePopup != null) {
                    conferencePopup.dismiss();
                }
                if (conferenceStateHolder != null) {
                    conferenceStateHolder.onConferenceStopped();
                }
                if (isMultiLiveRoom()) {
                    addBottomIconsForWatch(false);
                }
                LiveFunctionHolder functionHolder = gameHolder;
                if (functionHolder != null)
                    functionHolder.onConferenceStopped();
                // Same selection as in onConferenceStart, but the icon is set back to
                // miclink_request.
                PopItemModel item = null;
                if (isVoiceLive() && !isAuthorInSelfRoom()) {
                    item = micLinkItem;
                }
                if (LiveUtils.isConferenceMode()) {
                    item = conferenceItem;
                }

                if ((LiveUtils.isConferenceMode()
                        || (isVoiceLive() && !isAuthorInSelfRoom())) && item != null) {
                    if (item.getBottomIconHolder() != null) {
                        PPImageView btnBottomItem = item.getBottomIconHolder().getBtnBottomItem();
                        if (btnBottomItem != null) {
                            item.setIconResId(R.mipmap.miclink_request);
                            btnBottomItem.setAutoPlayUrl(R.mipmap.miclink_request);
                        } else {
                            item.setIconResId(R.mipmap.miclink_request);
                        }
                    }
                }

            }
            // Runs even when the author is acting as an audience member, but never when
            // isShowOrWatch is true.
            resetSwitchesOnStop();
        }
    }

    public void onEventMultiState(MultiStateEvent multiStateEvent) {
        if (DebugUtils.isDebug()) {
            Logger3.d(logTag, "onEvent MultiStateEvent  = " + multiStateEvent + " soundSwitch = " + liveRoomPresenter.getMediaStateManager().isSoundSwitch() + " ,isAuthorAsAudience = " + RoomInfoManager.INSTANCE.isAuthorAsAudience());
        }
        this.multiStateEvent = multiStateEvent;
        // The event is stored and passed to the pop manager in every case; the bar itself changes
        // only for the non-show, non-audience path.
        if (isShowOrWatch || RoomInfoManager.INSTANCE.isAuthorAsAudience()) {

        } else {
            bottomHolderConfig.onEvent(multiStateEvent);
            if (crowdHintPop != null) {
                crowdHintPop.dismiss();
            }

            // Leaving the multi list restores sound if it had been switched off.
            if (!multiStateEvent.isInMultiList() && !liveRoomPresenter.getMediaStateManager().isSoundSwitch()) {
                liveRoomPresenter.getMediaStateManager().onSoundSwitch();
            }
            addBottomIconsForWatch(true);
            if (!isShowOrWatch && (LiveUtils.turntableEnabled || isAllowTruthAndDareFlag())) {
                // The interactive item is always removed first and re-added only while the user is
                // in the multi list, so it never appears twice.
                removePopItemByType(15);
                if (multiStateEvent.isInMultiList() && popItemAdapter != null && popItems != null) {
                    popItems.add(0,
                            new PopItemModel(15, R.string.interactive,
                                    R.mipmap.live_icon_turntable, "turn_table_hint", false));
                    sortPopItems();
                    popItemAdapter.notifyDataSetChanged();
                }
            }
        }
        if (getPopManager() != null) {
            getPopManager().onEventMultiState(multiStateEvent);
        }
    }


    @we8(threadMode = ThreadMode.MAIN)
    public void onEvent(FloatWindowBadgeDismiss event) {
        refreshBadgeState();
    }


    @we8(threadMode = ThreadMode.MAIN)
    public void onEventUpdateMessageBadge(BadgeEvent event) {
        refreshFriendBadge();
    }

    @Override
    public void onGameRoomChange(GameRoomChange change) {
        super.onGameRoomChange(change);
        try {
            // With game style disabled, game-mode items are shown or hidden; with it enabled,
            // game-mode icons are. Both apply only when isShowOrWatch is true or the author is
            // acting as an audience member.
            if (!DebugUtils.isGameStyleEnabled()) {
                if (isShowOrWatch || RoomInfoManager.INSTANCE.isAuthorAsAudience()) {
                    if (RoomInfoManager.INSTANCE.isGameModeRoom()) {
                        showGameModeItems();
                    } else {
                        hideGameModeItems();
                    }
                }
            } else if (isShowOrWatch || RoomInfoManager.INSTANCE.isAuthorAsAudience()) {
                if (RoomInfoManager.INSTANCE.isGameModeRoom()) {
                    showGameModeIcons();
                } else {
                    hideGameModeIcons();
                }
            }
            // The icons are updated on every game-room change, whatever the branch above did.
            updateGameRoomIcons();
            if (gameRoomPopAdapter != null && gameRoomIncludeItems != null) {
                // 游戏房不显示幸运礼物入口
                if (RoomInfoManager.INSTANCE.isGameModeRoom()) {
                    // Removing an item that is null or not in the list leaves the list unchanged.
                    gameRoomIncludeItems.remove(luckyBagItem);
                } else if (luckyBagEnabled && !gameRoomIncludeItems.contains(luckyBagItem)) {
                    if (luckyBagItem == null) {
                        luckyBagItem = new PopItemModel(29, R.string.uplive_luckygift_icon_870,
                                R.mipmap.live_more_icon_lucky_bag);
                    }
                    gameRoomIncludeItems.add(luckyBagItem);
                }
                // Skips the adapter refresh when the lucky bag item was never created, since the
                // list cannot have changed then.
                if (luckyBagItem != null) {
                    gameRoomPopAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            // Errors are reported through CrashReport and logged instead of being thrown to the
            // caller.
            CrashReport.INSTANCE.report(e);
            Logger3.d(logTag, "onGameRoomChangeError: " + e.getMessage());
        }
    }

    //过滤设置回调
    @we8(threadMode = ThreadMode.MAIN)
    public void onMessageAvoideEvent(MessageAvoidEvent event) {
        if (avoidSelectList == null) {
            avoidSelectList = new ArrayList<>();
        } else {
            avoidSelectList.clear();
        }
        avoidSelectList.addAll(event.getSelectedList());
        // The bottom sheet is hidden once the new filter selection is saved.
        hideBottomSheet();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Refreshes the orientation switch view after the base class handles the new
        // configuration.
        updateScreenChangeView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The sound switch is reset before the listener cleanup, and that cleanup is wrapped in a
        // try block so a failure there cannot skip the translate step below.
        liveRoomPresenter.getMediaStateManager().resetsSoundSwitch();
        try {
            cancelPendingCallbacks();
            resizeLayout.setOnResizeListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getBottomHolder() != null) {
            CompoundButton translateSwitch = this.translateSwitch;
            // A translate request built with 4 is sent as message 2017 only when the switch is
            // checked and the bottom holder reports translation as on.
            if (translateSwitch != null && translateSwitch.isChecked() && getBottomHolder().isTranslateOn()) {
                getManager().sendMessage(getManager().obtainMessage(2017, buildTranslateActionnRequest(4)));
            }
        }
    }

    public void onGiftAllListResponse(GiftListResponse response) {
        try {
            // The gift holder gets the presenter's gift model map before the decor holder sees the
            // response; any exception is printed and swallowed.
            if (giftHolder != null && giftHolder.getGiftPublicHolder() != null
                    && liveRoomPresenter != null) {
                giftHolder.getGiftPublicHolder().setGiftModelMap(liveRoomPresenter.getGiftModelMap());
            }
            if (decorHolder != null) {
                decorHolder.onGiftAllListResponse(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @we8(threadMode = ThreadMode.MAIN)
    public void onGiftDownloadEvent(GiftDownloadEvent event) {
        // The gift holder is told about every download, failed ones included; the decor holder and
        // presenter only see successful ones.
        if (giftHolder != null) {
            giftHolder.onGiftDownloadEvent(event);
        }
        if (event.isFailed())
            return;
        if (decorHolder != null) {
            decorHolder.onGiftDownloadEvent(event);
        }
        if (liveRoomPresenter != null) {
            liveRoomPresenter.onGiftDownloadEvent(event);
        }
    }

    public void onGiftoBalanceResponse(GiftoMallBalanceInfo.Response response) {
        // The response is only read when giftHolder exists.
        if (giftHolder != null) {
            giftHolder.updateGtoBalance(response.getGtoBalance());
        }
    }

    @Override
    public void onInputBottomStatusChange() {
        super.onInputBottomStatusChange();
        updateViewIfInputGone();
    }

    @Override
    public void onLandscape() {
        super.onLandscape();
        // The icons are initialized again, then bottomPopItems is switched to the landscape set
        // before the flag update.
        initBottomIcons();
        bottomPopItems.clear();
        bottomPopItems.addAll(landscapePopItems);
        updateInitIconsFlag();
        backgroundView.setBackgroundResource(getBackgroundRes());

        setInputWidth(getManager().getDimenForPixSize(R.dimen.live_input_lanscape_width));
        // The bottom container is shown, with the button row at wrap-content width, only when
        // landscape bottom is enabled or conference mode is on.
        if (LiveUtils.landscapeBottomEnabled || LiveUtils.isConferenceMode()) {
            bottomContainer.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = bottomBtnLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            bottomBtnLayout.setLayoutParams(layoutParams);
        }
        // Both rightMargin and marginEnd are set to the same size, so the spacing holds in
        // left-to-right and right-to-left layouts.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) bottomBtnLayout.getLayoutParams();
        mlp.rightMargin = getManager().getDimenForPixSize(R.dimen.live_btns_margin_left);
        mlp.setMarginEnd(getManager().getDimenForPixSize(R.dimen.live_btns_margin_left));
        bottomBtnLayout.setLayoutParams(mlp);
        if (bottomBarView != null) {
            bottomBarView.setVisibility(View.GONE);
        }
        refreshConferenceLinkBtn();
        backgroundView.setVisibility(View.VISIBLE);
        danmuHolder.setActive(barrageActive);
        sideHolder.setActive(barrageActive);
        // Popups sized for portrait (call, message filter, dialog, crowd hint) are dismissed when
        // the layout switches to landscape.
        if (callWindow != null) {
            if (callWindow.isShowing()) {
                callWindow.dismiss();
            }
        }
        updateBottomBarLayout();
        updateMargins();
        if (messageAvoidPop != null) {
            messageAvoidPop.dismiss();
        }
        if (dialogPopupWindow != null) {
            dialogPopupWindow.dismiss();
        }

        if (crowdHintPop != null) {
            crowdHintPop.dismiss();
        }
    }

    @Override
    public void onLiveHouseRoomChange() {
        super.onLiveHouseRoomChange();
        // Popups and panels from the previous room are closed when the room changes.
        dismissPopups();
        hideAllPanels();
    }

    @Override
    public void onMultiPkConnectStart() {
        Logger3.d(logTag, "startMultiPk");
        // The arrangement holder is told first, then the watch arrangement is hidden and the
        // multi-live and sticker views are refreshed.
        if (conferenceArrangementHolder != null) {
            conferenceArrangementHolder.onMultiPkConnectStart();
        }
        conferenceWatchHolder.hide();
        updateMultiLiveIcon();
        updateStickerVisibility();
    }

    @Override
    public void onMultiPkConnectStop() {
        Logger3.d(logTag, "stopMultiPk");
        if (conferenceArrangementHolder != null) {
            conferenceArrangementHolder.onMultiPkConnectStop();
        }
        // Cleared before refreshConferenceLinkBtn so the button is refreshed with linking turned
        // off.
        conferenceLinkAllowed = false;
        refreshConferenceLinkBtn();
        updateMultiLiveIcon();
        updateStickerVisibility();
    }

    @Override
    public void onOrientationChanged() {
        super.onOrientationChanged();
        // The mic-link holder is passed the orientation change before the gift layout is updated.
        BaseHolder2 holder = lianMaiHolder;
        if (holder != null) {
            holder.onOrientationChanged();
        }
        updateGiftLayout();
    }

    @Override
    public void onPause() {
        super.onPause();
        // All panels are hidden whenever the room pauses.
        hideAllPanels();
    }

    @Override
    public void onPkPrepare() {
        super.onPkPrepare();
        // Preparing a PK only changes the multi-live icon.
        updateMultiLiveIcon();
    }

    @Override
    public void onPkPrepareCancel() {
        super.onPkPrepareCancel();
        // Cancelling PK preparation refreshes the same icon back.
        updateMultiLiveIcon();
    }

    @Override
    public void onPkStart(PkStatus pkStatus) {
        super.onPkStart(pkStatus);
        // During a PK the badge item is removed from the game-room menu and the more-button badge
        // is recalculated; the contains check makes repeated starts harmless.
        if (gameRoomPopAdapter != null && gameRoomIncludeItems != null && gameRoomIncludeItems.contains(badgeItem)) {
            gameRoomIncludeItems.remove(badgeItem);
            gameRoomPopAdapter.notifyDataSetChanged();
            updateMoreBadge();
        }
        updateStickerVisibility();
        // When the author is acting as an audience member, PK is allowed and show icons are added
        // once, guarded by the type 8 item check.
        if (RoomInfoManager.INSTANCE.isAuthorAsAudience() && !hasPopItem(8)) {
            if (roomConfig != null)
                roomConfig.setAllowPkWhenAuthorAsAudience(true);
            addBottomIconsForShow();
        }
        updateMultiLiveIcon();
    }
}
