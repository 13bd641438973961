/*
 * Drives the bottom bar of a live room: it decides which bottom icons appear for the current room
 * type and role, places and shows the gift layer and the sticker container, and handles the chat,
 * close and mirror actions. Child holders (BottomHolder, TranslateSharePopHolder,
 * ActionPanelDialog) are built lazily the first time they are needed, given the current room info,
 * and registered through addHolder. Many fields are assigned outside the code here and are
 * dereferenced directly, so giftContainer, animContainer, bottomContainer and roomController must
 * be set before the methods that use them run. Loud-speak config and loud-speak gift results are
 * forwarded to the chat input, game and gift holders.
 */
package com.ixdevex.uplive.live.dc.holder;

import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.dc.StickerContainer;
import com.ixdevex.uplive.live.manager.MediaStateManager;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.LiveGiftRequest;
import com.ixdevex.uplive.live.model.LiveUpdateProfile;
import com.ixdevex.uplive.live.model.LoudSpeakConfigResponse;
import com.ixdevex.uplive.live.model.MultiStateEvent;
import com.ixdevex.uplive.live.model.PopItemModel;
import com.ixdevex.uplive.live.model.RewardCheckResponse;
import com.ixdevex.uplive.live.player.LivePlayerDelegate;
import com.ixdevex.uplive.live.widget.ImageSwitch;
import com.ixdevex.uplive.utils.KeyboardUtils;
import com.ixdevex.uplive.utils.PixelUtils;
import com.ixdevex.uplive.widget.PopupWindowUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionPanelDialog;
import unnamed.BaseHolder2;
import unnamed.BottomHolder;
import unnamed.CurrentUserManager;
import unnamed.DataCenter;
import unnamed.DebugUtils;
import unnamed.EventBusHelper;
import unnamed.EventParam;
import unnamed.EventTracker;
import unnamed.GameHolder;
import unnamed.LiveUtils;
import unnamed.LianMaiUtils;
import unnamed.Logger3;
import unnamed.TranslateSharePopHolder;

/**
 * Serves as both the click listener for its views and a MediaStateManager state listener;
 * visibility decisions read room state mostly from RoomInfoManager.INSTANCE and DebugUtils rather
 * than from its own fields.
 */
public class LiveBottomHolder extends BaseHolder2 implements View.OnClickListener, MediaStateManager.StateChangeListener {
    /**
     * Null until initBottomIconIds runs, which fills it with the single id 16.
     */
    public List<Integer> bottomIconIds;
    /**
     * Flipped by onMirrorClick and pushed to LiveUtils and to the manager on every flip.
     */
    public boolean isMirrorOn;
    public BottomHolder bottomHolder;
    public MultiStateEvent multiStateEvent;
    public ViewGroup bottomContainer;
    public View giftContainer;
    public View animContainer;
    public TranslateSharePopHolder shareHolder;
    public PopupWindow popupWindow;
    /**
     * May be null; setPageIndex and handleLoudSpeakGift check it before use.
     */
    public GiftActionListener giftHolder;
    public View anchorView;
    public View extraView;
    /**
     * Must be set before onChatClick, the translate switch or handleLoudSpeakGift run, since they
     * call it directly; dispatchLoudSpeakConfig alone tolerates null.
     */
    public ChatInputHolder roomController;
    public TextView shareTitle;
    public GameHolder gameHolder;
    public TextView hintTextView;
    /**
     * Replayed into onRewardCheckResult when the translate popup is first built, so a result
     * stored before the popup existed is still applied to it.
     */
    public RewardCheckResponse rewardCheck;
    public View stateView;
    public List<PopItemModel> bottomPopItems;
    public SwitchCompat translateSwitch;
    public List<PopItemModel> allPopItems;
    public SwitchCompat translateSwitch2;
    public View gameHintView;
    public View roomView;
    public View rootView;
    public ImageSwitch imageSwitch;
    /**
     * Created inside isBottomIconVisible the first time icon 7 qualifies, then reused.
     */
    public ActionPanelDialog actionPanelDialog;
    public StickerContainer stickerContainer;
    public final String roomTag;
    public final String cacheKey;
    /**
     * Set by setPageIndex and mirrored to giftHolder.
     */
    public int holderIndex;
    /**
     * When true, a chat click runs checkCanSpeak and closes the keyboard instead of opening input.
     */
    public boolean isForbidden;
    /**
     * Set to true whenever onChatClick opens the soft keyboard, whether at once or from the
     * delayed callback.
     */
    public boolean conferenceKeyboard;
    public boolean audienceMode;
    public boolean conferenceLinkAllowed;
    public boolean hasLiveStarted;
    public String logTag;
    /**
     * Guards markTranslateTipShown so the hint is recorded only once per holder instance.
     */
    public boolean hasShowDoubleClickHint;
    public boolean barrageActive;
    /**
     * Attached to the scVoice switch in initTranslatePopup; it has to be assigned before that
     * call, since the popup is built only once and the switch is never rebound.
     */
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;
    public boolean avatarFlag;
    public boolean canShowThirdOrSelfGame;
    public boolean isAvatarOnMic;
    /**
     * Gates icon 28 together with the camera or mirror support checks.
     */
    public boolean mirrorAllowed;
    /**
     * Gates icon 30 together with chat-room mode.
     */
    public boolean hideAfterPop;
    /**
     * When null, the close icon does nothing in show/watch mode and outside the chat-room confirm
     * path.
     */
    public DataCenter liveRoomPresenter;

