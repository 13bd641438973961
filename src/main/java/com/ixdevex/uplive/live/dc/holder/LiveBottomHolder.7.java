/*
 * Builds and runs the bottom area of a live room screen: the chat input, the buttons and icon
 * items, and a set of child holders for gifts, messages, stickers, co-streaming, conference
 * seating and side pop-ups. initViews finds the views, creates the child holders through
 * initHolders, starts each one's views and wires click and keyboard-resize callbacks, while some
 * switches are read on a background executor. Mute state comes from the room info in initForbidden
 * and is stored on CurrentUserManager, where checkCanSpeak reads it later. Other methods refresh
 * icons, badges and visibility from room flags such as isShowOrWatch, landscape mode and PK or
 * co-stream state.
 */
package com.ixdevex.uplive.live.dc.holder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import androidx.recyclerview.widget.RecyclerView;
import com.ixdevex.garuda.chatroom.proto.ConnectorUser;
import com.ixdevex.pplive.stream.StreamParamsModel;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.conference.LiveConferenceArrangementHolder;
import com.ixdevex.uplive.live.conference.LiveConferenceWatchArrangementHolder;
import com.ixdevex.uplive.live.dc.StickerContainer;
import com.ixdevex.uplive.live.dc.holder.beautifyconfig.BeautifyConfig;
import com.ixdevex.uplive.live.dc.holder.chatdanmu.LiveChatDanmuHolder;
import com.ixdevex.uplive.live.manager.MediaStateManager;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.HostGiftListResponse;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.PopItemModel;
import com.ixdevex.uplive.live.model.RoomInfoModel;
import com.ixdevex.uplive.live.model.TimeTask;
import com.ixdevex.uplive.live.utils.LivePermissionUtils;
import com.ixdevex.uplive.live.widget.keybroadlayout.ResizeLayout;
import com.ixdevex.uplive.utils.CrashReport;
import com.ixdevex.uplive.utils.KeyboardUtils;
import com.ixdevex.uplive.utils.PixelUtils;
import com.ixdevex.uplive.utils.RtlUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionPanelHolder;
import unnamed.AppExecutors;
import unnamed.BaseHolder2;
import unnamed.BottomViewsController;
import unnamed.CurrentUserManager;
import unnamed.DataCenter;
import unnamed.DebugUtils;
import unnamed.DeferredInitHolder;
import unnamed.LianMaiUtils;
import unnamed.LiveDecorHolder;
import unnamed.LiveGameHolder;
import unnamed.LiveLianMaiHolder;
import unnamed.LiveManager;
import unnamed.LiveSideHolder;
import unnamed.LiveUtils;
import unnamed.Logger3;
import unnamed.OnGiftPopListener;
import unnamed.StringFormatter;
import unnamed.TimeFormatter;
import unnamed.UserSession;

