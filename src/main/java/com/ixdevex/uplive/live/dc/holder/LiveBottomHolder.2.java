/*
 * Runs the bottom button bar of a live room. It builds or reuses one icon holder per pop item
 * type, lays out the button strip and its background, and shows one-off hint bubbles over
 * particular buttons. Bar actions go either to sub-holders (gift, input, wall paper, avatar
 * quality, link-mic list) or to the manager as messages, such as 2017 for translate and 4091 for
 * crowd funding. Hint popups are usually registered with addPopupWindow and end with
 * onHintFinished when dismissed. "Already shown" flags are persisted through CurrentUserManager,
 * and delayed runnables posted on the manager are cleared in removeAllCallbacks.
 */
package com.ixdevex.uplive.live.dc.holder;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.conference.LiveConferenceArrangementHolder;
import com.ixdevex.uplive.live.dc.LiveDcPresenter;
import com.ixdevex.uplive.live.dc.holder.beautifyconfig.BeautifyConfig;
import com.ixdevex.uplive.live.dc.holder.pop.LiveMessageAvoidPop;
import com.ixdevex.uplive.live.dc.holder.pop.more.LiveMoreType;
import com.ixdevex.uplive.live.lianmai.model.LiveLianMaiModel;
import com.ixdevex.uplive.live.manager.MediaStateManager;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.GiftBannerResponse;
import com.ixdevex.uplive.live.model.GiftGoldLabelListResponse;
import com.ixdevex.uplive.live.model.LiveGiftRequest;
import com.ixdevex.uplive.live.model.PopItemModel;
import com.ixdevex.uplive.live.utils.LiveRemoteResourceUtils;
import com.ixdevex.uplive.live.wallpaper.WallPaperMainDialog;
import com.ixdevex.uplive.live.wallpaper.model.LiveWallPaperModel;
import com.ixdevex.uplive.model.db.LiveGameModel;
import com.ixdevex.uplive.utils.RtlUtils;
import com.ixdevex.uplive.utils.TimeMesureUtil;
import com.ixdevex.uplive.widget.bubbleview.BubbleStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import unnamed.AvatarHintConfig;
import unnamed.BaseLiveHolder;
import unnamed.CurrentUserManager;
import unnamed.DebugUtils;
import unnamed.HostControlDc;
import unnamed.LianMaiListHolder;
import unnamed.LiveGameHolder;
import unnamed.LiveLogger;
import unnamed.LiveRoomPresenter;
import unnamed.LiveUtils;
import unnamed.RegionUtil;
import unnamed.ShareOptionDialog;
import unnamed.SharePrefs;
import unnamed.TimeFormatter;
import unnamed.TipBubbleFactory;

/**
 * 直播间底部tab holder
 */
public class LiveBottomHolder extends BaseLiveHolder implements View.OnClickListener, MediaStateManager.StateChangeListener {

