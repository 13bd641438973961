/*
 * Drives the bottom bar of a live room and the pop menus hanging off it. Clicks on pop items come
 * in with an integer type and are routed by that type to panels, dialogs, event-bus posts or
 * numbered handler messages. Room info, room config, game state and sticker list updates each
 * refresh the pop lists, buttons and views, and some of them schedule runnables on the manager's
 * handler. The fields carry state across those calls: the traffic-view flag, the appeal state, the
 * first-room-set flag, the poll count and the share time tasks. release() puts all of it back to
 * its starting values, cancels the scheduled runnables and releases the child holders, so the next
 * room starts from a clean slate.
 */
package com.ixdevex.uplive.live.dc.holder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.common.LanguageConfig;
import com.ixdevex.uplive.live.adapter.PopItemAdapter;
import com.ixdevex.uplive.live.custom.LudoMorePopInterface;
import com.ixdevex.uplive.live.dc.LiveStartLocalPrepare;
import com.ixdevex.uplive.live.dc.StickerContainer;
import com.ixdevex.uplive.live.dc.holder.beautifyconfig.BeautifyConfig;
import com.ixdevex.uplive.live.dc.holder.chatdanmu.LiveChatDanmuHolder;
import com.ixdevex.uplive.live.dc.holder.pop.more.GroupMoreBtn;
import com.ixdevex.uplive.live.game.live.dialog.SelectGameDialog;
import com.ixdevex.uplive.live.manager.MediaStateManager;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.MallPropUseResponse;
import com.ixdevex.uplive.live.model.MultiStateEvent;
import com.ixdevex.uplive.live.model.PopItemModel;
import com.ixdevex.uplive.live.model.RoomConfigInfoModel;
import com.ixdevex.uplive.live.model.RoomInfoModel;
import com.ixdevex.uplive.live.model.RoomInfoResponse;
import com.ixdevex.uplive.live.model.RoomModel;
import com.ixdevex.uplive.live.model.TimeTask;
import com.ixdevex.uplive.live.model.event.ExchangeCoinEvent;
import com.ixdevex.uplive.live.model.event.FlowViewShowOrHide;
import com.ixdevex.uplive.live.model.event.TurnTableIconClickEvent;
import com.ixdevex.uplive.live.utils.PPLiveMobConstant;
import com.ixdevex.uplive.model.db.LiveNumberModel;
import com.ixdevex.uplive.model.db.ProfileModel;
import com.ixdevex.uplive.proto.RoomStickerOuterClass;
import com.ixdevex.uplive.proto.UserLabelList;
import com.ixdevex.uplive.statistics.ClientStatisticsModel;
import com.ixdevex.uplive.statistics.ClientStatisticsReporter;
import com.ixdevex.uplive.utils.CollectionUtils;
import com.ixdevex.uplive.utils.KeyboardUtils;
import java.util.Iterator;
import java.util.List;

import unnamed.BaseHolder;
import unnamed.BaseLiveDC;
import unnamed.DebugUtils;
import unnamed.EventBusHelper;
import unnamed.FlavorUtils;
import unnamed.LiveConstants;
import unnamed.LiveDialog;
import unnamed.LiveFlowHolder;
import unnamed.LiveGameHolder;
import unnamed.LiveSideHolder;
import unnamed.LiveWidgetHolder;
import unnamed.OverlayHolder;
import unnamed.PreferenceStore;
import unnamed.SharePanelHolder;
import unnamed.StringUtils;
import unnamed.UserPrefs;

/**
 * 房间底部布局逻辑
 */