public class LiveBottomHolder extends BaseHolder2 implements View.OnClickListener, MediaStateManager.StateChangeListener {
    public static final int DEFAULT_VALUE = 0;
    public static final int ITEM_TYPE_29 = 29;
    public boolean isMirrorOn;
    public ResizeLayout resizeLayout;
    public LiveIMListHolder imListHolder;
    public LiveConferenceArrangementHolder conferenceArrangementHolder;
    public LiveConferenceWatchArrangementHolder conferenceWatchHolder;
    public LiveMessageHolder messageHolder;
    public PopItemModel bottomManagerItem;
    public PopItemModel bottomGameItem;
    public PopItemModel barrageItem;
    public PopItemModel avoidItem;
    /**
     * Gift icon item, created lazily and shared by initBottomIcons and updateGiftIcon, so either
     * method can run first.
     */
    public PopItemModel cachedPopItemModel;
    public PopItemModel micLinkItem;
    public View backgroundView;
    public PopItemModel conferenceItem;
    public ViewGroup bottomContainer;
    public PopItemModel bottomAnchorItem;
    public View showButton;
    public View giftContainer;
    public View animContainer;
    public View bottom2Enter;
    public PopupWindow popupWindow;
    public PopItemModel bottomFlowItem;
    public View moreBadgeView;
    public LiveGiftHolder giftHolder;
    public View anchorView;
    public RecyclerView bottomRecyclerView;
    public LiveDecorHolder decorHolder;
    public View windowBg;
    public View extraView;
    public LiveLianMaiHolder lianMaiHolder;
    public View moreBtn;
    public EditText editText;
    public LiveSideHolder sideHolder;
    public BottomViewsController bottomViewsController;
    public RoomControllerHolder roomController;
    public LiveGameHolder gameHolder;
    public LiveTreasureHolder treasureHolder;
    public List<PopItemModel> bottomPopItems;
    public LiveUserInviteHolder userInviteHolder;
    public List<PopItemModel> allPopItems;
    public LiveEmojiHolder emojiHolder;
    public List<PopItemModel> landscapePopItems;
    public List<TimeTask> timeTaskList;
    public LinearLayout bottomBtnLayout;
    public Button chatButton;
    public LiveChatDanmuHolder danmuHolder;
    public View rootView;
    public PopupWindow bottomMenuPop;
    public PopupWindow conferencePopup;
    public BeautifyConfig beautifyConfig;
    public StreamParamsModel streamParams;
    public PopupWindow crowdHintPop;
    public ActionPanelHolder actionPanelDialog;
    public View liveBottomView;
    public PopupWindow multiHintPop;
    public LiveStickerHolder stickerHolder;
    public StickerContainer stickerContainer;
    public final String cacheKey;
    public final String roomTag;
    public final String holderTag;
    public int holderIndex;
    /**
     * Read by canNotShowGift together with the room controller's input state, so a gift request is
     * refused while the keyboard is up.
     */
    public boolean isShowKeyBoard;
    public boolean canShowGiftGuide;
    public String myRoomId;
    /**
     * Set only by initForbidden from the room info; checkCanSpeak uses it to block sending.
     */
    public boolean isForbidden;
    /**
     * Set by canNotShowGift whenever a gift request is not refused by the open keyboard.
     */
    public boolean giftShowRequested;
    /**
     * Makes initForbidden show its mute toast once per holder, even if room info arrives again.
     */
    public boolean hasForbiddenHint;
    public boolean conferenceLinkAllowed;
    public boolean barrageActive;
    public String logTag;
    public boolean guideShown;
    public boolean clickHintShowing;
    public boolean manorDownShowSwitch;
    public boolean mirrorAllowed;
    public DataCenter liveRoomPresenter;
    public LiveOccBottomHolder occBottomHolder;

    public final void initBottomIcons() {
        // Fills the landscape list only while it is empty, so repeated calls add no duplicates;
        // landscapePopItems must already exist, which initViews ensures.
        if (RtlUtils.isEmpty(landscapePopItems)) {
            if (cachedPopItemModel == null) {
                cachedPopItemModel = new PopItemModel(0, 0, 0);
            }
            final PopItemModel model = cachedPopItemModel;
            if (model != null) {
                model.setIconResId(R.mipmap.live_gift_icon_ani);
            }
            avoidItem = new PopItemModel(12, 0, LiveUtils.DEFAULT_VALUE ? R.mipmap.live_game_icon_message_s_new : R.mipmap.live_game_icon_message);

            hideBottomSheet();

            // Picks one of four barrage icons: barrageActive chooses the active or muted style,
            // and LiveUtils.DEFAULT_VALUE chooses the newer or older artwork for each.
            barrageItem = new PopItemModel(10, 0, barrageActive ?
                    (LiveUtils.DEFAULT_VALUE ? R.mipmap.live_icon_barrage_new : R.mipmap.live_icon_barrage) :
                    (LiveUtils.DEFAULT_VALUE ? R.mipmap.live_icon_barrage_s_new : R.mipmap.live_icon_barrage_s));
            refreshMoreGames();

            // Insertion order sets the landscape order: barrage, then message, then gift.
            landscapePopItems.add(barrageItem);
            landscapePopItems.add(avoidItem);
            landscapePopItems.add(cachedPopItemModel);
        }
    }

    public void onUserPopUpMsg(LiveMsgModel model) {
        // Assumes the message payload is a ConnectorUser.UserPopUp; any other type fails the cast.
        // Pop-ups of type 0 sent by the server to this user are dropped; all others go to the side
        // holder.
        if ((((ConnectorUser.UserPopUp) model.getMessage()).getPopupType() == 0 && model.isServerMsgToThisUser())) {
            return;
        }
        sideHolder.showUserPopUp(model);
    }