    /**
     * Replaces any previous list on each call rather than appending.
     */
    public final void initBottomIconIds() {
        bottomIconIds = new ArrayList<>();
        bottomIconIds.add(16);
    }

    /**
     * Each target is optional; a null holder simply misses the update.
     */
    public void dispatchLoudSpeakConfig(final LoudSpeakConfigResponse loudSpeakConfig) {
        if (roomController != null) {
            roomController.updateLoudSpeakConfig(loudSpeakConfig);
        }

        if (gameHolder != null) {
            gameHolder.updateLoudSpeakConfig(loudSpeakConfig);
        }
    }

    /**
     * Anchors the gift layer above the input row in landscape or above the message area in
     * portrait, then reorders it among its siblings relative to animContainer. Because a ViewGroup
     * draws later children over earlier ones, silver game rooms move the gift layer just after the
     * animation layer (on top of it), and other rooms move it a little before it (underneath).
     */
    public final void updateGiftLayout() {
        ViewGroup viewGroup;
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) giftContainer.getLayoutParams();
        int marginBottom;
        if (isLandscape()) {
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.llBtnInputContainer);
            marginBottom = getManager().getDimenForPixSize(R.dimen.fiftydp);
        } else {
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.flMessageContinerParent);
            // The bottom margin drops to zero while the keyboard is showing, in a landscape live,
            // or in a silver game room; otherwise it uses the gift_lian_margin_bottom dimension.
            marginBottom = (isShowingKeyBoard() || RoomInfoManager.INSTANCE.isLandscapeLive() || RoomInfoManager.isVideoSilverGameRoom()) ? 0 : getManager().getDimenForPixSize(R.dimen.gift_lian_margin_bottom);
        }

        layoutParams.bottomMargin = marginBottom;
        giftContainer.setLayoutParams(layoutParams);
        // If giftContainer is not attached to a ViewGroup, the reorder step below is skipped.
        if (giftContainer.getParent() instanceof ViewGroup) {
            viewGroup = (ViewGroup) giftContainer.getParent();
        } else {
            viewGroup = null;
        }

        if (viewGroup != null) {
            if (RoomInfoManager.isVideoSilverGameRoom()) {
                // Example: gift at index 2 and animation at 5; removing the gift shifts the
                // animation to 4, and because indexOfChild is read again after removeView, 4 + 1
                // puts the gift at 5, directly after the animation. If animContainer is not in
                // this parent its index is -1, so this test never passes and nothing moves.
                if (viewGroup.indexOfChild(giftContainer) < viewGroup.indexOfChild(animContainer)) {
                    viewGroup.removeView(giftContainer);
                    viewGroup.addView(giftContainer, viewGroup.indexOfChild(animContainer) + 1, layoutParams);

                    Logger3.d(logTag, "银钻直播间连发礼物布局到大动画上面");
                }
            } else {
                // If animContainer is not in this parent, indexOfChild gives -1, so this test
                // passes and the gift layer ends up at index 0.
                if (viewGroup.indexOfChild(giftContainer) > viewGroup.indexOfChild(animContainer)) {
                    viewGroup.removeView(giftContainer);
                    // Example: animation at 5 and gift at 7; removing the gift leaves the
                    // animation at 5, so the gift is reinserted at max(5 - 2, 0) = 3. An animation
                    // at index 1 would give -1, which the clamp turns into 0.
                    int index = Math.max(viewGroup.indexOfChild(animContainer) - 2, 0);
                    viewGroup.addView(giftContainer, index, layoutParams);

                    Logger3.d(logTag, "非银钻直播间连发礼物布局到大动画下面" + "index=" + index);
                }
            }
        }
    }

    /**
     * 直播房相关按钮显示逻辑在这里添加控制
     */
    public final boolean isBottomIconVisible(int icon) {
        // Icons 28 and 30 are answered before the role check, so both roles get the same result.
        // Every other id goes through one of two switches, chosen by whether the user is in
        // show/watch mode or is the author watching as audience, and any id that switch does not
        // list is hidden.
        boolean isVisible = false;

        if (icon == 28) {
            return mirrorAllowed && (DebugUtils.isCameraLive() || DebugUtils.isMirrorSupported());
        }

        if (icon == 30) {
            return DebugUtils.isChatRoomMode() && hideAfterPop;
        }
        boolean isAudiOrWatch = isShowOrWatch || RoomInfoManager.INSTANCE.isAuthorAsAudience();

        if (!isAudiOrWatch) {
            switch (icon) {
                case 0:
                case 4:
                case 26:
                    isVisible = true;
                    break;
                case 1:
                    // Icon 1 is hidden if any one of the listed room or user conditions holds, so
                    // it appears only when none of them applies.
                    if (getBottomHolderConfig().addBottomIconsForWatchForVoice() || RoomInfoManager.isVideoSilverGameRoom() || RoomInfoManager.isChatGptLiveRoom() || CurrentUserManager.shouldHideMessage(getManager().getContext())
                            || (isAudioOnly() && isMultiLiveRoom()) ||
                            isBCLiveRoom() || RoomInfoManager.INSTANCE.isPrivateLive() || isVoiceStyle()) {
                        isVisible = false;
                    } else {
                        isVisible = true;
                    }
                    break;
                case 6:
                    isVisible = isVoiceStyle();
                    break;
                case 22:
                    isVisible = LiveUtils.extraIconsEnabled || RoomInfoManager.isChatGptLiveRoom();
                    break;
                case 24:
                    isVisible = avatarFlag;
                    break;
                case 29:
                    isVisible = RoomInfoManager.isCanLoadVideoSilverGameDialog();
                    break;
                case 14:
                    // The checks run in order and the first match decides, so chat-room mode hides
                    // icon 14 even when the config would otherwise decide it from multiStateEvent.
                    if (DebugUtils.isChatRoomMode()) {
                        isVisible = false;
                    } else if (getBottomHolderConfig().addBottomIconsForWatchForVoice()) {
                        isVisible = multiStateEvent != null && multiStateEvent.isInMultiList();
                    } else if (isVoiceStyle()) {
                        isVisible = false;
                    } else if (LiveUtils.isNewLayout()) {
                        isVisible = isLiveStarted();
                    } else {
                        isVisible = isInMultiListPending();
                    }
                    break;
                case 15:
                    if (RoomInfoManager.isChatGptLiveRoom() || RoomInfoManager.isVideoSilverGameRoom()) {
                        isVisible = false;
                    } else if (getBottomHolderConfig().addBottomIconsForWatchForVoice()) {
                        // Example: with canShowThirdOrSelfGame true, an audio-only multi room
                        // gives (!true || !true) = false and hides the icon; an audio-only single
                        // room gives true and shows it, unless the room is a live house.
                        isVisible = canShowThirdOrSelfGame && (!isAudioOnly() || !isMultiLiveRoom()) && !RoomInfoManager.INSTANCE.isLiveHouse();
                    } else if (LiveUtils.isNewLayout()) {
                        isVisible = canShowThirdOrSelfGame && !RoomInfoManager.INSTANCE.isLiveHouse();
                    } else {
                        isVisible = (!isAudioOnly() || !isMultiLiveRoom()) && canShowThirdOrSelfGame && !isInMultiListPending()
                                && !RoomInfoManager.INSTANCE.isLiveHouse();
                    }
                    break;
                case 27:
                    // A silver game room always shows icon 27; the chat-room, OBS and ChatGpt
                    // checks apply only to other rooms.
                    if (RoomInfoManager.isVideoSilverGameRoom()) {
                        isVisible = true;
                    } else {
                        isVisible = !DebugUtils.isChatRoomMode() && !RoomInfoManager.INSTANCE.isOBS() && !RoomInfoManager.isChatGptLiveRoom();
                    }
                    break;
                case 18:
                case 19:
                    if (isVoiceStyle()) {
                        isVisible = false;
                    } else if (LiveUtils.isNewLayout()) {
                        isVisible = isLiveStarted();
                    } else {
                        isVisible = isAudioOnly();
                    }
                    break;
                case 20:
                    isVisible = !RoomInfoManager.isVideoSilverGameRoom() && !RoomInfoManager.isChatGptLiveRoom();
                    break;
                default:
                    isVisible = false;
                    break;
            }
        } else {
            switch (icon) {
                case 0:
                    isVisible = DebugUtils.isChatRoomMode() || isMultiLiveRoom();
                    break;
                case 2:
                    isVisible = !isVoiceStyle() && getCurrentUserRoomInfo() != null && !getCurrentUserRoomInfo().isVoiceLive()
                            && LiveUtils.isShareEnabled() && !RoomInfoManager.INSTANCE.isOBS() && !isAvatarLiveRoom();
                    break;
                case 4:
                    isVisible = LiveUtils.extraIconsEnabled || LiveUtils.isNewLayout();
                    break;
                case 14:
                    if (DebugUtils.isChatRoomMode()) {
                        isVisible = true;
                    } else if (isMultiLiveRoom()) {
                        isVisible = !isVoiceStyle() && (!isPermanentLive() || (getRoomConfig() != null && getRoomConfig().isAuthorMultiLivingAsAudience()));
                    }
                    break;
                case 20:
                    isVisible = !RoomInfoManager.isVideoSilverGameRoom();
                    break;
                case 6:
                    if (LiveUtils.isNewLayout()) {
                        isVisible = !DebugUtils.isChatRoomMode() && !RoomInfoManager.INSTANCE.isOBS();
                    } else {
                        // Both clauses share the chat-room and OBS tests, so this is true when
                        // both are false and the room is either voice style or not a multi room.
                        isVisible = (!DebugUtils.isChatRoomMode() && !RoomInfoManager.INSTANCE.isOBS() && isVoiceStyle())
                                || (!DebugUtils.isChatRoomMode() && !RoomInfoManager.INSTANCE.isOBS() && !isMultiLiveRoom());
                    }
                    break;
                case 7:
                    if (!RoomInfoManager.INSTANCE.isOBS() && (!isPermanentLive() || (getRoomConfig() != null && getRoomConfig().isAuthorMultiLivingAsAudience()))) {
                        // Beyond its answer, this case has a side effect: the first time icon 7
                        // qualifies, it builds the ActionPanelDialog on rootView and registers it.
                        // A check for icon 7 therefore has to come after rootView is set.
                        if (actionPanelDialog == null) {
                            actionPanelDialog = new ActionPanelDialog(getManager());
                            actionPanelDialog.initViews(rootView);
                            addHolder(actionPanelDialog);
                        }
                        isVisible = true;
                    }
                    break;
                case 8:
                    isVisible = !RoomInfoManager.isVideoSilverGameRoom()
                            && !DebugUtils.isChatRoomMode()
                            && isAllowPK();
                    break;
                case 23:
                    isVisible = DebugUtils.isChatRoomMode() && isAvatarOnMic;
                    break;
                case 24:
                    isVisible = isAvatarLiveRoom() && DebugUtils.isCameraLive();
                    break;
                default:
                    isVisible = false;
                    break;
            }
        }

        return isVisible;
    }

    public final void updateStickerVisibility() {
        Logger3.d(logTag, "showOrHideStickContainer.isVisible()=" + isVisible()
                + ",isShowOrWatch=" + isShowOrWatch
                + ",isPking()=" + isPking()
                + ",isMultiPkOrConnecting()=" + isMultiPkOrConnecting()
                + ",isMultiPkOrConnecting()=" + isMultiPkOrConnecting());
        // Shown while the holder is visible or in show/watch mode, and hidden during a PK or a
        // multi PK/connection. INVISIBLE rather than GONE keeps its layout space.
        if (stickerContainer != null) {
            final boolean visible = (isVisible() || isShowOrWatch) && !isPking() && !RoomInfoManager.INSTANCE.isMultiPkOrConnecting();
            stickerContainer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    // region onClick
    public void onChatClick() {
        // There are three outcomes. A forbidden user gets checkCanSpeak and the keyboard is
        // closed. With audienceMode set, nothing further happens. Otherwise checkBeforeInput is
        // consulted.
        EventTracker.onEventHappenTypeForGender(new EventParam(getManager().getContext(), "chatroom_chat_click"));
        if (isForbidden) {
            checkCanSpeak();
            KeyboardUtils.hideKeyboard(getManager().getContext());
        } else if (!audienceMode && !roomController.checkBeforeInput(new ChatInputHolder.SendCallback() {
            @Override
            public void onSend() {
                getManager().postDelayed(() -> {
                    // 弹出键盘
                    conferenceKeyboard = true;
                    hideBadgeView();
                    roomController.showSoft();
                }, 200L);
            }
        })) {
            conferenceKeyboard = true;
            hideBadgeView();

            roomController.showSoft();
        }
    }

    public void onCloseIconClick() {
        Logger3.d(logTag, "close icon click getAuthorUid " + getAuthorUid() + " get author userName " + getAuthorUserName());

        // In show/watch mode nothing happens unless liveRoomPresenter exists and does not take the
        // back press. An async PK then gets its own dialog routed to sendDialogMessage; any other
        // case posts LiveUpdateProfile and sends message 1002 from the second listener slot.
        if (isShowOrWatch) {
            if (liveRoomPresenter != null && !liveRoomPresenter.shouldTakeBackPressed()) {
                if (LianMaiUtils.isInAsyncPk()) {
                    getManager().showAlert(R.string.hint,
                            R.string.live_async_pk_close_live_hint,
                            R.string.confirm,
                            R.string.cancel,
                            (dialog, which) -> LiveBottomHolder.this.sendDialogMessage(dialog, which), null);
                } else {
                    getManager().showAlert(R.string.hint, R.string.live_exist, R.string.avatar_exit_stream_no_810, R.string.avatar_exit_stream_ok_810, null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            EventBusHelper.post(new LiveUpdateProfile());
                            getManager().sendEmptyMessage(1002);

                            Logger3.d(logTag, "close icon click getAuthorUid dialog confirm " + getAuthorUid());
                        }
                    });
                }
            }
        } else {
            // On the audience side, a chat-room that is not permanent confirms through a dialog
            // kept via addDialog. Every other case quits at once, provided liveRoomPresenter
            // allows it. Both quit paths stop the player, track chatroom_quit_click and then send
            // message 1002.
            if (DebugUtils.isChatRoomMode() && !isPermanentLive()) {
                addDialog(getManager().showAlert(R.string.hint,
                        LiveMultiLiveHolderConfig.Companion.getQuitDialogMessage(),
                        R.string.live_kick_out, R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LivePlayerDelegate.INSTANCE.stop();
                                EventTracker.onEvent("chatroom_quit_click");
                                getManager().sendEmptyMessage(1002);
                                Logger3.d(logTag, "close icon click getAuthorUid dialog stop play " + getAuthorUid());
                            }
                        }, null));
            } else {
                if (liveRoomPresenter != null && !liveRoomPresenter.shouldTakeBackPressed()) {
                    LivePlayerDelegate.INSTANCE.stop();
                    EventTracker.onEvent("chatroom_quit_click");
                    getManager().sendEmptyMessage(1002);
                    Logger3.d(logTag, "close icon click getAuthorUid dialog stop play " + getAuthorUid());
                }
            }
        }
    }
    // endregion

    public void initConferenceHolder() {
        // Runs only once: later calls do nothing. So a later change to conferenceLinkAllowed or to
        // the room info does not reach the existing bottomHolder through this method.
        if (bottomHolder == null) {
            bottomHolder = new BottomHolder(getManager());
            bottomHolder.setParentHolder(this);
            bottomHolder.initViews(rootView);
            bottomHolder.setShowOrWatch(isShowOrWatch);
            if (getCurrentUserRoomInfo() != null) {
                bottomHolder.setCurrentUserRoomInfo(getCurrentUserRoomInfo());
            }
            addHolder(bottomHolder);
            if (conferenceLinkAllowed && getBottomHolderConfig().shouldSetViewMarginWhenConference()) {
                // 90 dp is converted to pixels for the current screen density before being passed
                // to setChatLayer.
                setChatLayer(PixelUtils.dip2px(getManager().context, 90.0F));
            }
        }
    }

    public void refreshGiftVisibility() {
        if (giftContainer != null) {
            // INVISIBLE keeps the gift area's space in the layout, so sibling views do not shift
            // when gifts are suppressed.
            giftContainer.setVisibility(isAvoidGift() ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Builds the translate/share popup once. First the holder is created, inflated and given room
     * state and any cached reward result. Then view references are taken from the inflated layout
     * and the listeners are wired. The PopupWindow is created last and handed to shareHolder.
     * Later calls stop at the null check.
     */
    public final void initTranslatePopup() {

        if (shareHolder == null) {
            shareHolder = new TranslateSharePopHolder(getManager());
            shareHolder.setRoomConfig(roomConfig);
            anchorView = View.inflate(getManager().getContext(), R.layout.live_translate_share_pop, null);
            shareHolder.initViews(anchorView);
            shareHolder.setShowOrWatch(isShowOrWatch);
            if (getCurrentUserRoomInfo() != null) {
                shareHolder.setCurrentUserRoomInfo(getCurrentUserRoomInfo());
            }
            if (rewardCheck != null) {
                this.onRewardCheckResult(rewardCheck);
            }
            addHolder(shareHolder);

            stateView = anchorView.findViewById(R.id.llTransContent);
            extraView = anchorView.findViewById(R.id.llShareContent);
            shareTitle = anchorView.findViewById(R.id.tvShareTitle);
            hintTextView = anchorView.findViewById(R.id.tvShareHint);
            gameHintView = anchorView.findViewById(R.id.llNoMore);
            roomView = anchorView.findViewById(R.id.rlTransOpenHint);
            imageSwitch = anchorView.findViewById(R.id.ivTransSwitch);
            // Html.fromHtml renders the markup in the string resource, so the hint can carry
            // styled text.
            hintTextView.setText(Html.fromHtml(getManager().getString(R.string.share_redpack_pop_hint)));


            translateSwitch = anchorView.findViewById(R.id.scTxt);
            translateSwitch2 = anchorView.findViewById(R.id.scVoice);

            translateSwitch2.setOnCheckedChangeListener(checkedChangeListener);
            translateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    EventTracker.trackEvent(getManager().getContext(), "chatroom_google_text_click");
                    // popupWindow is created further down in this method, before the popup can be
                    // shown, so it exists by the time the switch can fire. The popup closes first,
                    // then the toast appears on enable, then roomController receives the new
                    // state.
                    popupWindow.dismiss();
                    if (isChecked) {
                        getManager().showToastLong(R.string.live_translate_open_success_hint);
                    }
                    roomController.setTranslateEnabled(isChecked);
                }
            });

            imageSwitch.setClickedResId(R.mipmap.ic_checked_purple_24dp);
            imageSwitch.setNormalResId(R.mipmap.profile_icon_check);
            imageSwitch.setNormal(true);
            imageSwitch.setOnSwitchListener(new ImageSwitch.OnSwitchListener() {
                @Override
                public void onSwitch(boolean isNormal, ImageSwitch s) {
                    // The ImageSwitch state is saved under translate_pop_hint_tip_s each time the
                    // listener fires; with a null sharePreference the state is simply not saved.
                    if (sharePreference != null) {
                        sharePreference.putBoolean("translate_pop_hint_tip_s", isNormal);
                    }

                }
            });
            gameHintView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row toggles the same image switch, so the whole row acts as its
                    // hit area.
                    imageSwitch.setNormal(!imageSwitch.isNormal());
                }
            });
            popupWindow = PopupWindowUtils.buildPopWithAni(anchorView, -1, -2);
            shareHolder.setPopupWindow(popupWindow);
            shareHolder.setCancelable(false);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // On any dismissal the pop hint view is removed from layout and
                    // onTranslatePopDismissed is notified with this holder.
                    getPopHintView(LiveBottomHolder.this).setVisibility(View.GONE);
                    onTranslatePopDismissed(LiveBottomHolder.this);
                }
            });

        }
    }

    public void markTranslateTipShown() {
        // The flag lives on this instance, so a newly created holder records the hint with
        // CurrentUserManager once more.
        if (hasShowDoubleClickHint) {
            return;
        }

        hasShowDoubleClickHint = true;
        CurrentUserManager.setDoubleClickHintShown();
    }

    public void closeTranslateBeforeWatch() {
        // Acts only when the voice switch exists and is on, and only while bottomHolder reports a
        // conference.
        if (getBottomHolder() == null || translateSwitch2 == null || !translateSwitch2.isChecked()) {
            return;
        }

        if (getBottomHolder().isInConference()) {
            Logger3.log("closeTranslateBeforeWatchClose.anchorId=" + RoomInfoManager.INSTANCE.getAuthorUid() + "，roomId=" + RoomInfoManager.INSTANCE.getRoomId());
            // setChecked(false) on a checked switch fires checkedChangeListener, just as a user
            // toggle would.
            translateSwitch2.setChecked(false);
        }
    }

    public final void toggleTranslatePanel() {
        // Private rooms in show/watch mode use the lazily built popup, and initTranslatePopup must
        // run first because shareHolder is null until then. Every other case goes to
        // showTranslateSharePop with both flags false.
        if (isShowOrWatch && RoomInfoManager.INSTANCE.isPrivateLive()) {
            initTranslatePopup();

            shareHolder.showPopup();
        } else {
            showTranslateSharePop(false, false);
        }
    }

    public void onMirrorClick() {
        EventTracker.onEvent("mirror_button_click");

        // The new state is applied in order: a toast, storage through LiveUtils.setMirrorMode,
        // message 2040 to the manager carrying the boolean, then updateMirrorItem. Every receiver
        // therefore sees the already-flipped value.
        isMirrorOn = !isMirrorOn;

        if (isMirrorOn) {
            getManager().showToastSys(R.string.mirror_open);
        } else {
            getManager().showToastSys(R.string.mirror_close);
        }
        LiveUtils.setMirrorMode(getManager().getContext(), isMirrorOn);

        getManager().sendMessage(getManager().obtainMessage(2040, isMirrorOn));

        updateMirrorItem();
    }

    public final void updateMargins() {
        // Sets both the start/end pair and the left/right pair. Start and left get the side margin
        // (the twenty_dp resource in landscape, live_common_margin otherwise); end and right get
        // the tendp resource.
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomContainer.getLayoutParams();
        final int marginSide = getManager().getDimenForPixSize(isLandscape() ? R.dimen.twenty_dp : R.dimen.live_common_margin);
        layoutParams.setMarginStart(marginSide);
        layoutParams.setMarginEnd(getManager().getDimenForPixSize(R.dimen.tendp));
        layoutParams.rightMargin = getManager().getDimenForPixSize(R.dimen.tendp);
        layoutParams.leftMargin = marginSide;
        bottomContainer.setLayoutParams(layoutParams);
    }

    // region NetResult
    public void handleLoudSpeakGift(LiveGiftRequest liveGiftRequest) {
        // The gift display needs both giftHolder and a non-null request, but the request, even
        // when null, is always passed on to roomController.
        if (giftHolder != null && liveGiftRequest != null) {
            giftHolder.showLoudSpeakGift(liveGiftRequest, "onLoudSpeakResponse");
        }

        roomController.onLoudSpeakGift(liveGiftRequest);
    }
    // endregion

    public void setPageIndex(int index) {
        // Stored here and forwarded to giftHolder when present, so both keep the same page index.
        this.holderIndex = index;
        if (giftHolder != null) {
            giftHolder.setPageIndex(index);
        }
    }
}
