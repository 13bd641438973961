/*
 * Runs the bottom strip of a live room screen: chat entry, share and translate pop-ups, the gift
 * panel trigger, bottom menu items, the barrage toggle and the cleanup when the soft keyboard
 * closes. Server responses (share, reward check, translate action, shut-up appeal) and main-thread
 * bus events come in here; they update flags such as keyboardVisible, barrageActive, giftRequested
 * and pendingClickFlag, and are passed on to sub-holders (shareHolder, bottomHolder, danmuHolder,
 * sideHolder, the gift holder) that draw the views. Some steps must run in order:
 * initTranslatePopup runs before the share pop's views are touched, and initConferenceHolder runs
 * before bottomHolder receives translate results.
 */
package com.ixdevex.uplive.live.dc.holder;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import com.ixdevex.garuda.chatroom.proto.ConnectorUser;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.adapter.PopItemAdapter;
import com.ixdevex.uplive.live.capture.CaptureShareModel;
import com.ixdevex.uplive.live.conference.LiveConferenceArrangementHolder;
import com.ixdevex.uplive.live.custom.LudoMorePopInterface;
import com.ixdevex.uplive.live.dc.StickerContainer;
import com.ixdevex.uplive.live.dc.holder.chatdanmu.LiveChatDanmuHolder;
import com.ixdevex.uplive.live.dc.holder.pop.LiveSettingPop;
import com.ixdevex.uplive.live.manager.MediaStateManager;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.EmojiWindowShowEvent;
import com.ixdevex.uplive.live.model.LabelShutUpResponse;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.LiveShareResponse;
import com.ixdevex.uplive.live.model.LiveStickerHoverTrashEvent;
import com.ixdevex.uplive.live.model.MultiSelectedDismiss;
import com.ixdevex.uplive.live.model.PopItemModel;
import com.ixdevex.uplive.live.model.RewardCheckResponse;
import com.ixdevex.uplive.live.model.ShareResponse;
import com.ixdevex.uplive.live.model.TransActionResponse;
import com.ixdevex.uplive.live.model.event.OpenLiveChatInputEvent;
import com.ixdevex.uplive.live.model.event.ShowLiveGiftPopEvent;
import com.ixdevex.uplive.live.widget.keybroadlayout.ResizeLayout;
import com.ixdevex.uplive.model.db.ProfileModel;
import com.ixdevex.uplive.model.event.GameSettingPopShowEvent;
import com.ixdevex.uplive.model.json.ProfileRefresh;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.utils.CrashReport;
import com.ixdevex.uplive.utils.RtlUtils;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import unnamed.BadgeEvent;
import unnamed.BaseHolder2;
import unnamed.BottomHolder;
import unnamed.BottomViewsController;
import unnamed.CurrentUserManager;
import unnamed.EventBusHelper;
import unnamed.EventTracker;
import unnamed.LiveMessageObjects;
import unnamed.Logger3;
import unnamed.LiveUtils;
import unnamed.SideHolder;
import unnamed.ShareHolder;
import unnamed.StatusEvent;
import org.greenrobot.eventbus.Subscribe;

/**
 * Holder for the live room's bottom controls; it is also the click listener for views it inflates,
 * such as the screen-change bar, and a media state listener.
 */
public class LiveBottomHolder extends BaseHolder2 implements View.OnClickListener, MediaStateManager.StateChangeListener {

    public String logTag;

    public final String tag;
    public final String subTag;

    public RoomController roomController;
    public LiveTreasureHolder treasureHolder;
    public LiveChatDanmuHolder danmuHolder;
    public LiveEmojiHolder emojiHolder;
    public LiveMessageHolder messageHolder;
    public LiveIMListHolder imListHolder;
    public LiveConferenceArrangementHolder conferenceArrangementHolder;
    public LiveSettingPop settingPop;
    public ProfileModel profileModel;
    public boolean isAudience;
    public boolean conferenceKeyboard;
    /**
     * True while the soft keyboard is open; hideBadgeView resets it together with
     * conferenceKeyboard and only restores the layout when it was true.
     */
    public boolean keyboardVisible;
    public boolean isForbidden;
    public StickerContainer stickerContainer;