    public void setBtnsAndMsgVisibility(int visibility) {
        Logger3.d(logTag, String.format("setBtnsAndMsgVisibility visibility = %s", visibility));
        // Silver game rooms keep their own layout, so the call changes nothing there.
        if (RoomInfoManager.isVideoSilverGameRoom()) {
            return;
        }
        backgroundView.setVisibility(visibility);

        final LiveMessageHolder messageHolder = this.messageHolder;
        if (messageHolder.getMessageView() != null) {
            // Showing the message list happens only in portrait, while hiding always applies; in
            // landscape the list stays as it was when a VISIBLE request arrives.
            if (visibility == View.VISIBLE) {
                if (!isLandscape()) {
                    messageHolder.getMessageView().setVisibility(visibility);
                }
            } else {
                messageHolder.getMessageView().setVisibility(visibility);
            }
        }
    }

    public void refreshConferenceLinkBtn() {
        if (conferenceWatchHolder != null) {
            // The link button needs permission, a room where isShowOrWatch is false, and a room
            // that is not multi-live.
            boolean isShowLink = conferenceLinkAllowed && !isShowOrWatch && !isMultiLiveRoom();
            Logger3.d(logTag, String.format("showOrHideConferenceLinkBtn = %s", isShowLink));
            conferenceWatchHolder.showOrHideConferenceLinkBtn(isShowLink);
        }
    }

    public boolean checkCanSpeak() {
        // Returns true at once for unmuted users; every muted path shows a toast, hides the
        // keyboard and returns false, unless a shut-up appeal request is made first.
        if (isForbidden) {//被禁言的用户处理
            if (CurrentUserManager.getForbiddenReasonId() == 0) {
                if (requestShutUpAppealIfCan()) {
                    return false;
                }
                getManager().showToastShort(R.string.live_fobiden_hint);
            } else {
                String reasonId = getManager().getString(LivePermissionUtils.upForbiddenId(CurrentUserManager.getForbiddenReasonId()));
                Logger3.d(logTag, "LiveBottomHolder showSoftNew effectiveTime \uff1a==" + CurrentUserManager.forbiddenExpireTime);
                // forbiddenExpireTime is an absolute time in milliseconds, or -1 for a permanent
                // mute, as stored by initForbidden.
                if (CurrentUserManager.forbiddenExpireTime == -1) {//永久禁言
                    getManager().showToastShort(StringFormatter.format(getManager().getString(R.string.live_watch_permanent_forbidden), reasonId));
                } else if (CurrentUserManager.forbiddenExpireTime > System.currentTimeMillis()) {//禁言状态
                    if (requestShutUpAppealIfCan()) {
                        return false;
                    }
                    // The remaining time is computed fresh on each call; with an expiry 90000 ms
                    // ahead the toast formats a 90 second duration.
                    String time = TimeFormatter.formatDuration(getManager().getContext(), CurrentUserManager.forbiddenExpireTime - System.currentTimeMillis());
                    getManager().showToastShort(StringFormatter.format(getManager().getString(R.string.live_watch_forbidden_dialog_string), reasonId, time));
                } else {
                    getManager().showToastShort(R.string.live_fobiden_hint);
                }
            }
            KeyboardUtils.hideSoftKeyboard(getManager().getContext());
            return false;
        }
        return true;
    }

    public void initForbidden(RoomInfoModel model) {
        // The user counts as muted whenever the room info does not report the mute as lifted.
        isForbidden = !model.isCheckLiftedR();
        Logger3.d(logTag, "LivebottomHolder initForbiden isForbiden := " + isForbidden + "hasForbiddenHint := " + hasForbiddenHint);

        if (isForbidden) {//被禁言的用户处理
            if (!hasForbiddenHint) {
                Logger3.d(logTag, "LivebottomHolder initForbiden RoomInfoModel :=" + model + ",effectiveTime = " + model.getExpireTime());
                // Converts the relative expire time into an absolute one: 60000 becomes now plus
                // 60 s. An expire time of 0 gives now, so checkCanSpeak later finds it passed and
                // shows the generic hint.
                if (model.getExpireTime() > -1) {
                    CurrentUserManager.forbiddenExpireTime = System.currentTimeMillis() + model.getExpireTime();
                } else {
                    CurrentUserManager.forbiddenExpireTime = -1;
                }
                // A positive reason id is saved for checkCanSpeak and selects the detailed toast;
                // a null or zero reason falls back to the plain hint.
                if (model.getReasonId() != null && model.getReasonId().getNumber() > 0) {
                    String reasonId = getManager().getString(LivePermissionUtils.upForbiddenId(model.getReasonId().getNumber()));
                    CurrentUserManager.setForbiddenReasonId(model.getReasonId().getNumber());

                    if (model.getExpireTime() == -1) {//永久禁言
                        getManager().showToastShort(StringFormatter.format(getManager().getString(R.string.live_watch_permanent_forbidden), reasonId));
                    } else {//禁言状态
                        // Uses the relative expire time directly, because the duration left is the
                        // full value at this point.
                        String time = TimeFormatter.formatDuration(getManager().getContext(), model.getExpireTime());
                        getManager().showToastShort(StringFormatter.format(getManager().getString(R.string.live_watch_forbidden_dialog_string), reasonId, time));
                    }
                } else {
                    getManager().showToastShort(R.string.live_fobiden_hint);
                }
                hasForbiddenHint = true;
            }
            // The keyboard is hidden on every call for a muted user, even when the toast was
            // already shown.
            KeyboardUtils.hideSoftKeyboard(getManager().getContext());
        }
    }

