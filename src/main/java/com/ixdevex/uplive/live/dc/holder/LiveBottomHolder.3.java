/*
 * Drives a live room's bottom control bar. It keeps lists of PopItemModel entries behind two
 * PopItemAdapter instances and, when media switches change, rewrites their icons, labels and
 * enabled flags, then refreshes the adapter. It also places one-shot overlays on the rlLive
 * container: a click hint and a double-click hint that start each other when removed, a gift-guide
 * check with a hide timer, and floating activity icons keyed by action type. Context, resources,
 * delayed posts and handler messages all come from getManager().
 */
package com.ixdevex.uplive.live.dc.holder;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.router.Router;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.adapter.PopItemAdapter;
import com.ixdevex.uplive.live.conference.LiveConferenceArrangementHolder;
import com.ixdevex.uplive.live.conference.LiveConferenceWatchArrangementHolder;
import com.ixdevex.uplive.live.custom.LudoMorePopInterface;
import com.ixdevex.uplive.live.dc.DcController;
import com.ixdevex.uplive.live.dc.holder.beautifyconfig.BeautifyConfig;
import com.ixdevex.uplive.live.dc.holder.pop.LiveMessageAvoidPop;
import com.ixdevex.uplive.live.manager.MediaStateManager;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.PopItemModel;
import com.ixdevex.uplive.live.model.RewardCheckResponse;
import com.ixdevex.uplive.live.model.WebpGiftModel;
import com.ixdevex.uplive.live.utils.LiveAPIConfigs;
import com.ixdevex.uplive.live.utils.LiveRemoteResourceUtils;
import com.ixdevex.uplive.utils.RemoteResourceUtils;
import com.ixdevex.uplive.utils.RtlUtils;
import java.util.List;

import unnamed.ActionPanelDialog;
import unnamed.BaseHolder2;
import unnamed.BottomViewsController;
import unnamed.CurrentUserManager;
import unnamed.DataCenter;
import unnamed.DebugUtils;
import unnamed.EventTracker;
import unnamed.ActivityNavigator;
import unnamed.GameHolder;
import unnamed.GradientDrawableUtils;
import unnamed.ItemClickListener;
import unnamed.LiveUtils;
import unnamed.Logger3;

/**
 * 底部布局
 */

public class LiveBottomHolder extends BaseHolder2 implements View.OnClickListener, MediaStateManager.StateChangeListener {
    /**
     * Room data source. Media switch state, gift models, the multi-live manager and the
     * pop-showing state are all read through it, so methods that dereference it expect it to be
     * set.
     */
    public DataCenter liveRoomPresenter;
    public RecyclerView bottomRecyclerView;
    public Button chatButton;
    public View showButton;
    public RecyclerView mainRecyclerView;
    public PopItemAdapter popItemAdapter;
    public PopItemAdapter gameRoomPopAdapter;
    public PopItemModel giftPopItem;
    public PopItemModel beautyItem;
    public PopItemModel mirrorItem;//底部More 镜像翻转
    public PopItemModel filterItem;
    public PopItemModel moreBtnItem;
    public PopItemModel badgePopItem;
    public PopItemModel pendingItem;
    public PopItemModel voiceItem;
    /**
     * Backs popItemAdapter; removePopItemByType and removeVoiceLiveItems edit it in place.
     */
    public List<PopItemModel> popItems;
    /**
     * Searched by findPopItem, and copied whole into bottomPopItems by setBottomIconsVisible.
     */
    public List<PopItemModel> allPopItems;
    public List<PopItemModel> bottomPopItems;
    /**
     * Backs gameRoomPopAdapter; removePopItemByType edits it alongside popItems.
     */
    public List<PopItemModel> cachedItems;
    public PopupWindow popupWindow;
    public GameHolder gameHolder;
    public GiftActionListener giftHolder;
    public RoomController roomController;
    public ViewGroup bottomContainer;
    public View rootView;
    public View hintView;
    public View inviteFloatView;
    public View floatingView;
    public View rechargeFloatView;
    /**
     * Read by updateMirrorItem to choose the open or close label.
     */
    public boolean isMirrorOn;
    /**
     * Compared with 3 in showDoubleClickHint: 2 or less logs and skips, 3 or more lets the hint
     * show.
     */
    public int clickCount;
    /**
     * While true, showDoubleClickHint returns at once; removeFloatHint clears it before calling
     * that method.
     */
    public boolean clickHintShowing;
    /**
     * Set the first time the double-click hint is built, so this instance inflates it at most
     * once.
     */
    public boolean hasShowDoubleClickHint;
    public DcController dcController;
    public View doubleClickHintView;
    public boolean isDoubleClickHintShown;
    private static final long DOUBLE_CLICK_HINT_DELAY_MILLIS = 3000;