public class LiveBottomHolder extends BaseHolder implements View.OnClickListener, MediaStateManager.StateChangeListener {
    /**
     * Posted elsewhere. release() removes it from the handler only when it is non-null.
     */
    public Runnable waitRunnable;
    public Runnable hintRunnable;
    public View bottomView;
    public PopItemAdapter popAdapter;
    public LiveMessageHolder messageHolder;
    public RecyclerView popRecyclerView;
    public List<PopItemModel> morePopItemModels;
    public PopItemAdapter popAdapter2;
    public MultiStateEvent multiStateEvent;
    public PopItemModel filterPopItem;
    public PopItemModel multiPopItem;
    public RoomInfoResponse roomInfoResponse;
    public View bottomBar;
    public PopItemModel stickerPopItem;
    public View bottomBar2;
    public PopItemModel moreItem;
    public SharePanelHolder shareHolder;
    public PopItemModel flowItem;
    public LiveNumberListHolder liveNumberHolder;
    public RecyclerView morePopRecyclerView;
    public View stickerInputLayout;
    public EditText stickerInput;
    public LiveSideHolder sideHolder;
    public LiveDialog liveDialog;
    public LiveInputHolder inputHolder;
    public LiveGameHolder gameHolder;
    public TextView hintTextView;
    public LiveTreasureHolder treasureHolder;
    public List<PopItemModel> basePops;
    public SwitchCompat swTranslateHint;
    public List<PopItemModel> plusPops;
    public LiveRoomTitleModifyHolder titleModifyHolder;
    /**
     * Replaced by setRoomConfigInfo only when the config brings a non-empty list. Meant to be
     * advanced one task at a time by countTimeTasks.
     */
    public List<TimeTask> shareTimeTasks;
    public LinearLayout bottomLayout;
    public View callPop;
    public LiveChatDanmuHolder danmuHolder;
    public View obsLinkView;
    public View translateHintView;
    public LiveFlowHolder flowHolder;
    public View rootView;
    public PopupWindow bottomMenuPop;
    public PopupWindow callWindow;
    public BeautifyConfig beautifyConfig;
    public LudoMorePopInterface ludoMorePop;
    public LiveWidgetHolder widgetHolder;
    public ProfileModel profileModel;
    public LiveStickerHolder stickerHolder;
    public StickerContainer stickerContainer;
    public PPImageView avatarActionBtn;
    public boolean multiring;
    public String translateLanguage;
    public boolean supportShowGift;
    public boolean handHolderStart;
    /**
     * Cleared by releaseData, which release() also calls.
     */
    public boolean dataLoaded;
    public String logTag;
    /**
     * Flipped by pop item type 18 in onPopItemClick. Each flip is persisted under
     * "live_speed_view_show" and broadcast as a FlowViewShowOrHide event.
     */
    public boolean flowViewShow;
    public boolean autoHideOpen;
    /**
     * setCurrentUserRoomInfo reschedules pollRoomInfoTask only while this is below 3.
     */
    public int pollCount;
    public boolean isTranslateChecked;
    public boolean showClickHint;
    /**
     * Posted 5000 ms after a new current-user room info arrives, when isShowOrWatch is false.
     * Cancelled in release().
     */
    public Runnable pollRoomInfoTask;
    /**
     * Posted after 30000 ms, or 5000 ms in the test environment, from setCurrentUserRoomInfo.
     * Cancelled in release().
     */
    public Runnable autoHide;
    /**
     * While true, the next setRoomInfo sends message 2071 with the user's uid and then clears it.
     * release() sets it back to true, so each new room sends that message once.
     */
    public boolean isFirstRoomSet;
    public boolean multiLiving;
    public long appealWaitingTime;
    /**
     * 0 after release(), 1 after setStateWithTime(true, ...) and 2 after setStateWithTime(false,
     * ...).
     */
    public int appealState;
    public boolean isAppealExpire;
    public Runnable appealRunnable;
    public Runnable clickCountDownRunnable;
    public PopItemAdapter.OnPopItemClickListener itemClickListener;
    public PopItemAdapter.OnPopItemClickListener popClickListener;
    public boolean appealDelay;
    public BaseLiveDC liveDC;
    public OverlayHolder overlayHolder;

    /**
     * Callback that countTimeTasks invokes when the task it just advanced reports completion.
     */
    public interface Action {
        void onAction();
    }