    public List<Integer> bottomIconIds;
    public Runnable pendingHintTask;
    public LiveBottomHolderConfig bottomHolderConfig;
    /**
     * Created lazily as a reference to onHideCountdownEnd and reposted by startHideCountdown, so
     * the same instance can always be removed.
     */
    public Runnable hideCountdownTask;
    public List<LiveGameModel> gameModels;
    // 礼物指南弹窗
    public PopupWindow dialogPopupWindow;
    public LiveIMListHolder imListHolder;
    public View contentView;
    public LiveConferenceArrangementHolder conferenceArrangementHolder;
    public View clickHintView;
    public PopItemModel giftPopItem;
    public PopItemModel clearPopItem;
    public WallPaperMainDialog wallPaperDialog;
    public PopItemModel moreGameItem;
    public LiveAvatarPictureQualityHolder avatarQualityHolder;
    public PopItemModel barrageItem;
    public PopItemModel avoidItem;
    public View backgroundView;
    public ShareOptionDialog shareHolder;
    public PopupWindow sharePopupWindow;
    public LiveGiftHolder giftHolder;
    // 礼物指南弹窗需要定位的View
    public View giftGuideAnchor;
    public LianMaiListHolder lianMaiHolder;
    public LiveInputHolder roomController;
    public LiveGameHolder gameHolder;
    public TextView hintTextView;
    // 底部popitem
    public List<PopItemModel> bottomPopItems;
    public LiveMessageAvoidPop messageAvoidPop;
    public LiveUserInviteHolder userInviteHolder;
    public SwitchCompat translateSwitch;
    public List<PopItemModel> allPopItems;
    public SwitchCompat translateSwitch2;
    public List<PopItemModel> landscapePopItems;
    // 底部按钮布局
    public LinearLayout bottomBtnLayout;
    /**
     * Holder for pop items of type 0. It is created once and shared by every type 0 item, and it
     * is also stored in iconHolderMap.
     */
    public BottomIconHolder defaultIconHolder;
    /**
     * Caches one BottomIconHolder per pop item type, so repeated calls to initBottomIcons reuse
     * the existing button views instead of inflating new ones.
     */
    public HashMap<Integer, BottomIconHolder> iconHolderMap;
    public View rootView;
    public PopupWindow callWindow;
    public PopupWindow bottomMenuPop;
    public PopupWindow beautifyPop;
    public PopupWindow conferencePopup;
    public LiveDcPresenter dcController;
    public BeautifyConfig beautifyConfig;
    public BottomIconHolder crowdFoundingIconHolder;
    /**
     * A non-empty list selects the "active" message-avoid icon in hideBottomSheet.
     */
    public List<Integer> avoidSelectList;
    // 提示众筹 弹框
    public PopupWindow crowdHintPop;
    // 提示更多按钮 弹框
    public PopupWindow multiHintPop;
    public View bottomView;
    public ImageView moreBtnImage;
    public PPImageView avatarActionBtn;
    public final String roomTag;
    public final String cacheKey;
    public Runnable delayedTask;
    /**
     * One-shot flag that consumePendingClick reads and clears.
     */
    public boolean pendingClickFlag;
    public String cachedText;
    public boolean hasLiveStarted;
    /**
     * Chooses between the active and inactive barrage icons in refreshMoreGames.
     */
    public boolean barrageActive;
    public boolean isDoubleClickHintShown;
    public String logTag;
    public boolean isBottomExpanded;
    public boolean hasShowClickHint;
    public boolean hasShowDoubleClickHint;
    /**
     * Must be true, together with hasShowClickHint being false, before showClickHintIfCan shows
     * the tap hint.
     */
    public boolean hasWatchThirtySeconds;
    public boolean clickHintShowing;
    public boolean canShowDoubleClickHint;
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;
    public Runnable watchTimerTask;
    /**
     * While this is true, showClickHintIfCan returns without showing anything.
     */
    public boolean isShowingOtherPop;
    /**
     * Posted with a 3000 ms delay once the tap hint view has been added to the layout.
     */
    public Runnable clickHintHideTask;
    public LiveRoomPresenter liveRoomPresenter;
    public LiveOccBottomHolder occBottomHolder;