    public View clickHintView;
    /**
     * Created lazily by scheduleHintHide and reused, so removeCallbacks can cancel the pending
     * copy.
     */
    public Runnable hideHintRunnable;
    /**
     * Posted by showDoubleClickHint without a null check, so it has to be assigned before that
     * method reaches its show branch.
     */
    public Runnable hideDoubleClickRunnable;

    public View anchorView;
    public View giftGuideAnchor;//礼物图标 弹出礼物使用说明的
    public View bottomAnchorView;
    public BottomViewsController bottomViewsController;
    /**
     * showGiftGuide returns true only when this is set and a qualifying gift exists.
     */
    public boolean canShowGiftGuide;
    public PopItemModel soundItemBottom;
    public BottomIconHolder bottomIconHolder;
    public boolean isBottomBtnShowing;

    public TextView tvCount;
    public LinearLayout btnContainer;
    public ActionPanelDialog actionPanelDialog;

    public LudoMorePopInterface ludoMorePopInterface;
    public BeautifyConfig beautifyConfig;
    public LiveMessageAvoidPop messageAvoidPop;
    public long lastActionTime;
    public boolean hasLiveStarted;
    public final String cacheKey;
    /**
     * setBottomIconsVisible stores its argument here before calling refreshGameState.
     */
    public boolean hideAfterPop;
    public final String TAG_FLAG;
    public final String TAG_LOGER;

    public String logTag;
    public LiveRoomTitleModifyHolder titleModifyHolder;
    public LiveConferenceArrangementHolder conferenceArrangementHolder;
    public LiveConferenceWatchArrangementHolder conferenceWatchHolder;

    /**
     * Cleared by updateViewIfInputGone after the bottom button layout is refreshed.
     */
    public boolean bottomBtnsShown;

    /**
     * Goes ahead only when the icon holder exists, its model allows a hint and canShowGameHint
     * agrees. onBottomIconShown is then run 500 ms later through the manager's handler. The lambda
     * captures the parameter rather than the field, so reassigning this.bottomIconHolder in the
     * meantime does not change which holder is passed.
     */
    public final void showCrowdFoundingHint(BottomIconHolder bottomIconHolder) {
        if (bottomIconHolder != null
                && bottomIconHolder.getModel().getCanShowHint()) {
            boolean canShowHint = canShowGameHint();
            Logger3.d(logTag, "showCrowedFoundingHint key" + canShowHint);
            if (canShowHint) {
                Logger3.d(logTag, "showCrowedFoundingHint----> is same icon = " + (this.bottomIconHolder == bottomIconHolder));
                getManager().postDelayed(() -> {
                    onBottomIconShown(bottomIconHolder);
                }, 500L);
            }
        }
    }