    public ResizeLayout resizeLayout;
    public ShareHolder shareHolder;
    public BottomHolder bottomHolder;
    public BottomViewsController bottomViewsController;
    public SideHolder sideHolder;
    public PopupWindow callWindow;
    public View anchorView;
    public View bottomBarView;
    public View bottomAnchorView;
    public PopItemModel extraPopItemModel;
    public PopItemModel luckyBagItem;
    public PopItemModel giftPopItem2;
    public PopItemModel badgeItem;
    public PopItemModel barrageItem;
    public EditText inputEditText;

    public PopupWindow conferencePopup;
    public PopupWindow bottomMenuPop;
    public LudoMorePopInterface ludoMorePop;
    public View bottomView;
    public SwitchCompat translateSwitch2;
    /**
     * Whether the gift guide pop may be shown; callWindow holds that pop once it exists so
     * dismissGiftGuide can close it.
     */
    public boolean canShowGiftGuide;
    public LiveStickerHolder stickerHolder;
    /**
     * Set from the appeal response's getNextTime(); appealStatus becomes 2 after a failed appeal
     * and 3 after a successful one, and appealPending is cleared on every response.
     */
    public long nextAppealTime;
    public int appealStatus;
    public boolean appealPending;

    public CompoundButton.OnCheckedChangeListener checkedChangeListener;
    public View stateView;
    public View extraView;
    public TextView hintTextView;
    public View hintView;
    public TextView shareTitle;
    public boolean isLianMaiRoom;

    /**
     * Remembers the last clickFlag passed to showTranslateSharePop; updateShareTitle reads it to
     * choose the red-pack title over the translate/reward title.
     */
    public boolean pendingClickFlag;
    public LianMaiManager giftHolder;
    /**
     * Last non-null reward check result; updateShareTitle uses it to choose between the reward
     * hint and the plain translate-share title.
     */
    public RewardCheckResponse rewardCheck;
    /**
     * Runnable that rescheduleWaitRunnable removes and reposts, so at most one copy is queued
     * through it.
     */
    public Runnable delayedRunnable;
    public PopupWindow popupWindow;
    public View hintView2;
    public int clickCount;
    public View rootView;
    public boolean hasLiveStarted;
    public boolean receivedTranslateMsg;
    public boolean conferenceLinkAllowed;
    public boolean barrageActive;
    /**
     * Latched to true the first time the holder is hidden by a user action, so the click hint is
     * recorded only once.
     */
    public boolean autoHideEnabled;
    public boolean giftBlocked;
    /**
     * Latched true after message 4519 is sent from showGiftView, so opening the gift panel again
     * does not resend it.
     */
    public boolean giftRequested;
    /**
     * Items of the bottom pop menu; sortPopItems orders them in place and addPopItemWithType
     * removes from them.
     */
    public List<PopItemModel> popItems;
    public PopItemAdapter popItemAdapter;
    public List<PopItemModel> allPopItems;
    public List<PopItemModel> morePopItems;

    public List<Integer> avoidSelectList;
    public View emojiWindowView;

    //音频输入语言选择
    public LiveAudioInputLangPopHolder audioInputLangHolder;

    /**
     * Single-method callback with no arguments.
     */
    public interface OnActionListener {
        void onAction();
    }

    /**
     * The layout is refreshed and bottomView takes the given visibility at once, but the holder's
     * own visibility is set 50 ms later, so isAvoidGift is read at that later moment and decides
     * INVISIBLE or VISIBLE regardless of the visibility argument.
     */
    @Override
    public void setViewVisibilityOnOrientationChanged(int visibility) {
        Logger3.d(logTag, "setViewVisibilityOnOrientationChanged visibility = " + visibility);
        resizeLayout.refresh();
        getManager().postDelayed(new Runnable() {
            @Override
            public void run() {
                getHolderView(LiveBottomHolder.this).setVisibility(isAvoidGift() ? View.INVISIBLE : View.VISIBLE);
            }
        }, 50L);
        if (bottomView != null) {
            bottomView.setVisibility(visibility);
        }

    }

    /**
     * The language pop holder is created and bound to rootView only on the first call and reused
     * afterwards; each call replaces its dismiss listener before showing, so only the latest
     * caller is notified.
     */
    public void showAudioInputLangPop(PopupWindow.OnDismissListener dismissListener) {
        Logger3.d(logTag, "showAudioInputLangPop=" + audioInputLangHolder);
        if (audioInputLangHolder == null) {
            audioInputLangHolder = new LiveAudioInputLangPopHolder(getManager());
            audioInputLangHolder.initViews(rootView);
        }
        audioInputLangHolder.setDismissListener(dismissListener);
        audioInputLangHolder.show();

    }