    /**
     * Builds the ordered holder list for bottomPopItems, keyed by item type. If two items share a
     * type, the same holder is added twice. For example, types [0, 5, 0] give defaultIconHolder,
     * the holder for 5, then defaultIconHolder again. The argument is used only in the log tag
     * handed to postBottomIcons.
     */
    private void initBottomIcons(long l) {
        if (iconHolderMap == null) {
            iconHolderMap = new HashMap<>();
        }
        List<BottomIconHolder> resultHolders = new ArrayList<>();
        if (RtlUtils.isNotEmpty(bottomPopItems)) {
            for (PopItemModel popItem : bottomPopItems) {
                int type = popItem.getType();
                BottomIconHolder icon = iconHolderMap.get(type);
                if (icon == null) {
                    // Type 0 always resolves to defaultIconHolder, even when the map lacks an
                    // entry for it, so only one type 0 view ever exists.
                    if (type == 0) {
                        if (defaultIconHolder == null) {
                            defaultIconHolder = new BottomIconHolder(getManager(), popItem, bottomBtnLayout, this);
                        }
                        icon = defaultIconHolder;
                    } else {
                        icon = new BottomIconHolder(getManager(), popItem, bottomBtnLayout, this);
                    }
                    iconHolderMap.put(type, icon);
                }
                // Cached holders are reset as well, so they pick up the current item's icon and
                // data.
                icon.reset(popItem);
                resultHolders.add(icon);
            }
        }
        // The tag ties the log line to the post. For example, room 42 with l = 1000 gives
        // "roomId_42_timeMillis 1000".
        String currentRoomId = "roomId_" + RoomInfoManager.INSTANCE.getRoomId() + "_timeMillis " + l;
        LiveLogger.info("LiveBottomHolderInitIconView initBottomIconsView tag = " + currentRoomId + " , iconSize = " + resultHolders.size());
        postBottomIcons(resultHolders, currentRoomId);
    }

    /**
     * Loads the persisted hint flags. Once the single-tap hint has been shown, the double-tap hint
     * is also marked and saved as shown, so it never follows the single-tap one. The double-tap
     * hint additionally needs both the click-hide and double-click-hide switches enabled.
     */
    private void initViewState() {
        TimeMesureUtil.INSTANCE.record("live_watch_oncreate");
        hasShowClickHint = CurrentUserManager.hasShowClickHint();
        if (hasShowClickHint) {
            hasShowDoubleClickHint = true;
            CurrentUserManager.saveDoubleClickHintShown();
        } else {
            hasShowDoubleClickHint = CurrentUserManager.hasShowDoubleClickHint();
        }
        LiveLogger.debug(logTag, "init view init hasShowClickHint = " + hasShowClickHint + " ,hasShowDoubleClickHint = " + hasShowDoubleClickHint);
        canShowDoubleClickHint = CurrentUserManager.isDoubleClickHideEnabled() && CurrentUserManager.isClickHideEnabled();
    }

    /**
     * Toggles voice through the media state manager; the view argument is not read.
     */
    private void onMicPermissionGranted(View view) {
        LiveLogger.debug(logTag, "麦克风权限已具备");
        liveRoomPresenter.getMediaStateManager().onVoiceSwitch();
    }

    /**
     * Toggles video through the media state manager; the view argument is not read.
     */
    private void onCameraPermissionGranted(View view) {
        LiveLogger.debug(logTag, "相机权限已具备");
        liveRoomPresenter.getMediaStateManager().onVideoSwitch();
    }

    /**
     * 更新底部 btns 布局
     */
    private void refreshBottomLayout() {
        // State is refreshed first so that the layout pass uses the updated button set.
        refreshBottomState();
        refreshBottomButtonsLayout();
    }

    /**
     * Returns silently when there is no manager or context, or the activity is finishing.
     * Otherwise it closes every popup before opening the keyboard and filling the input with
     * content.
     */
    private void sendRoomMessage(String content) {
        if (getManager() == null || getManager().getContext() == null || getManager().getContext().isFinishing()) {
            return;
        }
        dismissAllPops();
        showSoft();
        roomController.showInput(content);
    }

    /**
     * Opens the keyboard and then inserts an @-mention of the user into the input.
     */
    private void showUserInfo(Constant.UserInfo user) {
        showSoft();
        roomController.atUser(user);
    }

    /**
     * Points a down-arrow bubble at the avatar button and auto-cancels it after 3000 ms. The shown
     * flag is set afterwards so scheduleAvatarHint will not post it again.
     */
    private void showAvatarActionHint() {
        TipBubbleFactory.showTip(avatarActionBtn, R.string.avatar_props_living_760_1, BubbleStyle.ArrowDirection.Down,
                getManager().getColor(R.color.live_pop_hint_bg_color),
                getManager().getColor(R.color.live_pop_hint_txt_color))
                .setCancelOnLater(3000L);
        LiveLogger.debug(logTag, "Showing showAvatarActionBtnHint Pop");
        AvatarHintConfig.setHintShown(true);
    }