    public void onVoiceLiveChanged(boolean voiceEnable) {
        // Acts only on a real change, so repeated identical notifications do not rebuild the
        // icons.
        if (mirrorAllowed != voiceEnable) {
            mirrorAllowed = voiceEnable;
            // Only voice rooms and game anchors rebuild icons here; the branch picks the show-side
            // or watch-side icon set.
            if (isVoiceLive() || LiveUtils.isGameAnchor()) {
                if (isShowOrWatch || RoomInfoManager.INSTANCE.isAuthorAsAudience()) {
                    addBottomIconsForShow();
                } else {
                    addBottomIconsForWatch(false);
                }
            }
        }
    }

    public final void updateChatInputStyle() {
        // Landscape changes only the background and text colour and keeps the current size.
        if (isLandscape()) {
            chatButton.setBackgroundResource(R.drawable.live_input_bg_game);
            chatButton.setTextColor(getManager().getColor(R.color.txt_black_9));
        } else {
            ViewGroup.LayoutParams layoutParams = chatButton.getLayoutParams();
            // Portrait shows either a square icon sized live_icon_width_height with no text, or a
            // pill 30 dp high that wraps the hint text.
            if (LiveBottomHolderConfig.Companion.getCanShowChatIconInBottomForShow()) {
                chatButton.setText("");
                chatButton.setBackgroundResource(R.mipmap.live_chat_small_icon);
                layoutParams.height = getManager().getDimenForPixSize(R.dimen.live_icon_width_height);
                layoutParams.width = getManager().getDimenForPixSize(R.dimen.live_icon_width_height);
            } else {
                chatButton.setBackgroundResource(R.drawable.live_input_bg);
                chatButton.setTextColor(getManager().getColor(R.color.white));
                chatButton.setText(R.string.live_input_hint);
                layoutParams.height = getManager().getDimenForPixSize(R.dimen.thirty_dp);
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            chatButton.setLayoutParams(layoutParams);
        }
    }

    public final void updateBottomButtonsVisibility() {
        // showButton and chatButton are always shown in opposite states: the show side or an
        // author watching as audience gets the more button, other viewers get the chat button.
        showButton.setVisibility(isShowOrWatch || RoomInfoManager.INSTANCE.isAuthorAsAudience() ?
                View.VISIBLE : View.GONE);

        chatButton.setVisibility(isShowOrWatch || RoomInfoManager.INSTANCE.isAuthorAsAudience() ? View.GONE : View.VISIBLE);
    }

    public boolean canNotShowGift() {
        Logger3.d(logTag, "canNotShowGift isShowKeyBoard = " + isShowKeyBoard);
        // Refuses the gift panel only while the keyboard is shown and the room controller's input
        // is open; any other case records the request and allows it.
        if (isShowKeyBoard && getRoomController().isInputShowing()) {
            return true;
        }
        giftShowRequested = true;
        return false;
    }

    public void initGiftPopHolder() {
        // Gives the gift holder the same presenter and index as this holder, so both work on the
        // same room.
        giftHolder = new LiveGiftHolder(getManager(), liveRoomPresenter);
        giftHolder.setHolderIndex(holderIndex);
        giftHolder.setOnGiftPopListener(new OnGiftPopListener() {
            @Override
            public void onGiftPopChanged(boolean show) {
                // When the gift pop closes, audience mode is switched off, and the bottom buttons
                // and messages come back; while it is open they are INVISIBLE, so they keep their
                // layout space.
                if (!show) {
                    setAudienceMode(LiveBottomHolder.this, false);
                }
                setBtnsAndMsgVisibility(show ? View.INVISIBLE : View.VISIBLE);
            }
        });

        // lianMaiHolder must already exist, which is why initHolders creates it before calling
        // this method.
        giftHolder.setLianMaiHolder(lianMaiHolder);
    }

    public void onResume() {
        if (giftHolder != null) {
            giftHolder.onHolderResume();
        }
        if (gameHolder != null) {
            gameHolder.onHolderResume();
        }
        // Pop items are cleared only when neither the gift guide nor the game hint can show; if
        // showGiftGuide returns true, canShowGameHint is not called.
        if (!showGiftGuide() && !canShowGameHint()) {
            clearPopItems();
        }
        roomController.onHolderResume();
    }

    public final void setChatButtonWidth(int width) {
        // The width is in pixels or a LayoutParams constant such as WRAP_CONTENT.
        ViewGroup.LayoutParams layoutParams = chatButton.getLayoutParams();
        layoutParams.width = width;
        chatButton.setLayoutParams(layoutParams);
    }

    public final void updateMoreBadge() {
        LiveStickerHolder stickerHolder;
        boolean hasAnyEvent = false;

        // Stickers count as a pending event only when enabled, outside PK, and when the sticker
        // holder has data.
        if (CurrentUserManager.isStickerEnabled() && !isPking() && (stickerHolder = this.stickerHolder) != null && RtlUtils.isNotEmpty(stickerHolder.getData())) {
            hasAnyEvent = true;
        }
        // The badge appears only on the show side, outside OBS rooms, and when stickers or another
        // pending hint exist.
        if (isShowOrWatch && (hasAnyEvent || hasPendingHint()) && !RoomInfoManager.INSTANCE.isOBS()) {
            moreBadgeView.setVisibility(View.VISIBLE);
        } else {
            moreBadgeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews(View view) {
        this.rootView = view;
        // Switch values are read on a background executor tied to the lifecycle owner, while view
        // lookup continues on the calling thread. showGamePopOf runs after the try block, so it
        // runs even when reading a switch throws.
        AppExecutors.getInstance().execute(getManager().getLifecycleOwner(), () -> {
            try {
                isMirrorOn = LiveUtils.isMirrorEnabled(getManager().getContext());
                manorDownShowSwitch = CurrentUserManager.isManorRoomDownShowSwitch();
                setVoiceSwitchChecked(this, UserSession.isSwitchOn("LiveBottomHolder_initViews"));
                Logger3.d(getLogTag(this), "initViews manorRoomDownShowSwitch = " + manorDownShowSwitch
                        + ",fundingSwitch = " + LiveUtils.fundingSwitch + ",mirror = " + isMirrorOn
                        + ",canShowThirdOrSelfGame = " + isVoiceSwitchChecked(this));
            } catch (Exception e) {
                e.printStackTrace();
                CrashReport.INSTANCE.report(e);
            }
            showGamePopOf(this);
        });
        resizeLayout = view.findViewById(R.id.rlBottom);
        liveBottomView = view.findViewById(R.id.liveBottom);
        bottomContainer = view.findViewById(R.id.llChatContatiner);
        giftContainer = view.findViewById(R.id.llGifts);
        animContainer = view.findViewById(R.id.ivAnimContainer);

        // bottomBar
        bottomBtnLayout = view.findViewById(R.id.llBtns);
        backgroundView = view.findViewById(R.id.rlBtns);

        showButton = view.findViewById(R.id.btnShowMore);
        // In these modes the chat container is hidden and the button row is stretched to the full
        // width.
        if (LiveUtils.DEFAULT_VALUE || LiveUtils.isGameAnchor()) {
            bottomContainer.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = bottomBtnLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            bottomBtnLayout.setLayoutParams(layoutParams);
        }
        chatButton = view.findViewById(R.id.btnChat);
        bottom2Enter = view.findViewById(R.id.llEnterRoom);
        moreBadgeView = view.findViewById(R.id.ivMoreBadge);

        // The item lists are created before any icon method can add to them.
        bottomPopItems = new ArrayList<>();
        allPopItems = new ArrayList<>();
        landscapePopItems = new ArrayList<>();

        initHolders();

        // Each child holder starts its views in the order initHolders added them.
        // DeferredInitHolder instances are skipped, and a failure in one holder is logged so the
        // others still start.
        if (RtlUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holderItem : holders) {
                try {
                    if (!(holderItem instanceof DeferredInitHolder)) {
                        holderItem.initViews(view);
                    }
                } catch (Exception e) {
                    Logger3.d(logTag, "bottom holder init view error = " + e + " holder = " + holderItem);
                }
            }
        }

        // The room controller exists only after initHolders, so it gets the presenter here.
        roomController.setBaseLiveDC(liveRoomPresenter);

        beautifyConfig.setIsShow(isShowOrWatch);

        chatButton.setOnClickListener(this);
        showButton.setOnClickListener(this);
        canShowGiftGuide = true;
        // The task list is created before showGiftGuide and rescheduleWaitRunnable run.
        timeTaskList = new ArrayList<>();
        showGiftGuide();
        rescheduleWaitRunnable();
        messageHolder.setMaxHeight(PixelUtils.dip2px(getManager().context, 90));
        // The resize threshold is 10% of the screen height, capped at 100: a 2000 px screen gives
        // 100 and an 800 px screen gives 80.
        resizeLayout.setLimitHeight(Math.min(100, (int)(RtlUtils.getScreenHeight(getManager().context)* 0.1)));

        resizeLayout.setOnResizeListener(new ResizeLayout.OnResizeListener() {
            @Override
            public void OnSoftPop(int height) {
                // Keyboard opening sends its height, and closing sends 0, both with the current
                // orientation, so listeners can move their views.
                getEventDispatcher(LiveBottomHolder.this).onKeyboardHeightChanged(height, orientation);
            }

            @Override
            public void OnSoftChanegHeight(int height) {
                // LiveBottomHolder中暂时未用到高度回调
            }

            @Override
            public void OnSoftClose(int height) {
                getEventDispatcher(LiveBottomHolder.this).onKeyboardHeightChanged(0, orientation);
            }
        });

        initBottomBar();
        bottomAnchorItem = new PopItemModel(13, R.string.live_sticker, R.mipmap.live_stickers);
        // The sticker and emoji holders start their views directly here, apart from the loop
        // above.
        stickerHolder.initViews(view);
        emojiHolder.initViews(view);
        stickerContainer = view.findViewById(R.id.stickerContainer);

        initBottomIconIds();
        // The IM list holder is created after the loop, so it starts its own views before it is
        // added.
        imListHolder = new LiveIMListHolder(getManager());
        imListHolder.initViews(view);
        addHolder(imListHolder);
        // Posting delays initViewState until the view's message queue runs it, after the current
        // setup is done.
        view.post(this::initViewState);
    }

    @Override
    public boolean isPopShow() {
        // Reports whether any pop-up owned by this holder or its children is open. Optional
        // members are null-checked, and roomController is expected to exist after initViews.
        return roomController.isPopupShowing() || (giftHolder != null && giftHolder.isPopShow()) || (popupWindow != null && popupWindow.isShowing()) || (bottomMenuPop != null && bottomMenuPop.isShowing()) || (conferencePopup != null && conferencePopup.isShowing()) || (gameHolder != null && gameHolder.isPopShow()) || (crowdHintPop != null && crowdHintPop.isShowing()) || (multiHintPop != null && multiHintPop.isShowing()) || (imListHolder != null && imListHolder.isPopShow()) || clickHintShowing;
    }

    public final boolean canShowGameHint() {
        if (!UserSession.isSwitchOn("LiveBottomHolder_canShowGameHint")) {
            return false;
        }
        // the hint is shown at most once per day
        return !CurrentUserManager.getBoolean("crowd_founding_hint" + TimeFormatter.formatDay(System.currentTimeMillis() / 1000), false);
    }

    public void initHolders() {
        // Creation order matters: lianMaiHolder must exist before initGiftPopHolder, and addHolder
        // order sets the order in which initViews starts the children.
        sideHolder = new LiveSideHolder(getManager(), liveRoomPresenter);
        roomController = new RoomControllerHolder(getManager());
        messageHolder = new LiveMessageHolder(getManager());
        lianMaiHolder = new LiveLianMaiHolder(getManager());
        beautifyConfig = new BeautifyConfig(getManager());
        decorHolder = new LiveDecorHolder(getManager(), liveRoomPresenter);
        conferenceArrangementHolder = new LiveConferenceArrangementHolder(getManager());
        conferenceWatchHolder = new LiveConferenceWatchArrangementHolder(getManager());
        danmuHolder = new LiveChatDanmuHolder(getManager());

        initGiftPopHolder();

        addHolder(sideHolder);
        addHolder(roomController);
        addHolder(messageHolder);
        addHolder(lianMaiHolder);
        addHolder(giftHolder);
        addHolder(decorHolder);
        addHolder(conferenceArrangementHolder);
        addHolder(conferenceWatchHolder);
        addHolder(beautifyConfig);
        addHolder(danmuHolder);
        treasureHolder = new LiveTreasureHolder(getManager());
        addHolder(treasureHolder);
        stickerHolder = new LiveStickerHolder(getManager());
        addHolder(stickerHolder);
        emojiHolder = new LiveEmojiHolder(getManager());
        addHolder(emojiHolder);
        // The invite holder and action panel exist only on the show side; elsewhere these fields
        // stay null.
        if (isShowOrWatch) {
            userInviteHolder = new LiveUserInviteHolder(getManager());
            addHolder(userInviteHolder);
        }
        if (isShowOrWatch) {
            actionPanelDialog = new ActionPanelHolder(getManager());
            addHolder(actionPanelDialog);
        }

        if (bottomViewsController != null) {
            addHolder(bottomViewsController);
        }
        // Gives the room controller a reference back to this holder.
        roomController.setBottomHolder(this);
    }

    public void onGiftListResponse(HostGiftListResponse response) {
        if (decorHolder != null) {
            decorHolder.onHostGiftList(response);
        }
    }

    public final void updateGiftIcon() {
        int cacheIconRes = R.mipmap.live_gift_icon_ani;
        // Creates the shared gift item with the animated icon, or resets its icon only when it
        // differs.
        if (cachedPopItemModel == null) {
            cachedPopItemModel = new PopItemModel(0, 0, cacheIconRes);
        } else {
            if (cacheIconRes != cachedPopItemModel.getIconResId()) {
                cachedPopItemModel.setIconResId(cacheIconRes);
            }
        }
    }

    public void updateMultiLiveIcon() {
        PopItemModel iconModel;
        // Game anchors and silver game rooms use the mic-link item on the show side and the
        // conference item otherwise; all other rooms use the mic-link item.
        if (LiveUtils.isGameAnchor() || RoomInfoManager.isVideoSilverGameRoom()) {
            if (isShowOrWatch || RoomInfoManager.INSTANCE.isAuthorAsAudience()) {
                iconModel = micLinkItem;
            } else {
                iconModel = conferenceItem;
            }
        } else {
            iconModel = micLinkItem;
        }
        // Nothing happens until the chosen item and its icon view exist.
        if (iconModel == null) return;
        if (iconModel.getBottomIconHolder() == null) return;
        boolean visibility;
        // Here true means hide: the icon is hidden while co-streaming, in or preparing PK, or
        // during multi-PK. Otherwise it is hidden when the user's room info allows no multi-live
        // application, or in debug builds with no room info.
        if (LianMaiUtils.isInLianMai() || isPking() || isPreparePk() || RoomInfoManager.INSTANCE.isMultiPkOrConnecting()) {
            visibility = true;
        } else {
            visibility = getCurrentUserRoomInfo() != null && !getCurrentUserRoomInfo().isApplyMultiliveFlag() || getCurrentUserRoomInfo() == null && DebugUtils.isDebug();
        }
        // Multi-live game anchors and voice-style rooms ignore the room info and hide the icon
        // only during co-streaming or PK.
        if ((LiveUtils.isGameAnchor() && isMultiLiveRoom()) || isVoiceStyle()) {
            visibility = LianMaiUtils.isInLianMai() || isPking() || isPreparePk();
        }
        if (conferenceArrangementHolder != null) {
            // Passes 8 when hidden and 0 when shown, the same values as View.GONE and View.VISIBLE
            // applied to the icon below.
            conferenceArrangementHolder.setAuthorArrangementVisibility(visibility ? 8 : 0);
        }

        Logger3.d("pkmsg", "show or hide muiltiwalist " + (visibility ? "\u6d88\u5931" : "\u663e\u793a"));
        iconModel.getBottomIconHolder().setVisibility(visibility ? View.GONE : View.VISIBLE);
    }
}