    public final void showEmojiList() {
        if (emojiHolder != null) {
            emojiHolder.showEmojiList();
        }
    }

    /**
     * Returns early when canNotShowGift() is true. Otherwise it logs the click, opens the gift
     * panel and sets the buttons and messages to INVISIBLE. Message 4519 is sent at most once
     * while giftRequested stays true, and never while giftBlocked is true.
     */
    public void showGiftView() {
        Logger3.d(logTag, "showGiftView canNotShowGift = " + canNotShowGift());
        if (canNotShowGift()) {
            return;
        }
        EventTracker.onEvent("chatroom_mall_click");
        giftHolder.showGiftPanel();
        setBtnsAndMsgVisibility(View.INVISIBLE);
        if (!giftBlocked && !giftRequested) {
            giftRequested = true;
            getManager().sendEmptyMessage(4519);
        }
    }

    /**
     * With isShowOrWatch the bottom stays VISIBLE no matter what; otherwise it follows
     * actionOrObserver. The first hide (false) records the click hint as shown.
     * bottomViewsController is shown only when showing and conferenceLinkAllowed is false, and
     * hidden in every other case.
     */
    @Override
    public void showOrHide(boolean actionOrObserver) {
        super.showOrHide(actionOrObserver);
        if (isShowOrWatch) {
            setBottomVisibility(View.VISIBLE);
        } else {
            if (actionOrObserver) {
                setBottomVisibility(View.VISIBLE);
            } else {
                setBottomVisibility(View.INVISIBLE);
            }
            if (!actionOrObserver && !autoHideEnabled) {
                autoHideEnabled = true;
                CurrentUserManager.setHasShowClickHint();
                Logger3.d(logTag, "showOrHide setg hasShowClickHint true");
            }
        }
        updateSidebarVisibility();
        if (bottomViewsController != null) {
            if (actionOrObserver && !conferenceLinkAllowed) {
                bottomViewsController.show();
            } else {
                bottomViewsController.hide();
            }
        }
        updateStickerVisibility();
    }

    /**
     * Sends message 4056 with false before showing. The setting pop is built once, with an empty
     * dismiss listener and the danmu holder, and reused on later events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSettingPop(GameSettingPopShowEvent event) {
        sendMsg(4056, false);
        if (settingPop == null) {
            settingPop = new LiveSettingPop(getManager(), rootView, new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            }, danmuHolder);
        }
        settingPop.show();
    }

    /**
     * Does nothing while chat is disabled for the current context; otherwise it goes on to
     * onChatClick.
     */
    public void showSoft() {
        if (LiveUtils.isChatDisabled(getManager().getContext())) {
            return;
        }
        onChatClick();
    }

    /**
     * Null-safe: a missing profile gives false, and calling equals on the literal also covers a
     * null country code.
     */
    public boolean isCnCountry() {
        return profileModel != null && "CN".equals(profileModel.getCountryCode());
    }

    /**
     * Null models or messages are ignored. A UserMultiLang with translation type 4 sent by the
     * server to this user is dropped without setting receivedTranslateMsg. Any other UserMultiLang
     * is passed to bottomHolder after initConferenceHolder creates it. Messages of other types are
     * not forwarded but still set receivedTranslateMsg.
     */
    public void onReceiveTranslateMsg(LiveMsgModel model) {
        Logger3.d("LiveBottomHolder", "onReceiveTranslateMsg.model=" + model);
        if (model == null || model.getMessage() == null) {
            return;
        }
        Logger3.d("LiveBottomHolder", "onReceiveTranslateMsg.message=" + model.getMessage() + ",model.isServerMsgToThisUser()=" + model.isServerMsgToThisUser());
        if (model.getMessage() instanceof ConnectorUser.UserMultiLang) {
            ConnectorUser.UserMultiLang broadcast = (ConnectorUser.UserMultiLang) model.getMessage();
            if (4 == broadcast.getTranslationType() && model.isServerMsgToThisUser()) {
                return;
            }
            initConferenceHolder();
            Logger3.d("LiveBottomHolder", "onReceiveTranslateMsg.broadcast.getTranslationType()=" + broadcast.getTranslationType());
            bottomHolder.onReceiveTranslateMsg(model);
        }
        receivedTranslateMsg = true;

    }