    private void showCrowdFoundingHint() {
        // Shows only if the holder is visible or isShowOrWatch is set, the room is showing and not
        // ended, and the activity is alive.
        if ((isVisible() || isShowOrWatch) && isShowing && !liveRoomPresenter.isShowEnd() && !getManager().getContext().isFinishing()) {
            // In a chat-GPT room, a holder without isShowOrWatch gets the hint only when that hint
            // is enabled for the user.
            if (!isShowOrWatch && isChatGptLiveRoom() && !CurrentUserManager.isChatGptHintEnabled()) {
                return;
            }
            // 每天只提示一次
            String hintKey = "crowd_founding_hint" + TimeFormatter.formatDay(System.currentTimeMillis() / 1000L);
            crowdHintPop = TipBubbleFactory.showTip(crowdFoundingIconHolder.getBtnBottomItem(), R.string.crow_game_hint,
                    BubbleStyle.ArrowDirection.Down,
                    getManager().getColor(R.color.live_pop_hint_bg_color),
                    getManager().getColor(R.color.live_pop_hint_txt_color));
            // Registered so the shared popup handling can see it. Its dismissal continues the hint
            // chain through onHintFinished.
            addPopupWindow(crowdHintPop);
            CurrentUserManager.putBoolean(hintKey, Boolean.TRUE);
            crowdHintPop.setOnDismissListener(this::onHintFinished);
            LiveLogger.debug(logTag, "showCrowedFoundingHint show save key" + hintKey);
        }
    }

    /**
     * When another popup is up, the hint is skipped and the chain moves on through onHintFinished.
     * The hint is only shown when the given holder is the crowd-funding one, and it is posted to
     * that view's queue so the anchor is laid out first.
     */
    private void checkShowCrowdFoundingHint(BottomIconHolder holder) {
        LiveRoomPresenter presenter = dcController;
        if (presenter != null && presenter.isOtherPopShowing()) {
            onHintFinished();
            return;
        }
        BottomIconHolder iconHolder = crowdFoundingIconHolder;
        if (iconHolder != null && iconHolder == holder && iconHolder.getView() != null) {
            crowdFoundingIconHolder.getView().post(this::showCrowdFoundingHint);
        }
    }

    /**
     * Uses the same visibility and chat-GPT gating as the crowd-funding hint. Unlike the other
     * hints, the white bubble is kept only in dialogPopupWindow, without addPopupWindow or a
     * dismiss listener.
     */
    private void showGiftGuideHint() {
        LiveLogger.debug(logTag, "显示礼物引导弹窗 isvisible " + isVisible() + ",isShowEnd=" + liveRoomPresenter.isShowEnd());
        if ((isVisible() || isShowOrWatch) && isShowing && !liveRoomPresenter.isShowEnd() && !getManager().getContext().isFinishing()) {
            if (!isShowOrWatch && isChatGptLiveRoom() && !CurrentUserManager.isChatGptHintEnabled()) {
                return;
            }
            dialogPopupWindow = TipBubbleFactory.showTip(giftGuideAnchor, R.string.live_gift_guide_show_hint, BubbleStyle.ArrowDirection.Down,
                    getManager().getColor(R.color.white),
                    getManager().getColor(R.color.txt_black_3_white));
        }
    }

    /**
     * Restarts a 5000 ms countdown. Any pending run is removed first, so at most one
     * onHideCountdownEnd is queued.
     */
    private void startHideCountdown() {
        stopHideCountdown();
        if (hideCountdownTask == null) {
            hideCountdownTask = this::onHideCountdownEnd;
        }
        getManager().postDelayed(hideCountdownTask, 5000L);
    }