    /**
     * Disabled items do nothing except type 8, which shows the multi-video hint toast. Enabled
     * items first close the more pop, then run the action for their type. At the end both adapters
     * are refreshed so any badge or text changes become visible. A case that returns early skips
     * that refresh.
     */
    public void onPopItemClick(PopItemModel model) {
        if (!model.isEnable()) {
            if (model.getType() == 8) {
                getManager().showToastSys(com.ixdevex.uplive.live.R.string.multi_video_switch_hint);
            }
            return;
        }
        // Types 2, 6, 18 and 8 leave the more pop open. Every other type dismisses it before
        // acting.
        if (model.getType() != 2 && model.getType() != 6 && model.getType() != 18 && model.getType() != 8) {
            dismissMorePop();
        }
        switch (model.getType()) {
            case 0:
                {
                    // The soft keyboard is requested 200 ms later instead of straight away, after
                    // the dismissal above has been issued.
                    getManager().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LiveBottomHolder.this.showSoft();
                        }
                    }, 200L);
                    break;
                }
            case 1:
                hideInput();
                showFilterPanel();
                break;
            case 2:
                liveDC.getVoiceSwitchController().onVoiceSwitch();
                break;
            case 3:
                {
                    // Without room info no request can be built. The return also skips the adapter
                    // refresh at the end of the method.
                    if (roomInfo == null) {
                        return;
                    }
                    // Builds a UserLabelList request for the current room id and the author uid,
                    // carrying the author label, and sends it as message 2026.
                    getManager()
                            .sendMessage(getManager()
                            .obtainMessage(2026,
                            UserLabelList.Request.newBuilder().setRoomId(RoomInfoManager.INSTANCE.getRoomId())
                            .setRuid(getAuthorUid()).addLabels(LiveConstants.AUTHOR_LABEL).build()));
                    break;
                }
            case 4:
                {
                    getManager().sendEmptyMessage(1001);
                    break;
                }
            case 5:
                beautifyConfig.show();
                break;
            case 6:
                onLinkMicClick();
                break;
            case 7:
                shareRoom();
                break;
            case 8:
                {
                    // On grant, the callback forwards the view to onCameraPermissionGranted. The
                    // value 199 is passed through unchanged.
                    LiveStartLocalPrepare.Companion.showPermissionListDialogMulti(getManager(), null,
                            view -> onCameraPermissionGranted(view), 199);
                    break;
                }
            // Types 9 and 14 share one action.
            case 9:
            case 14:
                {
                    getManager().sendEmptyMessage(2063);
                    break;
                }
            case 11:
                // An author in their own room gets the author message list. Everyone else is sent
                // to the IM chat.
                if (isAuthorInSelfRoom()) {
                    showAuthorMessages();
                    break;
                }
                jumpToImChat();
                break;
            case 13:
                stickerHolder.showStickerList();
                // The sticker badge is cleared only once. The flag is persisted through UserPrefs,
                // and refreshMoreBadge recomputes the badge on the more button.
                if (model.isShowBadge()) {
                    model.setShowBadge(false);
                    UserPrefs.setStickerBadgeShown();
                    refreshMoreBadge();
                }
                break;
            case 15:
                EventBusHelper.post(new TurnTableIconClickEvent());
                refreshMoreBadge();
                break;
            case 16:
                sendMsg(4091, APIConfigs.getCrowdFoundingUrl());
                refreshMoreBadge();
                break;
            case 17:
                // The title holder is created on first use and reused afterwards. Its window is
                // pre-filled with the current room title.
                if (titleModifyHolder == null) {
                    titleModifyHolder = new LiveRoomTitleModifyHolder(getManager());
                }
                addHolder(titleModifyHolder);
                titleModifyHolder.showModifyWindow(roomInfo.getRoomTitle());
                break;
            case 18:
                // toggles the traffic view and remembers the choice
                UserPrefs.putBoolean("live_speed_view_show", flowViewShow ^= true);
                flowItem.setTxtResId(flowViewShow ? com.ixdevex.uplive.live.R.string.flow_close
                        : com.ixdevex.uplive.live.R.string.flow_open);
                EventBusHelper.post(new FlowViewShowOrHide(flowViewShow));
                break;
            case 19:
                onRedPacketClick();
                break;
            case 20:
                // The gift icon click is recorded only when isShowOrWatch is true. key1 is "1" in
                // a multi-live room and "0" otherwise.
                if (isShowOrWatch) {
                    ClientStatisticsReporter.INSTANCE.saveStatistics(new ClientStatisticsModel()
                            .buildEventId(PPLiveMobConstant.INSTANCE.getHost_gift_icon_click())
                            .buildKey1(isMultiLiveRoom() ? "1" : "0"));
                }
                showGiftView();
                break;
            case 22:
                sendEmptyMsg(4151);
                refreshMoreBadge();
                break;
            case 23:
                if (roomInfo != null) {
                    sendMsg(4075, UserPrefs.getAuthorPageUrl(getAuthorUid(), true));
                }
                break;
            case 24:
                {
                    getManager().sendEmptyMessage(4525);
                    break;
                }
            case 25:
                {
                    getManager().sendEmptyMessage(4001);
                    break;
                }
            case 26:
                EventBusHelper.post(new ExchangeCoinEvent());
                break;
            case 27:
                openTaskCenter();
                break;
            case 28:
                {
                    getManager().sendEmptyMessage(4220);
                    break;
                }
            case 29:
                {
                    // Message 4196 is sent only when isShowOrWatch is false, the room is not both
                    // permanent-live with the author in it, and the room is not in game mode.
                    // Example: a viewer in an ordinary video room gets 4196, while in a game-mode
                    // room the same viewer gets 4195.
                    if (!isShowOrWatch && (!isPermanentLive() || !isAuthorInSelfRoom())
                            && !RoomInfoManager.INSTANCE.isGameModeRoom()) {
                        getManager().sendEmptyMessage(4196);
                        break;
                    }
                    getManager().sendEmptyMessage(4195);
                    break;
                }
            case 30:
                showEmojiList();
                break;
            case 31:
                {
                    getManager().sendEmptyMessage(4148);
                    break;
                }
            case 32:
                liveDC.showSelectGameDialog(SelectGameDialog.SelectGameDialogType.VIDEO_ROOM_SWITCH_ROOM);
                break;
            default:
                break;
        }
        // Runs for every case that reaches the end of the switch, so state changed above (badge,
        // flow text) is redrawn in both lists.
        popAdapter.notifyDataSetChanged();
        RecyclerView.Adapter adapter = popAdapter2;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * needShow=true stores winTime and sets the state to 1. needShow=false sets the state to 2 and
     * leaves the previous waiting time untouched. For example, (true, 30000) gives state 1 with a
     * waiting time of 30000, and a later (false, 0) gives state 2 with the waiting time still
     * 30000.
     */
    public void setStateWithTime(boolean needShow, long winTime) {
        if (needShow) {
            appealWaitingTime = winTime;
        }
        appealState = needShow ? 1 : 2;
    }

    /**
     * The member list is dismissed even when model is null. Only a non-null model opens the input,
     * raises the keyboard and inserts the @-mention.
     */
    public void showAtInput(ProfileModel model) {
        LiveNumberListHolder holder = liveNumberHolder;
        if (holder != null) {
            holder.dismiss();
        }
        if (model == null) {
            return;
        }
        showInputView();
        showSoft();
        inputHolder.insertAtUser(model);
    }

    /**
     * Any exception from hiding or resetting is logged instead of propagated, so callers continue.
     */
    public final void hideSharePanel() {
        try {
            SharePanelHolder holder = shareHolder;
            if (holder != null) {
                holder.hide();
            }
            resetShareState();
        } catch (Exception e) {
            DebugUtils.error(e);
        }
    }

    /**
     * Maps input-bar pop types to actions: 1 shows the live dialog, 5 opens the keyboard with the
     * extra input, 7 opens the more pop, 10 sends the item's tag with message 4075, 31 opens the
     * audio language pop, 17 edits the title, 18 shows the filter and 19 shows emojis. These
     * meanings differ from onPopItemClick, where 18 toggles the traffic view. Unknown types do
     * nothing.
     */
    public final void onInputPopItemClick(PopItemModel model) {
        int type = model.getType();
        if (type != 1) {
            if (type != 5) {
                if (type != 7) {
                    if (type != 10) {
                        if (type != 31) {
                            switch (type) {
                                case 17:
                                    modifyTitle();
                                    break;
                                case 18:
                                    showFilterPanel();
                                    break;
                                case 19:
                                    showEmojiList();
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            showAudioInputLangPop(null);
                        }
                    } else {
                        sendMsg(4075, model.getTag());
                    }
                } else {
                    // A blocked check on the context stops the more pop from opening.
                    if (LiveConstants.checkBlocked(getManager().getContext())) {
                        return;
                    }
                    showMorePop(true, false);
                }
            } else {
                showSoft();
                inputHolder.showInputExtra();
            }
        } else {
            LiveDialog dialog = liveDialog;
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    /**
     * When no member list holder exists, the list is dropped.
     */
    public void setLiveNumbers(List<LiveNumberModel> list) {
        LiveNumberListHolder holder = liveNumberHolder;
        if (holder != null) {
            holder.setLiveNumbers(list);
        }
    }

    /**
     * The sticker input is inflated from its ViewStub on the first call only, and both listeners
     * are attached then. Later calls reuse the same views and only reset text, cursor and
     * visibility.
     */
    public void showStickerInput(String text) {
        if (stickerInputLayout == null) {
            stickerInput = (EditText) (stickerInputLayout = ((ViewStub) rootView.findViewById(com.ixdevex.uplive.live.R.id.stickerInputInclude))
                    .inflate()).findViewById(com.ixdevex.uplive.live.R.id.stickerInput);
            // The done button and the editor action below post the same word event and then hide
            // the input.
            stickerInputLayout.findViewById(com.ixdevex.uplive.live.R.id.btnComplete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LiveStickerHolder.Companion.LiveStickerEvent event = new LiveStickerHolder.Companion.LiveStickerEvent();
                    event.setAction(event.getACTION_WORD());
                    event.setWord(stickerInput.getText().toString());
                    EventBusHelper.post(event);
                    LiveBottomHolder.this.hideStickerInput();
                }
            });
            stickerInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                    // IME "send" action or the enter key
                    if (actionId != 4 && (event == null || event.getKeyCode() != 66)) {
                        // Any other action returns false, leaving the event to the default
                        // handling.
                        return false;
                    }
                    LiveStickerHolder.Companion.LiveStickerEvent stickerEvent = new LiveStickerHolder.Companion.LiveStickerEvent();
                    stickerEvent.setAction(stickerEvent.getACTION_WORD());
                    stickerEvent.setWord(stickerInput.getText().toString());
                    EventBusHelper.post(stickerEvent);
                    LiveBottomHolder.this.hideStickerInput();
                    return true;
                }
            });
        }
        // The cursor goes to the smaller of the requested text length and the length actually in
        // the field. For example, text of 10 characters with 8 present in the field puts the
        // cursor at 8, and null or empty text puts it at 0.
        stickerInput.setText(text);
        stickerInput.requestFocus();
        String current;
        if (stickerInput.getText() != null) {
            current = stickerInput.getText().toString();
        } else {
            current = "";
        }
        int length;
        if (!TextUtils.isEmpty(current)) {
            length = current.length();
        } else {
            length = 0;
        }
        int textLength;
        if (!TextUtils.isEmpty(text)) {
            textLength = text.length();
        } else {
            textLength = 0;
        }
        int selection = textLength <= length ? textLength : length;
        stickerInput.setSelection(selection);
        KeyboardUtils.showSoftInput(stickerInput);
        // 0 is View.VISIBLE.
        stickerInputLayout.setVisibility(0);
    }

    /**
     * A null model is ignored. An empty share task list leaves the previously stored tasks in
     * place instead of clearing them.
     */
    public void setRoomConfigInfo(RoomConfigInfoModel model) {
        if (model != null) {
            inputHolder.setRoomConfig(model);
            if (CollectionUtils.isNotEmpty(model.getShareTimeTasks())) {
                shareTimeTasks.clear();
                shareTimeTasks.addAll(model.getShareTimeTasks());
            }
        }
    }

    /**
     * True when the truth-and-dare flag allows it, or when the turntable is enabled and either
     * this is the special channel or the config allows the icon in the more pop.
     */
    public final boolean isTurnIconVisible() {
        return LiveConstants.turnTableEnabled && (FlavorUtils.isSpecialChannel() || LiveBottomHolderConfig.Companion.getCanShowTurnIconInMorePopForShow())
                || isAllowTruthAndDareFlag();
    }

    /**
     * The prop response is always forwarded to the input holder. The keyboard is raised only for a
     * non-null response whose funcode is positive.
     */
    public void onMallPropUse(MallPropUseResponse response) {
        getInputHolder().onMallPropUse(response);
        if (response != null && response.getFuncode().intValue() > 0) {
            showSoft();
        }
    }

    /**
     * Opens the more pop first, then reveals the translate hint inside it if that view exists.
     */
    public final void doShowTranslateHintPop() {
        showMorePop(true, false);
        View hintView = this.translateHintView;
        if (hintView != null) {
            hintView.setVisibility(0);
        }
    }

    /**
     * Calls super first, then clears appeal and translate state, cancels the four scheduled
     * runnables and clears the two author-as-audience flags on the room config. Child holders, pop
     * items, multi-live flags and sticker state are released or reset after that.
     */
    @Override
    public void release() {
        super.release();
        appealDelay = false;
        appealState = 0;
        isAppealExpire = false;
        isTranslateChecked = false;
        appealWaitingTime = 0L;
        getManager().removeCallbacks(autoHide);
        getManager().removeCallbacks(pollRoomInfoTask);
        getManager().removeCallbacks(clickCountDownRunnable);
        getManager().removeCallbacks(appealRunnable);
        if (getRoomConfig() != null) {
            getRoomConfig().setAuthorMultiLivingAsAudience(false);
            getRoomConfig().setAllowPkWhenAuthorAsAudience(false);
        }
        hideTranslateHint();
        // Re-armed so the next setRoomInfo sends its one-time uid message again.
        isFirstRoomSet = true;
        releaseData();
        SwitchCompat translateSwitch = this.swTranslateHint;
        if (translateSwitch != null) {
            translateSwitch.setChecked(false);
        }
        resetBottomViews();
        View view = bottomView;
        if (view != null) {
            // 8 is View.GONE.
            view.setVisibility(8);
        }
        PopupWindow pop = bottomMenuPop;
        // The menu is dismissed only while it is showing and the activity is not finishing.
        if (pop != null && pop.isShowing() && !getManager().getContext().isFinishing()) {
            bottomMenuPop.dismiss();
        }
        LiveGameHolder game = gameHolder;
        if (game != null) {
            game.release();
        }
        LiveTreasureHolder treasure = treasureHolder;
        if (treasure != null) {
            treasure.release();
        }
        supportShowGift = false;
        resetPopItems();
        if (waitRunnable != null) {
            getManager().removeCallbacks(waitRunnable);
        }
        if (hintRunnable != null) {
            getManager().removeCallbacks(hintRunnable);
        }
        multiring = false;
        multiLiving = false;
        multiStateEvent = null;
        // Sets the sticker container back to VISIBLE (0), undoing the INVISIBLE that
        // setStickerList applies during PK.
        stickerContainer.setVisibility(0);
        resetStickerState();
        LiveWidgetHolder widget = widgetHolder;
        if (widget != null) {
            widget.release();
        }
    }

    /**
     * Clears the data flag and releases only the member list, side and message holders. Views and
     * pop items are left alone.
     */
    public void releaseData() {
        dataLoaded = false;
        LiveNumberListHolder numberHolder = liveNumberHolder;
        if (numberHolder != null) {
            numberHolder.release();
        }
        LiveSideHolder side = sideHolder;
        if (side != null) {
            side.release();
        }
        LiveMessageHolder holder = messageHolder;
        if (holder != null) {
            holder.release();
        }
    }

    /**
     * Counts down the first unfinished task and notifies the action once it completes.
     */
    public final void countTimeTasks(List<TimeTask> list, Action action) {
        // The loop skips tasks that have already finished. If every task has finished, or the list
        // is empty, nothing is counted.
        if (CollectionUtils.isNotEmpty(list)) {
            Iterator<TimeTask> iterator = list.iterator();
            TimeTask task;
            do {
                if (!iterator.hasNext()) {
                    return;
                }
                task = iterator.next();
            } while (task.hasFinishCount());
            // Only the first unfinished task advances, by 1000 ms per call. For example, with the
            // list [finished, open, open], only the second task is counted.
            if (task.count(1000L) && action != null) {
                action.onAction();
            }
        }
    }

    public void showTranslateHintPop() {
        // Logs the inputs to the decision, then returns early when any pop or hint is already
        // shown, a live house is not playing, the view is hidden for a viewer, or the languages
        // are missing or equal.
        String tag = logTag;
        String authorInfo = getAuthorInfo();
        RoomInfoManager manager = RoomInfoManager.INSTANCE;
        DebugUtils.d(tag,
                "showTranslateHintPop " + authorInfo + " ,isLiveHousePlaying = " + manager.isLiveHousePlaying()
                + ",isShowGuiadnHint = " + isShowGuiadnHint() + ",isVisible = " + isVisible() + " ,isShowClickHint = "
                + showClickHint);
        if (!isPopShow() && !isShowGuiadnHint() && !showClickHint) {
            if (manager.isLiveHouse() && !manager.isLiveHousePlaying()) {
                return;
            }
            if (!isVisible() && !isShowOrWatch) {
                return;
            }
            // Returns only when both language values are empty. A null translateLanguage with a
            // non-empty app language fails the equality check below and the method continues.
            if (StringUtils.isEmpty(translateLanguage) && StringUtils.isEmpty(LanguageConfig.appLanguage)) {
                return;
            }
            if (LanguageConfig.appLanguage.equals(translateLanguage)) {
                return;
            }
            if (manager.isGameModeRoom()) {
                return;
            }
            // Without a preference store the once-per-day check below cannot run, so the hint is
            // not shown.
            PreferenceStore sharePreference = this.sharePreference;
            if (sharePreference == null) {
                return;
            }
            // shown at most once per day
            if (sharePreference.getBoolean("translate_pop_hint_tip_s", true) && getCurrentUserRoomInfo() != null && itemClickListener != null
                    && !isShowingGiftPop() && !UserPrefs.isTranslateOff()
                    && !this.sharePreference.getString("translate_pop_hint_tip_dates", "").equals(liveDC.getTimeHelper().getToday())) {
                doShowTranslateHintPop();
                this.sharePreference.putString("translate_pop_hint_tip_dates", liveDC.getTimeHelper().getToday());
            }
        }
    }

    @Override
    public void setCurrentUserRoomInfo(RoomInfoModel model) {
        // Ignored when model is null or is the same instance already stored as lastRoomInfoModel.
        if (model != null && lastRoomInfoModel != model) {
            boolean isShowOrWatch = this.isShowOrWatch;
            long shortDelay = 5000L;
            // When isShowOrWatch is false, any pending poll is cancelled before it is re-posted,
            // so only one poll is ever queued. It is re-posted only while pollCount is below 3.
            if (!isShowOrWatch) {
                getManager().removeCallbacks(pollRoomInfoTask);
                if (pollCount < 3) {
                    getManager().postDelayed(pollRoomInfoTask, 5000L);
                }
            }
            // Super stores the model first, so the refresh calls below read the new room info.
            super.setCurrentUserRoomInfo(model);
            String tag = logTag;
            RoomInfoManager manager = RoomInfoManager.INSTANCE;
            DebugUtils.d(tag,
                    "setCurrentUserRoomInfo isAuthorAsAudience = " + manager.isAuthorAsAudience()
                    + ",isPermanentLive = " + isPermanentLive() + ",currentUserRoomInfo =" + model);
            updateRoomViews();
            refreshPopList();
            updateCallButton();
            refreshBottomButtons(true);
            updateMultiState();
            // The bottom layout is not rearranged while the keyboard is up.
            if (!isShowingKeyBoard()) {
                updateBottomLayout();
            }
            if (this.isShowOrWatch && manager.isOBS()) {
                // The OBS link view is inflated only once, and this holder is attached as its
                // click listener.
                if (obsLinkView == null) {
                    (obsLinkView = ((ViewStub) rootView.findViewById(com.ixdevex.uplive.live.R.id.llObsLink)).inflate())
                            .setOnClickListener(this);
                }
                obsLinkView.setVisibility(0);
            }
            // autoHide is removed before it is posted again, so repeated room info updates restart
            // the countdown instead of stacking callbacks.
            if (!autoHideOpen && !this.isShowOrWatch) {
                getManager().removeCallbacks(autoHide);
                getManager().postDelayed(autoHide, !FlavorUtils.isTestEnv() ? 30000L : shortDelay);
            }
            bottomBar.setBackgroundResource(getBottomBackgroundRes());
            if (FlavorUtils.isSpecialChannel()) {
                refreshChannelPops();
                initChannelViews();
                sendEmptyMsg(4700);
            }
            return;
        }
        DebugUtils.d(logTag, "setCurrentUserRoomInfo----> currentUserRoomInfo is null or same");
    }

    @Override
    public void setGameState(int state) {
        super.setGameState(state);
        LudoMorePopInterface morePop = this.ludoMorePop;
        if (morePop != null) {
            // State 6 turns the Tool voice switch off in the ludo more pop before the state itself
            // is forwarded to it.
            if (state == 6) {
                morePop.setVoiceSwitch(false, GroupMoreBtn.Tool);
            }
            LudoMorePopInterface currentMorePop = this.ludoMorePop;
            if (currentMorePop != null) {
                currentMorePop.setMyGameState(state);
            }
        }
        // The voice switch controller is told about every game state, whether or not a ludo more
        // pop exists.
        liveDC.getVoiceSwitchController().gameStageChangeVoiceSwitch(state);
    }

    @Override
    public void setRoomInfo(RoomModel model) {
        super.setRoomInfo(model);
        refreshPopItems();
        initRoomViews();
        updateStickerEntry();
        if (isFirstRoomSet) {
            isFirstRoomSet = false;
            // Sends message 2071 with the current uid once per room. isFirstRoomSet is re-armed
            // only by release().
            getManager().sendMessage(getManager().obtainMessage(2071, Long.valueOf(UserPrefs.getUid())));
        }
    }

    @Override
    public void setShowOrWatch(boolean showOrWatch) {
        super.setShowOrWatch(showOrWatch);
        refreshPopList();
        // The game holder is created only once, and only when showOrWatch is false. It gets the
        // pop click listener and the latest room info response before it is registered with
        // addHolder.
        if (!showOrWatch && gameHolder == null) {
            (gameHolder = new LiveGameHolder(getManager())).setBaseLiveDC(liveDC);
            View root = rootView;
            // Views are initialised only if the root view already exists.
            if (root != null) {
                gameHolder.initViews(root);
            }
            gameHolder.setOnPopItemClickListener(popClickListener);
            gameHolder.onRoomInfoResponse(roomInfoResponse);
            addHolder(gameHolder);
        }
        refreshBottomButtons(false);
        updateCallButton();
    }

    public void setStickerList(List<RoomStickerOuterClass.RoomSticker> list) {
        // A null or empty list skips all sticker setup. The sticker item is added to the more list
        // only when the second adapter exists and the item is not already in the list, so repeated
        // calls do not duplicate it.
        if (!CollectionUtils.isEmpty(list)) {
            DebugUtils.d(logTag, "setStickerList data " + list);
            if (popAdapter2 != null) {
                initStickerPopItem();
                List<PopItemModel> items = morePopItemModels;
                if (items != null && !items.contains(stickerPopItem)) {
                    morePopItemModels.add(stickerPopItem);
                    popAdapter2.notifyDataSetChanged();
                }
            }
            stickerHolder.setStickerList(list);
            refreshMoreBadge();
        }
        // Runs for any list, empty or not. During PK or a multi-PK connection the sticker
        // container becomes INVISIBLE (4) until release() makes it visible again.
        if (isPking() || RoomInfoManager.INSTANCE.isMultiPkOrConnecting()) {
            stickerContainer.setVisibility(4);
        }
    }
}