    //横版直播时候刷新位置
    public void updateScreenChangeView() {
        // The bar is hidden whenever the device itself is landscape or the room is not a landscape
        // live.
        if (isLandscape() || !RoomInfoManager.INSTANCE.isLandscapeLive()) {
            if (bottomBarView != null) {
                bottomBarView.setVisibility(View.GONE);
            }
            return;
        }
        // The ViewStub can only be inflated once, so the inflated view is cached in bottomBarView
        // and given this as its click listener.
        if (bottomBarView == null) {
            ViewStub viewStub = rootView.findViewById(R.id.llScreenChange);
            bottomBarView = viewStub.inflate();
            bottomBarView.setOnClickListener(this);
        }

        if (keyboardVisible) {
            bottomBarView.setVisibility(View.GONE);
        } else {
            bottomBarView.setVisibility(View.VISIBLE);
        }

        // measure(0, 0) uses UNSPECIFIED specs, so getMeasuredHeight gives the bar's natural
        // height even before layout.
        bottomBarView.measure(0, 0);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bottomBarView.getLayoutParams();
        // Puts the bar's bottom five_dp above a line one_hun_dp below a 16:9 area as tall as the
        // screen width. Example: width 1080 gives (int)607.5 = 607; with one_hun_dp = 300 px,
        // measured height 120 and five_dp = 15 the margin is 607 + 300 − 135 = 772.
        int marginTop = (int) (RtlUtils.getScreenWidth(getManager().getContext()) * 9.0f / 16.0f) + getManager().getDimenForPixSize(R.dimen.one_hun_dp)
                - (bottomBarView.getMeasuredHeight() + getManager().getDimenForPixSize(R.dimen.five_dp));
        layoutParams.topMargin = marginTop;
        bottomBarView.setLayoutParams(layoutParams);
    }

    /**
     * initTranslatePopup runs first because every view used below (hintTextView, stateView,
     * extraView, anchorView, popupWindow) comes from it. clearFlag shows the state layout.
     * Otherwise a multi-live room watched by a viewer, or by the author as audience, gets only the
     * simple share and the pop is never shown.
     */
    public void showTranslateSharePop(boolean clearFlag, boolean clickFlag) {
        try {
            initTranslatePopup();
            // Stored before updateShareTitle runs in the else branch, which reads this value.
            pendingClickFlag = clickFlag;
            if (clearFlag) {
                hintTextView.setVisibility(View.GONE);
                stateView.setVisibility(View.VISIBLE);
                extraView.setVisibility(View.GONE);
                anchorView.findViewById(R.id.ivLine1).setVisibility(View.VISIBLE);
            } else {
                if (isMultiLiveRoom() && (isShowOrWatch || RoomInfoManager.INSTANCE.isAuthorAsAudience())) {
                    shareHolder.showSimpleShare();
                    return;
                }
                // clickFlag chooses the red-pack share; otherwise the translate share is prepared.
                if (clickFlag) {
                    shareHolder.showRedPackShare();
                } else {
                    shareHolder.showTranslateShare();
                }
                stateView.setVisibility(View.GONE);
                extraView.setVisibility(View.VISIBLE);
                updateShareTitle();
                anchorView.findViewById(R.id.ivLine1).setVisibility(View.GONE);
                if (isLandscape()) {
                    sendMsg(4056, false);
                }
            }
            EventTracker.trackEvent(getManager().getContext(), "chatroom_google_tips_browse");
            // The red-pack mode is turned off for every non-click call, including calls with
            // clearFlag.
            if (!clickFlag) {
                shareHolder.setShareRedPack(false);
            }
            // Showing a window on an activity that is finishing would fail, so the pop is skipped
            // then.
            if (getManager().getContext().isFinishing()) {
                return;
            }
            // In a ChatGPT live room the cleared state layout is prepared but the pop is not
            // shown.
            if (RoomInfoManager.isChatGptLiveRoom() && clearFlag) {
                return;
            }
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.INSTANCE.report(e);
            Logger3.d(logTag, "showTranslateSharePop error " + e);

        }
    }