    private void showNewMoreBtnHint() {
        // Closes any earlier bubble so only one more-button hint exists.
        if (multiHintPop != null) {
            multiHintPop.dismiss();
        }
        multiHintPop = TipBubbleFactory.showTip(moreBtnImage, R.string.multi_hint_show, BubbleStyle.ArrowDirection.Down,
                getManager().getColor(R.color.live_pop_hint_bg_color),
                getManager().getColor(R.color.live_pop_hint_txt_color));
        addPopupWindow(multiHintPop);
        // Persisted as soon as it is shown, not when dismissed.
        CurrentUserManager.saveMoreBtnHintShown();
        LiveLogger.debug(logTag, "Showing showNewMoreBtnHint Pop");
        multiHintPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onHintFinished();
            }
        });
    }

    /**
     * Each popup is dismissed only while the activity is not finishing.
     */
    public void dismissPopups() {
        if (bottomMenuPop != null && !getManager().getContext().isFinishing()) {
            bottomMenuPop.dismiss();
        }
        if (conferencePopup != null && !getManager().getContext().isFinishing()) {
            conferencePopup.dismiss();
        }

        if (conferencePopup != null && !getManager().getContext().isFinishing()) {
            conferencePopup.dismiss();
        }
    }

    /**
     * Needs the avatar debug switch. On top of that, either a permanent live where the author is
     * in their own room, or isShowOrWatch in a game-mode room.
     */
    public final boolean canShowAvatarAction() {
        return DebugUtils.isAvatarEnabled()
                && ((isPermanentLive() && isAuthorInSelfRoom()) || (isShowOrWatch && RoomInfoManager.INSTANCE.isGameModeRoom()));
    }

    /**
     * Closes the share popup first, then the beautify popup and its config panel.
     */
    public void dismissBeautifyPops() {
        dismissBottomPop();
        if (beautifyPop != null) {
            beautifyPop.dismiss();
        }
        if (beautifyConfig != null) {
            beautifyConfig.dismiss();
        }
    }

    /**
     * A null or empty list only shows a network error toast. The dialog is created once and
     * reused, and the preview listener is set again on every call.
     */
    public void showWallPaperDialog(List<LiveWallPaperModel> modelList) {
        if (RtlUtils.isNotEmpty(modelList)) {
            if (wallPaperDialog == null) {
                wallPaperDialog = new WallPaperMainDialog(liveRoomPresenter, getManager());
            }
            wallPaperDialog.showDialog(modelList);
            wallPaperDialog.setOnPreviewListener(new WallPaperMainDialog.OnPreviewListener() {
                @Override
                public void onStartPreview(String url) {
                    // Preview events are forwarded only when the dispatcher is a HostControlDc;
                    // otherwise they are ignored.
                    if (getEventDispatcher(LiveBottomHolder.this) instanceof HostControlDc) {
                        ((HostControlDc) getEventDispatcher(LiveBottomHolder.this)).startPreview(url);
                    }
                }

                @Override
                public void onCancelPreview() {
                    if (getEventDispatcher(LiveBottomHolder.this) instanceof HostControlDc) {
                        ((HostControlDc) getEventDispatcher(LiveBottomHolder.this)).cancelPreview();
                    }
                }
            });
        } else {
            getManager().showNetErrorToast();
        }
    }

    public void updateGiftBanner(GiftBannerResponse giftBannerResponse) {
        if (giftHolder != null) {
            giftHolder.updateGiftBanner(giftBannerResponse);
        }
    }

    public void dismissOptionDialog() {
        if (shareHolder != null) {
            shareHolder.dismiss();
        }
    }

    /**
     * The gift holder is told only about a non-null request, but the input controller always
     * receives it, null included.
     */
    public void onWhisperBuySuccess(LiveGiftRequest giftRequest) {
        if (giftHolder != null && giftRequest != null) {
           giftHolder.onBuyResponse(giftRequest,"onWhisperBuyResponse");
        }
        roomController.onWhisperBuy(giftRequest);
    }

    public void updateGiftGoldInfo(GiftGoldLabelListResponse giftGoldInfo) {
        LiveLogger.debug("GiftGold","update gift gold info ");
        if (giftHolder != null) {
            giftHolder.updateGoldLabels(giftGoldInfo);
        }
    }

    /**
     * Despite the name, it only closes sharePopupWindow.
     */
    public void dismissBottomPop() {
        LiveLogger.debug("liveShareHOlder", "livebottom holder dismiss");
        if (null != sharePopupWindow) {
            sharePopupWindow.dismiss();
        }
    }

    /**
     * Returns true once per set flag, clearing it so the next call returns false.
     */
    public boolean consumePendingClick() {
        if (pendingClickFlag) {
            pendingClickFlag = false;
            return true;
        }
        return false;
    }

    public final void toggleTranslate(boolean on) {
        // In a CN country both translate switches are forced off and an alert is shown whatever
        // value on has.
        if (isCnCountry()) {
            translateSwitch2.setChecked(false);
            translateSwitch.setChecked(false);
            showTranslateAlert();
            return;
        }
        if (on) {
            // Without preferences, turning translate on does nothing.
            if (sharePreference == null) {
                return;
            }
            // After the first-time alert has been handled, turning on just shows a toast and sends
            // message 2017 with request 1 after 500 ms.
            if (sharePreference.getBoolean("voice_has_hint", false)) {
                dismissBottomPop();
                getManager().showToastLong(R.string.live_has_open_translate);
                getManager().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getManager().sendMessage(getManager()
                                .obtainMessage(2017, buildTranslateActionnRequest(1)));
                    }
                }, 500L);
            } else {
                // First time only: cancel unchecks the switch, try checks it and sends 2017 with
                // request 1. Cancel, try and back-cancel all store voice_has_hint, so the alert
                // never appears again.
                getManager().showAlert(R.string.live_traslae_hint_title, R.string.live_traslae_hint_msg, R.string.cancel, R.string.live_trans_hint_try,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dismissBottomPop();
                                getSoundSwitchView(LiveBottomHolder.this).setChecked(false);
                                SharePrefs prefs = sharePreference;
                                if (prefs == null) {
                                    return;
                                }
                                prefs.putBoolean("voice_has_hint", true);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dismissBottomPop();
                                getSoundSwitchView(LiveBottomHolder.this).setChecked(true);
                                getManager().sendMessage(getManager()
                                        .obtainMessage(2017, buildTranslateActionnRequest(1)));
                                SharePrefs prefs = sharePreference;
                                if (prefs == null) {
                                    return;
                                }
                                prefs.putBoolean("voice_has_hint", true);
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // This path alone null-checks the switch view before unchecking it.
                        if (getSoundSwitchView(LiveBottomHolder.this) != null) {
                            getSoundSwitchView(LiveBottomHolder.this).setChecked(false);
                        }
                        SharePrefs prefs = sharePreference;
                        if (prefs == null) {
                            return;
                        }
                        prefs.putBoolean("voice_has_hint", true);
                    }
                });
            }
        } else {
            dismissBottomPop();
            // Turning off sends message 2017 with request 4 immediately.
            getManager().sendMessage(getManager().obtainMessage(2017, buildTranslateActionnRequest(4)));
        }
    }

    /**
     * Posts the avatar hint only if it has not been shown. Any exception is logged and swallowed.
     */
    public final void scheduleAvatarHint() {
        try {
            if (avatarActionBtn == null) return;
            if (!AvatarHintConfig.isHintShown()) {
                avatarActionBtn.post(this::showAvatarActionHint);
            }
        } catch (Exception e) {
            LiveLogger.error(e);
        }
    }

    public void updateLianMaiList(List<LiveLianMaiModel> liveLianMaiList) {
        if (lianMaiHolder != null) {
            lianMaiHolder.setData(liveLianMaiList);
        }
    }

    /**
     * ScreenRecording: inside the target region it follows isScreenRecordEnabled(0); elsewhere it
     * is hidden for private or paid rooms, and always hidden for OBS rooms. For example, a free
     * public non-OBS room outside the region gives true. Game needs the game switch and
     * gameEntrySwitch == 1. Every other type is visible.
     */
    public Boolean isMoreTypeVisible(LiveMoreType moreType) {
        if (moreType == LiveMoreType.ScreenRecording) {
            boolean isHostLevelVisible;
            if (RegionUtil.isTargetRegion(CurrentUserManager.getCountryCode())) {
                isHostLevelVisible = CurrentUserManager.isScreenRecordEnabled(0);
            } else {
                RoomInfoManager roomInfoManager = RoomInfoManager.INSTANCE;
                isHostLevelVisible = !roomInfoManager.isPrivateLive() && !roomInfoManager.isPayLive();

            }
            return isHostLevelVisible && !RoomInfoManager.INSTANCE.isOBS();
        } else if (moreType == LiveMoreType.Game) {
            return CurrentUserManager.isGameEnabled() && LiveUtils.gameEntrySwitch == 1;
        }
        return true;
    }

    public void enableTranslate() {
        // Only the first translate switch is checked here.
        translateSwitch.setChecked(true);
        roomController.setTranslateOn(true);
        getManager().showToastLong(R.string.live_translate_open_success_hint);
    }

    /**
     * The quality holder is created, bound to rootView and registered with addHolder once, then
     * shown on every call.
     */
    public void showAvatarPictureQuality() {
        if (avatarQualityHolder == null) {
            avatarQualityHolder = new LiveAvatarPictureQualityHolder(getManager());
            avatarQualityHolder.initViews(rootView);
            addHolder(avatarQualityHolder);
        }
        avatarQualityHolder.show();
    }

    public void refreshBottomHolder() {
        if (giftHolder != null) {
            giftHolder.refresh();
        }
    }

    public void sendCrowdFoundingRequest() {
        // Does nothing when the network is unavailable; otherwise it sends message 4091 with the
        // crowd-funding URL.
        if (LiveUtils.isNetworkUnavailable(getManager().getContext())) {
            return;
        }
        sendMsg(4091, APIConfigs.getCrowdFoundingUrl());
    }

    /**
     * 调整底部按钮区域的布局
     */
    public void refreshBottomButtonsLayout() {
        // Only while no gift popup is showing does the background become visible. If a Unity game
        // holder exists, its bottom margin is set to the game view height.
        if (!isShowingGiftPop()) {
            backgroundView.setVisibility(View.VISIBLE);
            if (liveRoomPresenter != null && liveRoomPresenter.getUnityGameHolder() != null) {
                ViewGroup.MarginLayoutParams backgroundLayout =
                        backgroundView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) backgroundView.getLayoutParams() : null;
                if (backgroundLayout == null) {
                    // Layout params that are not margin params are replaced with new MATCH_PARENT
                    // by WRAP_CONTENT ones, dropping the previous params.
                    backgroundLayout = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                backgroundLayout.bottomMargin = liveRoomPresenter.getUnityGameHolder().getVideoRoomGameHeight();
                backgroundView.setLayoutParams(backgroundLayout);
            }
        }

        if (bottomView == null) {
            return;
        }
        // Button params are applied only once bottomView exists.
        getBottomHolderConfig().setBottomLlBtnsParams(bottomView, bottomBtnLayout);
    }

    public final void refreshMoreGames() {
        if (barrageItem != null) {
            // Four icons, chosen by barrage state and by whether the new bottom style is on.
            barrageItem.setIconResId(barrageActive ? (LiveUtils.isNewBottomStyle ? R.mipmap.live_icon_barrage_new : R.mipmap.live_icon_barrage) : (LiveUtils.isNewBottomStyle ? R.mipmap.live_icon_barrage_s_new :R.mipmap.live_icon_barrage_s));
        }
    }

    /**
     * Landscape always uses the landscape background. Portrait is transparent under the new bottom
     * style or the transparent debug option.
     */
    public final int getBackgroundRes() {
        if (isLandscape()) {
            return R.drawable.live_bottom_btns_bg_lanscape;
        } else {
            if (LiveUtils.isNewBottomStyle || DebugUtils.isTransparentBottom()) {
                return R.drawable.transparent_drawable;
            } else {
                return R.drawable.live_bottom_btns_bg;
            }
        }
    }

    /**
     * Removes only the first item of that type and reports whether one was removed; later
     * duplicates remain.
     */
    public final boolean removeHiddenPopItem(int type) {
        if (RtlUtils.isNotEmpty(allPopItems)) {
            for (Iterator<PopItemModel> iterator = allPopItems.iterator(); iterator.hasNext(); ) {
                PopItemModel popItem = iterator.next();
                if (popItem.getType() == type) {
                    iterator.remove();
                    return true;
                }
            }
        }
        return false;
    }

    public final void showClickHintIfCan() {
        if (isShowingOtherPop) {
            LiveLogger.debug(logTag, "showClickHintIfCan isShowing other pop");
            return;
        }
        LiveLogger.debug(logTag, "showClickHintIfCan hasShowClickHint = " + hasShowClickHint + " ,hasWatchThirtySeconds = " + hasWatchThirtySeconds);
        // The flag is set and persisted before the view is built, so the hint is offered once per
        // user.
        if (!hasShowClickHint && hasWatchThirtySeconds) {
            hasShowClickHint = true;
            CurrentUserManager.saveClickHintShown();
            ViewGroup group = (ViewGroup) rootView.findViewById(R.id.rlLive);
            // Inflated against rlLive for its layout params but not attached, then added full-size
            // so it covers the room view.
            clickHintView = LayoutInflater.from(getManager().getContext())
                    .inflate(R.layout.live_click_hide_hint, group, false);
            ((PPImageView) clickHintView.findViewById(R.id.ppHintIcon))
                    .setAutoPlayUrl(LiveRemoteResourceUtils.GESTURE_ICON_ON_TAP);
            TextView hintText = (TextView) clickHintView.findViewById(R.id.txtClickHideHint);
            if (hintText != null) {
                hintText.setText(isShowOrWatch ? R.string.click_hide_hint_show : R.string.click_hide_hint);
            }
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            group.addView(clickHintView, params);
            clickHintShowing = true;
            // A tap hides the hint early; otherwise clickHintHideTask hides it after 3000 ms.
            clickHintView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideClickHint(LiveBottomHolder.this);
                }
            });
            getManager().postDelayed(clickHintHideTask, 3000L);
        }
    }

    public final void hideBottomSheet() {
        if (avoidItem != null) {
            // Four icons, chosen by whether any avoid option is selected and by the bottom style.
            avoidItem.setIconResId(RtlUtils.isNotEmpty(avoidSelectList) ? (LiveUtils.isNewBottomStyle ? R.mipmap.live_game_icon_message_new : R.mipmap.live_game_icon_message_s) : (LiveUtils.isNewBottomStyle ? R.mipmap.live_game_icon_message_s_new : R.mipmap.live_game_icon_message));
        }
    }

    /**
     * Created lazily and kept for the holder's lifetime.
     */
    public LiveBottomHolderConfig getBottomHolderConfig() {
        if (bottomHolderConfig == null) {
            bottomHolderConfig = new LiveBottomHolderConfig(this);
        }
        return bottomHolderConfig;
    }

    public void removeAllCallbacks() {
        // delayedTask and watchTimerTask are removed without a null check; the other two are
        // checked first.
        getManager().removeCallbacks(delayedTask);
        getManager().removeCallbacks(watchTimerTask);
        if (pendingHintTask != null) {
            getManager().removeCallbacks(pendingHintTask);
        }
        if (hideCountdownTask != null) {
            getManager().removeCallbacks(hideCountdownTask);
        }
    }
}