    /**
     * Does nothing when the mirror item or adapter is null. The adapter is not told which position
     * changed, so the whole list is refreshed.
     */
    public void updateMirrorItem() {
        if (mirrorItem != null && popItemAdapter != null) {
            int resId = isMirrorOn
                    ? R.string.live_chat_more_mirror_open
                    : R.string.live_chat_more_mirror_close;
            mirrorItem.setTxtResId(resId);
            popItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Linear scan of allPopItems that returns the first entry with the given type. When types
     * repeat, later ones are never found. Returns null for an empty list or no match.
     */
    public final PopItemModel findPopItem(int type) {
        if (RtlUtils.isNotEmpty(allPopItems)) {
            for (PopItemModel popItemModel : allPopItems) {
                if (popItemModel.getType() == type) {
                    return popItemModel;
                }
            }
        }
        return null;
    }

    /**
     * Detaches the click hint only when it is attached to a ViewGroup and the activity is not
     * finishing. Any exception is printed and swallowed.
     */
    public final void removeFloatHint() {
        try {
            if (clickHintView != null && clickHintView.getParent() instanceof ViewGroup
                    && !getManager().getContext().isFinishing()) {
                ((ViewGroup) clickHintView.getParent()).removeView(clickHintView);
                // Must be cleared before the next call, because showDoubleClickHint returns early
                // while this flag is true. Removing one hint can therefore bring up the
                // double-click hint.
                clickHintShowing = false;
                showDoubleClickHint();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only when no click hint is showing, this instance has not shown the hint yet, and
     * clickCount is at least 3. Both the local flag and CurrentUserManager are marked before
     * inflation. If inflation throws, the hint is still treated as shown and is not retried here.
     */
    public final void showDoubleClickHint() {
        if (clickHintShowing) {
            Logger3.d(logTag, "showDoubleClickHint isShowDoubleClickHint return ");
            return;
        }
        Logger3.d(logTag, "showDoubleClickHint hasShowClickHint = " + hasShowDoubleClickHint
                + " ,watchLiveCount = " + clickCount);
        if (!hasShowDoubleClickHint && clickCount >= 3) {
            hasShowDoubleClickHint = true;
            CurrentUserManager.markDoubleClickHintShown();
            ViewGroup hostView = rootView.findViewById(R.id.rlLive);
            // Inflated against hostView with attachToRoot false, so the layout is resolved against
            // the host, but the view is added explicitly below with MATCH_PARENT in both
            // directions.
            doubleClickHintView = LayoutInflater.from(getManager().getContext())
                    .inflate(R.layout.live_click_hide_hint, hostView, false);
            PPImageView showHintIcon = doubleClickHintView.findViewById(R.id.ppHintIcon);
            showHintIcon.setAutoPlayUrl(LiveRemoteResourceUtils.GESTURE_ICON_ON_DOUBLE_CLICK);
            TextView tvHint = doubleClickHintView.findViewById(R.id.txtClickHideHint);
            if (tvHint != null) {
                tvHint.setText(R.string.double_click_hint);
            }
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            hostView.addView(doubleClickHintView, params);
            isDoubleClickHintShown = true;
            // A tap hands this holder to onDoubleClickHintClicked instead of removing the view
            // directly.
            doubleClickHintView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onDoubleClickHintClicked(LiveBottomHolder.this);
                }
            });
            // Schedules the automatic hide DOUBLE_CLICK_HINT_DELAY_MILLIS after the hint is added.
            getManager().postDelayed(hideDoubleClickRunnable, DOUBLE_CLICK_HINT_DELAY_MILLIS);
        } else {
            Logger3.d(logTag, "showDoubleClickHint has not show hint or watchLiveCount is less than 3");
        }
    }

    /**
     * Always stores the flag and refreshes game state. The item edit below runs only in debug
     * builds: visible adds item type 30 if it is absent, hidden removes it. Only an actual change
     * triggers the rebuild.
     */
    public void setBottomIconsVisible(boolean visible) {
        this.hideAfterPop = visible;
        refreshGameState();

        if (DebugUtils.isDebug()) {
            boolean needUpdate = false;
            if (visible) {
                if (!hasPopItem(30)) {
                    addBottomItem(30);
                    needUpdate = true;
                }
            } else {
                needUpdate = removeHiddenPopItem(30);
            }
            if (needUpdate) {
                // Clear then addAll makes bottomPopItems an exact copy of allPopItems, including
                // the add or removal just made, before the init-icons flag is updated.
                this.bottomPopItems.clear();
                this.bottomPopItems.addAll(this.allPopItems);
                updateInitIconsFlag();
            }
        }
    }

    /**
     * Each button slot is start margin plus end margin plus icon width. The usable width is the
     * screen width minus both containers' paddings, minus padding and measured width of the chat
     * and show buttons when they are VISIBLE. The result is the usable width divided by (slot +
     * minMarginDimens), floored. Example: screen 1080, paddings 40, visible chat button 16+16+200,
     * giving 808. With a slot of 10+10+80 and minMargin 20, that is 808/120 = 6. Any exception,
     * including division by zero, returns defaultCount. The result is not clamped.
     */
    public final int calculateBtnColumnCount(int minMarginDimens, int defaultCount) {
        try {
            // When this flag is set, 6 is returned without measuring anything.
            if (LiveUtils.useFixedBtnColumns) {
                return 6;
            }

            int btnItemMarginStart = getManager().getDimenForPixSize(R.dimen.live_btns_margin_left);
            int btnItemMarginEnd = getManager().getDimenForPixSize(R.dimen.live_btns_margin_left);
            int btnItemWidth = getManager().getDimenForPixSize(R.dimen.live_icon_width_height);
            int btnWidth = btnItemMarginStart + btnItemMarginEnd + btnItemWidth;

            Logger3.log("btnItemMarginStart=" + btnItemMarginStart + ",btnItemMarginEnd=" + btnItemMarginEnd + ",btnItemWidth=" + btnItemWidth + ",btnWidth=" + btnWidth);

            int avaliableWidth = RtlUtils.getScreenWidth(getManager().getContext());
            int screenWidth = avaliableWidth;
            int paddingStart = this.btnContainer.getPaddingStart();
            int paddingEnd = this.btnContainer.getPaddingEnd();
            int llChatContatinerStart = bottomContainer.getPaddingStart();
            int llChatContatinerEnd = bottomContainer.getPaddingEnd();
            avaliableWidth -= (paddingStart + paddingEnd + llChatContatinerStart + llChatContatinerEnd);

            Logger3.log("avaliableWidth=" + avaliableWidth + ",screenWidth=" + screenWidth +
                    ",paddingStart=" + paddingStart + ",paddingEnd=" + paddingEnd +
                    ",llChatContatinerStart=" + llChatContatinerStart
                    + ",llChatContatinerEnd=" + llChatContatinerEnd);

            if (this.chatButton.getVisibility() == View.VISIBLE) {
                int btnChatStart = this.chatButton.getPaddingStart();
                int btnChatEnd = this.chatButton.getPaddingEnd();
                // getMeasuredWidth is 0 before the first measure, so calling this earlier
                // subtracts only the button's padding.
                int btnChatWidth = this.chatButton.getMeasuredWidth();
                avaliableWidth -= (btnChatStart + btnChatEnd + btnChatWidth);

                Logger3.log("avaliableWidth=" + avaliableWidth + ",btnChatStart" + btnChatStart
                        + ",btnChatEnd=" + btnChatEnd + ",btnChatWidth=" + btnChatWidth);
            }

            if (this.showButton.getVisibility() == View.VISIBLE) {
                int btnShowStart = this.showButton.getPaddingStart();
                int btnShowEnd = this.showButton.getPaddingEnd();
                int btnShowWidth = this.showButton.getMeasuredWidth();
                avaliableWidth -= (btnShowStart + btnShowEnd + btnShowWidth);

                Logger3.log("avaliableWidth=" + avaliableWidth + ",btnShowStart" + btnShowStart
                        + ",btnShowEnd=" + btnShowEnd + ",btnShowWidth=" + btnShowWidth);
            }
            return avaliableWidth / (btnWidth + minMarginDimens);
        } catch (Exception e) {
            return defaultCount;
        }

    }

    /**
     * Same guards as removeFloatHint. After the double-click hint is detached it calls
     * showClickHint, so the two hints hand off to each other.
     */
    public final void removeDoubleClickHint() {
        try {
            if (doubleClickHintView != null && doubleClickHintView.getParent() instanceof ViewGroup
                    && !getManager().getContext().isFinishing()) {
                ((ViewGroup) doubleClickHintView.getParent()).removeView(doubleClickHintView);
                isDoubleClickHintShown = false;
                showClickHint();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Open popups are dismissed first. The confirm button records the event, sends message 7020 to
     * the manager and closes the dialog. The other button only closes it. Each listener calls
     * dismiss itself.
     */
    public void showEndConferenceDialog() {
        dismissPopups();
        Logger3.d(logTag, "showEndConferenceDialog getAuthorUid= " + getAuthorUid());
        getManager().showAlert(R.string.multi_disconnect_hint_title, R.string.stopconference_confirm, R.string.confernce_stop, R.string.confernce_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventTracker.onEvent("chatroom_videochat_user_end");
                        getManager().sendEmptyMessage(7020);
                        dialog.dismiss();
                        Logger3.d(logTag, "showEndConferenceDialog 用户主动下麦 request uid leave " + CurrentUserManager.getUid() + " getAuthorUid " + getAuthorUid());
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Logger3.d(logTag, "showEndConferenceDialog dismiss  getAuthorUid= " + getAuthorUid());
                    }
                });
    }

    /**
     * Does nothing without a reward holder. The share title is updated before the result is passed
     * on, and badge visibility is updated last so it reflects the new result.
     */
    public final void onRewardCheckResult(RewardCheckResponse response) {
        if (getRewardHolder() != null) {
            updateShareTitle();
            getRewardHolder().onRewardCheck(response);
            updateBadgeVisibility();
        }
    }

    /**
     * 关闭浮层view
     *
     * @param actionType 活动类型
     */
    public void removeFloatIcon(int actionType) {
        // Any other action type leaves view null and nothing happens. The matching field keeps its
        // reference after the view is detached.
        View view = null;
        // 850 累计充值, 840 邀请裂变, 800 转盘
        if (actionType == 850) {
            view = rechargeFloatView;
        } else if (actionType == 840) {
            view = inviteFloatView;
        } else if (actionType == 800) {
            view = floatingView;
        }
        if (null != view && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Null-guarded, so it is harmless to call before the controller exists.
     */
    public final void dismissChatPop() {
        if (bottomViewsController != null) {
            bottomViewsController.dismiss();
        }
    }

    /**
     * The sound state is read once. It picks the bottom icon, then goes with the voice state to
     * the game holder under the key "SoundSwitch_update". The game holder is notified even when
     * soundItemBottom is null.
     */
    public final void updateSoundSwitch() {
        boolean soundSwitch = liveRoomPresenter.getMediaStateManager().isSoundSwitch();
        if (soundItemBottom != null) {
            soundItemBottom.setIconResId(soundSwitch ? R.mipmap.live_icon_sound_bottom
                    : R.mipmap.live_icon_sound_bottom_s);
            Logger3.d(logTag, "updateSoundSwitch soundSwitch = " + soundSwitch + " soundItemBottom = " + soundItemBottom);
        }
        GameHolder gameHolder = this.gameHolder;
        if (gameHolder != null) {
            gameHolder.onSwitchUpdate("SoundSwitch_update", liveRoomPresenter.getMediaStateManager().isVoiceSwitch(), soundSwitch);
        }
    }

    /**
     * 创建悬浮icon
     *
     * @param actionType 活动类型
     * @return floating icon view
     */
    public final View createFloatIcon(final int actionType) {
        View floatIconView = LayoutInflater.from(getManager().getContext()).inflate(R.layout.live_float_icon_common, null);
        floatIconView.findViewById(R.id.ivClose).setOnClickListener(new ItemClickListener() {
            @Override
            public void onClicked(View v) {
                super.onClicked(v);
                removeFloatIcon(actionType);
            }
        });
        PPImageView ivIcon = floatIconView.findViewById(R.id.ivIcon);
        if (actionType == 850) {
            ivIcon.setAutoPlayUrl(RemoteResourceUtils.INSTANCE.getCUMULATIVE_RECHARGE_IOCN_ANIM_URL());
        } else if (actionType == 840) {
            ivIcon.setAutoPlayUrl(RemoteResourceUtils.INSTANCE.getINVITE_FISSION_IOCN_ANIM_URL());
        } else if (actionType == 800) {
            ivIcon.setImageURI(Uri.parse("res:///" + R.mipmap.haya_live_icon_turntable));
        }
        ivIcon.setOnClickListener(new ItemClickListener() {
            @Override
            public void onClicked(View v) {
                super.onClicked(v);
                if (actionType == 850) {//充值
                    // The recharge and invite targets check LiveUtils.isJumpBlocked before
                    // navigating. The turntable opens without that check.
                    if (LiveUtils.isJumpBlocked(getManager().getContext())) {
                        return;
                    }
                    Router.create("router://scheme.ixdevex.module/recharge/recharge_accumulate_activity").open(getManager().getContext());
                } else if (actionType == 840) {
                    if (LiveUtils.isJumpBlocked(getManager().getContext())) {
                        return;
                    }
                    ActivityNavigator.openWebView(getManager().context, LiveAPIConfigs.getH5InviteFriendUrl());
                } else if (actionType == 800) {
                    openTurntable();
                }
            }
        });
        TextView tvHint =
                (TextView) floatIconView.findViewById(R.id.tvHint);
        // The label is shown only for 850 and 840, with a left-to-right two-color gradient and
        // radius 4. Every other type hides it with GONE.
        if (tvHint != null) {
            if (actionType == 850
                    || actionType == 840) {
                GradientDrawableUtils.Builder gradientBuilder = new GradientDrawableUtils.Builder();
                gradientBuilder.radius = 4.0F;
                gradientBuilder.orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                if (actionType == 850) {
                    gradientBuilder.setColors(Color.parseColor("#FF8E57"), Color.parseColor("#FF375F"));
                } else {
                    gradientBuilder.setColors(Color.parseColor("#FF8534"), Color.parseColor("#FF4B32"));
                }
                GradientDrawableUtils.apply(tvHint, gradientBuilder);
                tvHint.setVisibility(View.VISIBLE);
            } else {
                tvHint.setVisibility(View.GONE);
            }
        }
        return floatIconView;
    }


    /**
     * 检测是否要弹出礼物引导浮层
     * 未显示其他Pop时才弹出
     **/
    public boolean showGiftGuide() {
        // Checks run in order and any failure returns false without touching the hide timer. It
        // requires hasVisiblePop() to be true, a viewer rather than a broadcaster, a non-empty
        // gift list, no pop showing in dcController, a visible holder and the user-level
        // gift-guide switch.
        Logger3.d(logTag, "showGiftGuide isVisible = " + isVisible + "," + "isLandscape = " + isLandscape());
        if (!hasVisiblePop()) {
            return false;
        }
        if (isShowOrWatch || RtlUtils.isEmpty(liveRoomPresenter.getGiftModels())) {
            return false;
        }
        boolean isAnyPopShowing = dcController != null && dcController.hasPopShowing();
        if (isAnyPopShowing) {
            Logger3.d(logTag, "showGiftGuide isAnyPopShowing = true");
            return false;
        }
        if (!isVisible()) {
            return false;
        }
        if (!CurrentUserManager.isGiftGuideEnabled()) {
            return false;
        }
        // Example of the last-match rule: a plain type-16 gift sets hasGift true. A later type-16
        // WebpGiftModel whose animation cannot show sets it back to false, so the result is false.
        // Only gifts passing shouldShowNormal take part.
        List<GiftModel> allModels = liveRoomPresenter.getGiftModels();
        boolean hasGift = false;
        // 以最后一个符合条件的礼物为准
        for (GiftModel giftModel : allModels) {
            if (giftModel != null) {
                if (16 == giftModel.getType()) {
                    if (giftModel.shouldShowNormal()) {
                        if (!(giftModel instanceof WebpGiftModel)) {
                            hasGift = true;
                            continue;
                        }
                        WebpGiftModel webpGiftModel = (WebpGiftModel) giftModel;
                        // The cache check runs first so getCouldAnimShow reports the state after
                        // that check.
                        webpGiftModel.checkGiftResInCache();
                        hasGift = webpGiftModel.getCouldAnimShow();
                    }
                }
            }
        }
        // On success, the 70 s hide timer is restarted before returning true.
        if (hasGift && canShowGiftGuide) {
            scheduleHintHide();
            return true;
        }
        return false;
    }


    /**
     * The multi-live state report runs whenever this is a multi-person room, even when the adapter
     * is missing. Icon and enabled flags change only when both giftPopItem and the adapter exist.
     */
    public void updateVideoSwitch() {
        boolean videoSwitch = liveRoomPresenter.getMediaStateManager().isVideoSwitch();
        if (RoomInfoManager.INSTANCE.isMultiLiveRoom()) {//如果是多人
            liveRoomPresenter.getMultiLiveManager().reportSelfMediaState("updateVideoSwitch");
        }

        if (giftPopItem != null && popItemAdapter != null) {
            giftPopItem.setIconResId(
                    videoSwitch ? R.mipmap.live_type_video : R.mipmap.live_drawer_icon_microphone_s);

            // Beauty, mirror and filter follow the video switch, so they are disabled whenever
            // video is off.
            if (beautyItem != null) {
                beautyItem.setEnable(videoSwitch);

            }
            if (mirrorItem != null) {
                mirrorItem.setEnable(videoSwitch);
            }
            if (filterItem != null) {
                filterItem.setEnable(videoSwitch);
            }
            popItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes only the first item with the given type from each list. Iterator.remove avoids a
     * ConcurrentModificationException during the scan. Each adapter is refreshed whenever its list
     * was non-empty, even if nothing matched. Exceptions are printed and swallowed.
     */
    public void removePopItemByType(int type) {
        try {
            if (popItemAdapter != null && bottomRecyclerView != null && RtlUtils.isNotEmpty(popItems)) {
                java.util.Iterator<PopItemModel> iterator = popItems.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getType() == type) {
                        iterator.remove();
                        break;
                    }
                }
                popItemAdapter.notifyDataSetChanged();
            }

            if (gameRoomPopAdapter != null && RtlUtils.isNotEmpty(cachedItems)) {
                java.util.Iterator<PopItemModel> iterator = cachedItems.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getType() == type) {
                        iterator.remove();
                        break;
                    }
                }
                gameRoomPopAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only in portrait, only with no room pop showing and only when the anchor exists.
     * showGiftGuideHint is posted to the anchor's message queue rather than called inline.
     */
    public void showGiftGuidePop() {
        Logger3.d(LiveBottomHolder.this.logTag, "showGiftGuidePop isLandscape = " + isLandscape());
        if (!liveRoomPresenter.hasPopShowing() && giftGuideAnchor != null && !isLandscape()) {
            giftGuideAnchor.post(() -> showGiftGuideHint());
        }
    }

    /**
     * Runs only for voice-live rooms. Unlike removePopItemByType, it removes every item of type 5
     * or 4, not just the first, and skips null entries.
     */
    public void removeVoiceLiveItems() {
        try {
            if (roomInfo != null && popItemAdapter != null && roomInfo.isVoiceLive() && RtlUtils.isNotEmpty(popItems)) {
                java.util.Iterator<PopItemModel> iterator = popItems.iterator();
                while (iterator.hasNext()) {
                    PopItemModel itemModel = iterator.next();
                    if (itemModel != null && (itemModel.getType() == 5 || itemModel.getType() == 4)) {
                        iterator.remove();
                    }
                }
                popItemAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The pending callback is removed before posting again, so repeated calls restart one
     * countdown instead of stacking. Calls at 0 s and 30 s give a single run at 100 s. Errors are
     * logged and swallowed.
     */
    public void scheduleHintHide() {
        try {
            if (hideHintRunnable == null) {
                hideHintRunnable = () -> {
                    scheduleAutoHide();
                };
            }
            getManager().removeCallbacks(hideHintRunnable);
            getManager().postDelayed(hideHintRunnable, 70000L);
        } catch (Exception e) {
            Logger3.error(e);
        }
    }

    /**
     * roomController is used without a null check. Only when bottom buttons are allowed does it
     * refresh their layout, send message 1008 with FALSE and clear bottomBtnsShown.
     */
    public final void updateViewIfInputGone() {
        Logger3.d(logTag, "updateViewIfInputGone canShowBottomBtns = " + roomController.canShowBottomBtns());
        if (roomController.canShowBottomBtns()) {
            refreshBottomButtonsLayout();
            getManager().sendMessage(getManager().obtainMessage(1008, Boolean.FALSE));
            bottomBtnsShown = false;
        }
    }

    /**
     * Removes the type 7 item first. The video switch is reset and redrawn only for non-voice
     * rooms that have a gift item, and the voice switch only when voiceItem exists. Each reset is
     * followed by its update so the icons match the manager state.
     */
    public final void resetSwitchesOnStop() {
        removePopItemByType(7);
        if (giftPopItem != null && roomInfo != null && !roomInfo.isVoiceLive()) {
            liveRoomPresenter.getMediaStateManager().resetVideoSwitch();
            updateVideoSwitch();
        }
        if (voiceItem != null) {
            liveRoomPresenter.getMediaStateManager().resetVoiceSwitch();
            updateVoiceSwitch();
        }
    }

    /**
     * Forwarded only when a gift action listener is set. The buttons and messages then become
     * INVISIBLE, which keeps their layout space, unlike GONE.
     */
    public void onChildAction(int action, int data) {
        if (giftHolder != null) {
            giftHolder.handleAction(action, data);
            setBtnsAndMsgVisibility(View.INVISIBLE);
        }
    }

}