    /**
     * Flips the barrage state and stores its inverse as the hidden setting. Both danmuHolder and
     * sideHolder get the new state, and the menu icon is picked from four variants (on or off, new
     * or old icon set) before the icon holder refreshes.
     */
    public final void toggleBarrage() {
        barrageActive = !barrageActive;
        CurrentUserManager.setBarrageHidden(!barrageActive);
        // 更新danmuHolder和sideHolder的状态
        danmuHolder.setActive(barrageActive);
        sideHolder.setActive(barrageActive);
        barrageItem.setIconResId(barrageActive ? (LiveUtils.useNewIcons ? R.mipmap.live_icon_barrage_new : R.mipmap.live_icon_barrage) : (LiveUtils.useNewIcons ? R.mipmap.live_icon_barrage_s_new : R.mipmap.live_icon_barrage_s));
        barrageItem.getBottomIconHolder().notifyDataSetChanged();
    }

    /**
     * 分享
     */
    public void onShareResponse(ShareResponse response) {
        // Stamps the author's code into the share data; any failure here (for example missing
        // share data or author profile) is only logged, and the response is still passed to
        // shareHolder.
        try {
            response.getShareData().upNum = roomConfig.getAuthorProfile().getUpliveCode();
        } catch (Exception e) {
            Logger3.logException(e);
        }
        if (shareHolder != null) {
            shareHolder.onShareResponse(response);
        }
    }

    public void onLiveShareResponse(LiveShareResponse response) {
        if (shareHolder != null) {
            shareHolder.onLiveShareResponse(response);
        }
    }

    /**
     * True when at least one of three features is showing and its hint key has not been used up:
     * the turn-table icon, multi-live wallpaper, or the voice switch with the crowdfunding hint.
     */
    public final boolean hasPendingHint() {
        return (isTurnIconVisible() && CurrentUserManager.shouldShowHint("turn_table_hint"))
                || (isMultiLive() && CurrentUserManager.shouldShowHint("wall_paper_hint"))
                || (isVoiceSwitchOn() && CurrentUserManager.shouldShowHint("crowedfounding_hint"));
    }

    public void onCaptureShare(CaptureShareModel model) {
        if (shareHolder != null) {
            shareHolder.onCaptureShare(model);
        }
    }

    /**
     * No-op until the translate pop views exist. Red-pack mode shows the hint text and red-pack
     * title. Otherwise the reward hint appears only for a successful reward check that reports no
     * reward yet, and every other case, including no check at all, falls back to the
     * translate-share title.
     */
    public final void updateShareTitle() {
        if (hintTextView == null || shareTitle == null) {
            return;
        }
        if (pendingClickFlag) {
            hintTextView.setVisibility(View.VISIBLE);
            shareTitle.setText(R.string.share_redpack_pop_title);
        } else {
            hintTextView.setVisibility(View.GONE);
            if (rewardCheck != null && ResultResponse.Code.SC_SUCCESS == rewardCheck.getCode()) {
                if (!rewardCheck.isReward()) {
                    shareTitle.setText(R.string.share_rewart_hint);
                } else {
                    shareTitle.setText(R.string.live_trans_share);
                }
            } else {
                shareTitle.setText(R.string.live_trans_share);
            }
        }
    }

    /**
     * Removes the first item whose type matches and returns at once; leaving right after the
     * removal keeps the for-each loop from stepping over the changed list. A null or empty list,
     * or a type that no item has, changes nothing.
     */
    public final void addPopItemWithType(int type) {
        if (!RtlUtils.isNotEmpty(popItems)) {
            return;
        }
        for (PopItemModel item : popItems) {
            if (item.getType() == type) {
                popItems.remove(item);
                if (popItemAdapter != null) {
                    popItemAdapter.notifyDataSetChanged();
                }
                return;
            }
        }
    }

    /**
     * 接收关于分享打赏接口返回的金额
     */
    public void onShareRewardResponse(RewardCheckResponse response) {
        if (response == null) {
            return;
        }
        this.rewardCheck = response;
        Logger3.d("liveshare", "onShareRewardResponse " + rewardCheck);
        onRewardCheckResult(rewardCheck);
    }

    /**
     * Each item's sort key is its type's position from findPopCodePosition; sortPopItems relies on
     * these keys.
     */
    public final void assignSortTypes(List<PopItemModel> popItemModels) {
        if (RtlUtils.isNotEmpty(popItemModels)) {
            for (PopItemModel item : popItemModels) {
                item.setSortType(findPopCodePosition(item.getType()));
            }
        }
    }

    public void onCloseShare() {
        if (roomController != null) {
            roomController.closeShare();
        }
    }

    /**
     * appealPending is cleared even for a null response. A freeze result only shows a toast and
     * leaves appealStatus unchanged, as does any code other than fail, freeze or success.
     */
    public void onShutUpAppealResponse(LabelShutUpResponse appealResponse) {
        appealPending = false;
        if (appealResponse != null) {
            nextAppealTime = appealResponse.getNextTime();
            Logger3.d(logTag, "onShutUpAppealResponse response " + nextAppealTime);

            if (appealResponse.getCode() == ResultResponse.Code.SHUT_UP_APPEAL_FAIL) {
                getManager().showToastShort(R.string.uplive_appeal_fail_880);
                appealStatus = 2;
            } else if (appealResponse.getCode() == ResultResponse.Code.SHUT_UP_APPEAL_FREEZE) {
                getManager().showToastShort(R.string.uplive_appeal_state_880);
            } else if (appealResponse.getCode() == ResultResponse.Code.SC_SUCCESS) {
                appealStatus = 3;
            }
        }
    }

    /**
     * Only turns the badge on; nothing here ever clears it.
     */
    public final void refreshBadge() {
        if (CurrentUserManager.needShowBadge()) {
            badgeItem.setShowBadge(true);
        }
    }

    /**
     * Sort keys must be assigned before sorting, because BottomCompare orders items by them; the
     * list is sorted in place.
     */
    public final void sortPopItems() {
        assignSortTypes(popItems);
        Collections.sort(popItems, new PopItemModel.BottomCompare());
    }

    /**
     * Runs when the soft input closes. Only if keyboardVisible is set does it undo the keyboard
     * layout: it clears the flags, posts refreshBottomLayout to run later on the manager, restores
     * the bottom views, conference padding, treasure holder and screen-change bar, and hides
     * bottomAnchorView.
     */
    public final void hideBadgeView() {
        try {
            if (keyboardVisible) {
                sideHolder.setKeyboardShow(false);
                keyboardVisible = false;
                conferenceKeyboard = false;
                getManager().post(this::refreshBottomLayout);
                if (bottomViewsController != null && !conferenceLinkAllowed) {
                    bottomViewsController.show();
                }
                rootView.findViewById(R.id.flConference).setPadding(0, 0, 0, 0);
                conferenceArrangementHolder.onKeyboardShow(false);
                treasureHolder.showOrHide(true);
                updateScreenChangeView();
                updateMultiLiveIcon();
                if (bottomAnchorView != null) {
                    bottomAnchorView.setVisibility(View.GONE);
                }
            }
            // This step and the onSoftClose call run on every call, even when the keyboard was
            // already closed; an exception in an earlier step skips them, because everything sits
            // in one try.
            if (!isVisible() && !isShowOrWatch) {
                setBottomVisibility(View.INVISIBLE);
            }
            roomController.onSoftClose();
        } catch (Exception exception) {
            Logger3.logException(exception);
        }
    }

    /**
     * Null-safe; a listener attached to the switch still fires when the state changes, which is
     * why op type 4 detaches it first.
     */
    public void setTranslateChecked(boolean isOpen) {
        if (translateSwitch2 != null) {
            translateSwitch2.setChecked(isOpen);
        }
    }

    /**
     * Removing before posting leaves exactly one queued run of delayedRunnable.
     */
    public final void rescheduleWaitRunnable() {
        getManager().removeCallbacks(delayedRunnable);
        getManager().post(delayedRunnable);
    }

    public final void dismissGiftGuide() {
        if (callWindow != null) {
            callWindow.dismiss();
            Logger3.d(logTag, "showGiftGuidePopDelay giftListPop dismiss");
        }
    }


    public void setChatLayer(int chatLayer) {
        if (bottomHolder != null) {
            bottomHolder.setChatLayer(chatLayer);
        }
    }

    /**
     * bottomHolder receives the response, even a null one, before the null check. Responses
     * without a request, or with an op type other than 1, 3 or 4, change nothing here.
     */
    public void onTransActionResponse(TransActionResponse response) {
        initConferenceHolder();
        bottomHolder.onTransActionResponse(response);
        TransActionResponse translateActionResponse = response;
        if (translateActionResponse == null) {
            return;
        }

        if (translateActionResponse.getRequest() != null) {
            switch (translateActionResponse.getRequest().getOpType()) {
                case 1:
                    if (ResultResponse.Code.SC_SUCCESS == translateActionResponse.getCode()) {
                        enableTranslate();
                    } else {
                        setTranslateChecked(false);
                    }
                    break;
                case 4:
                    // The listener is detached while the switch is reset so the reset does not
                    // send a new translate request; success leaves it off and failure turns it
                    // back on.
                    translateSwitch2.setOnCheckedChangeListener(null);
                    if (translateActionResponse.isSuccess()) {
                        setTranslateChecked(false);
                    } else {
                        setTranslateChecked(true);
                    }
                    translateSwitch2.setOnCheckedChangeListener(checkedChangeListener);
                    break;
                case 3:
                    // A failed paid request unchecks the switch. A successful one stores the new
                    // diamond balance and then posts the gift holder's balance update to run later
                    // on the manager.
                    if (ResultResponse.Code.SC_SUCCESS != translateActionResponse.getCode()) {
                        setTranslateChecked(false);
                    } else {
                        CurrentUserManager.updateDiamond(translateActionResponse.getDiamond(), "LiveBottomHolder_LIVE_TRANSLATE_OPTYPE_PAY");
                        getManager().post(new Runnable() {
                            @Override
                            public void run() {
                                LiveBottomHolder.this.getGiftHolder().updateDiamond(response.getDiamond(), "liveBottom_trasnlateAction");
                            }
                        });
                        Logger3.logInfo("Diamond be bound up with：translateActionResponse response= " + translateActionResponse);
                    }
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StatusEvent event) {
        if (event == null) {
            return;
        }
        // Only RECHARGE_SUCCESS counts, and message 4700 is sent only while hintView is on screen.
        String status = event.getStatus();
        if (!TextUtils.isEmpty(status)) {
            if (status.equals("RECHARGE_SUCCESS")) {
                if (hintView != null && hintView.isShown()) {
                    sendEmptyMsg(4700);
                }

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateMessageBadge(BadgeEvent event) {
        refreshFriendBadge();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecieve(LiveStickerHoverTrashEvent event) {
        // The trash label grows to 1.2× while a sticker hovers over it and returns to normal size
        // otherwise.
        View trashEvent = rootView.findViewById(R.id.stickerTrashText);
        trashEvent.setScaleX(event.getHover() ? 1.2f : 1f);
        trashEvent.setScaleY(event.getHover() ? 1.2f : 1f);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecieve(EmojiWindowShowEvent event) {
        // INVISIBLE rather than GONE, so the view keeps its space in the layout while the emoji
        // window is open.
        emojiWindowView.setVisibility(event.getShow() ? View.INVISIBLE : View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileRefresh profileRefresh) {
        // Keeps the gift panel's diamond balance in step with each profile refresh.
        getGiftHolder().updateDiamond(profileRefresh.getDiamond(), "LiveBotton_ProfileRefresh_update");
        Logger3.logInfo("Diamond be bound up with：onEvent ProfileRefresh event=" + profileRefresh);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowLiveGiftPopEvent event) {
        if (event == null)
            return;
        // Goes through showGiftView, so the same canNotShowGift check and the one-time 4519
        // message apply.
        showGiftView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenLiveChatInputEvent event) {
        if (event == null)
            return;
        // A positive delay posts the opening for later; zero or negative opens now. Both paths
        // pass through showSoft, so the chat-disabled check runs when the input actually opens.
        long showDelayedTime = event.getShowDelayedTime();
        if (showDelayedTime > 0) {
            getManager().postDelayed(this::showSoftDelayed, showDelayedTime);
        } else {
            showSoft();
        }
    }

    /**
     * Sends message 4172 carrying DIALOG_CLICK to the manager; which dialog and which button was
     * pressed are not passed along.
     */
    private void onDialogClick(DialogInterface dialog, int which) {
        getManager().sendMessage(getManager().obtainMessage(4172, LiveMessageObjects.DIALOG_CLICK));
    }

    private void handleBottomIcons(List list, String source) {
        setBottomIcons(list, source);
    }

    /**
     * Static, so it can be called without a holder; it only posts the event on the bus.
     */
    public static void dismissMultiSelected() {
        EventBusHelper.post(new MultiSelectedDismiss());
    }

    /**
     * Closing the soft input is handled by hideBadgeView.
     */
    private void handleSoftClose() {
        hideBadgeView();
    }

    /**
     * Wrapper used as the delayed method reference in the OpenLiveChatInputEvent handler.
     */
    private void showSoftDelayed() {
        showSoft();
    }

    private void onRefreshBottomIcons() {
        refreshBottomIcons();
    }

}
