/*
 * Holds the state of the room a viewer is watching and drives entering it, leaving it,
 * reconnecting after network loss, first-recharge prompts and the storage permission hint. Most
 * work is handed to holders and to the manager, which gets numbered messages and posted runnables;
 * this class keeps the flags that link those calls. refreshRoomData sets up a room and connects,
 * while releaseRoom tears it down through releaseCommon and resets flags so the next room starts
 * clean. rejectConference, rejectConferenceIfNeeded, setCurrentMode and onNetworkChange share
 * localJoinPending and lastWatchTime, so a rejection made while offline is sent again once the
 * network returns, if the orientation is 0 and 30 seconds have not yet passed.
 */
package com.ixdevex.uplive.live.dc;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import com.aig.image.core.view.PPImageView;
import com.ixdevex.garuda.chatroom.proto.ConnectorSystem;
import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.uplive.common.StorageUtils;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.dc.holder.LiveBottomHolder;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.MallRechargeModel;
import com.ixdevex.uplive.live.model.MultiListRequest;
import com.ixdevex.uplive.live.model.RoomModel;
import com.ixdevex.uplive.live.model.event.ShowLiveGroupDialogEvent;
import com.ixdevex.uplive.live.model.json.UserInfoExtraInfo;
import com.ixdevex.uplive.live.monitor.LiveMonitorReportManager;
import com.ixdevex.uplive.live.permission.PermissHintDialog;
import com.ixdevex.uplive.live.player.LivePlayerDelegate;
import com.ixdevex.uplive.live.player.TextureRenderView;
import com.ixdevex.uplive.live.statistics.LiveRoomClientStatisticsReporter;
import com.ixdevex.uplive.live.utils.LiveMethodRecorder;
import com.ixdevex.uplive.live.utils.LiveTimerManager;
import com.ixdevex.uplive.live.widget.LiveFrameLayout;
import com.ixdevex.uplive.live.widget.VerticalViewPager;
import com.ixdevex.uplive.main.home.IWindowDialogUtil;
import com.ixdevex.uplive.model.db.LiveListModel;
import com.ixdevex.uplive.model.db.ProfileModel;
import com.ixdevex.uplive.model.json.ProfileSettingsModel;
import com.ixdevex.uplive.proto.RoomNormalMultiliveUsers;
import com.ixdevex.uplive.proto.feed.FeedRoomRecommendList;
import com.ixdevex.uplive.statistics.ClientStatisticsReporter;
import com.ixdevex.uplive.utils.NetworkUtils;
import com.ixdevex.uplive.utils.RtlUtils;
import kotlin.Unit;
import org.jetbrains.annotations.NotNull;
import unnamed.NetworkChangeEvent;
import unnamed.BaseHolder2;
import unnamed.DataCenter;
import unnamed.Logger3;
import unnamed.RoomStateCache;
import unnamed.DebugUtils;
import unnamed.CurrentUserManager;
import unnamed.LiveUtils;
import unnamed.StringFormatter;
import unnamed.EventBusHelper;
import unnamed.GiftPanelListener;
import unnamed.LandscapeDialogHolder;

/**
 * Extends DataCenter, whose fields such as manager, holders, roomInfo and roomModel are used
 * throughout; the manager is the target of every message and posted runnable here.
 */
public class LiveWatchDc extends DataCenter implements VerticalViewPager.PageChangeListener, GiftPanelListener, LiveFrameLayout.OnVertiacalScrollListener {

    public PPImageView backgroundImageView;
    public PPImageView anchorAvatar;

    public TextureRenderView renderView;

    public ViewGroup videoContainer;

    public View coverView;

    public PPImageView avatarImage;

    public View loadingView;

    /**
     * Room type used by the last recommend request; requestRecommendDataIfCan compares it with
     * getFeedRoomType(), and null always triggers a request.
     */
    public FeedRoomRecommendList.RoomModel recommendRoom;
    public boolean flingDisabled = false;

    /**
     * Only while this is true does updateHolderWithRoomInfo go on to call updateHolderRoomInfo.
     */
    public boolean isSetupPending = false;

    /**
     * Removed from the manager's queue by removeDelayedRunnable; while null, nothing is removed.
     */
    public Runnable delayedRunnable22;

    public MallRechargeModel mallRechargeModel;
    /**
     * A new holder is created on every updateFirstCharge call that reaches the dialog step, so
     * this keeps only the latest one.
     */
    public LandscapeDialogHolder bottomSheet;

    public LiveInnerFloatWindowManager floatWindowManager;

    /**
     * Cancelled in releaseRoom when non-null so it cannot fire after the room is left.
     */
    public LiveTimerManager.LiveTimerTask firstRechargeTimer;

    public ProfileModel profileModel;
    public boolean isGameInit;
    /**
     * Cleared in releaseRoom; while false, a restored network makes onNetworkChange send the
     * manager another entry message.
     */
    public boolean isIntoSuccess;
    /**
     * Source of the background view; while null, getBackgroundView returns null.
     */
    public IRoomController roomController;
    public boolean hasRequestUserInfo = false;
    // when set, the first-recharge treasure dialog is not shown
    public boolean suppressFirstRechargeDialog = false;
    /**
     * A single final instance, so releaseCommon can remove exactly this callback from the manager.
     */
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            liveMsgHolder.refresh();
        }
    };
    public int confirmState = 0;
    public boolean cndChanged = false;
    public boolean isConferencing = false;
    /**
     * Cleared in releaseRoom together with isIntoSuccess so the next room requests its list again.
     */
    public boolean hasRequestedMultiList = false;
    /**
     * Set only by rejectConference when the network is down, and consumed by
     * rejectConferenceIfNeeded.
     */
    public boolean localJoinPending = false;
    /**
     * Time of the offline rejection in milliseconds; it is reset to 0 whenever the pending flag is
     * consumed.
     */
    public long lastWatchTime = 0L;
    /**
     * Picks the jump type that refreshRoomData reports: 2 when entered by scrolling, 1 otherwise.
     */
    public boolean isScrollInto;



    public void releaseCacheOnRelogin() {
        Logger3.d("relogin","dc relogin \u6e05\u695a\u7f13\u5b58");
        // The PK uuid is cleared only while a PK is running; otherwise pkStatus is left alone.
        if (pkStatus != null && pkStatus.isPking()) {
            pkStatus.setUuid("");
        }
        topHolder.releaseData();

        liveMsgHolder.releaseData();
        liveMsgHolder.resetMessages();

        if(getFloatIconManager()!=null && getFloatIconManager().getAdBannerHolder()!=null){
            getFloatIconManager().getAdBannerHolder().releaseData();
        }

        // The gift holder can be absent, so it is null-checked before setMoneyLeft is called.
        if (liveMsgHolder.getGiftHolder()!=null){
            liveMsgHolder.getGiftHolder().setMoneyLeft();
        }
    }

    public void setContributionDisplay(boolean isOpen) {
        if (getTopHolder() != null) {
            getTopHolder().updateContributionDisplaySwitch(isOpen);
        } else {
            Logger3.d("LiveWatchDC", "getTopHolder==null");
        }
    }

    public final PPImageView getBackgroundView() {
        if (roomController != null) {
            return roomController.getBgView();
        }
        return null;
    }


    /**
     * Checks are made in a fixed order, so the first match wins: with the voice debug flag on, a
     * multi-live room still returns LIANMAI_VOICE, and a multi-live avatar room returns LIANMAI
     * because the multi-live check comes before the avatar check.
     */
    public FeedRoomRecommendList.RoomModel getFeedRoomType() {
        if (DebugUtils.isVoiceMultiRoom()) {
            return FeedRoomRecommendList.RoomModel.LIANMAI_VOICE;
        }
        if (isMultiLiveRoom()) {
            return FeedRoomRecommendList.RoomModel.LIANMAI;
        } else {
            if (RoomInfoManager.INSTANCE.isAvatarLiveRoom()) {
                return FeedRoomRecommendList.RoomModel.AVATAR_LIVE;
            }
            return FeedRoomRecommendList.RoomModel.LIVE;
        }
    }

    public void refreshRoomData(LiveListModel data) {
        LiveMethodRecorder.INSTANCE.record("watch_refresh_");
        // Set before handleRoomChange so the room change sees the flag.
        firstScrollToDestroyOld = true;
        if (streamSdkManager != null) {
            RoomInfoManager.INSTANCE.getMultiPk().setConference(streamSdkManager);
        }
        handleRoomChange(data);
        showLoadingView();
        loadAvatarPlaceholder();
        connect();
        // Loading is shown first and then hidden at once when a frame is already decoded, so it
        // stays visible only while no video is ready.
        if (LivePlayerDelegate.INSTANCE.isVideoDecoded()) {
            hideLoadingView();
            Logger3.d("LiveWatchDC", "video is ready,don't need show loading");
        }
        // The voice animation is on only when the list model exists and is a voice room or in
        // audio mode; a null model turns it off.
        showVoiceAnimation(RoomInfoManager.getLiveListModel() != null && (LiveUtils.isVoiceRoom(RoomInfoManager.getLiveListModel()) || RoomInfoManager.getLiveListModel().isAudioMode()));
        if (isScrollInto) {
            LiveRoomClientStatisticsReporter.INSTANCE.saveRoomJumpInto(2,
                    getRoomId(), getAuthorUid(), roomConfig.getFromPageSource(), -1, isVoiceLive(), getCurrentRoomInfo() == null ? 0 : getCurrentRoomInfo().getLiveModel(), getAuthorUid());
        } else {
            // A non-scroll entry reports the list position, or -1 when there is no list model; a
            // scroll entry always reports -1.
            int posistion = -1;
            if (RoomInfoManager.getLiveListModel() != null) {
                posistion = RoomInfoManager.getLiveListModel().getPosition();
            }
            LiveRoomClientStatisticsReporter.INSTANCE.saveRoomJumpInto(1,
                    getRoomId(), getAuthorUid(), roomConfig.getFromPageSource(), posistion, isVoiceLive(), getCurrentRoomInfo() == null ? 0 : getCurrentRoomInfo().getLiveModel(), getAuthorUid());
        }
        LiveMethodRecorder.INSTANCE.remove("watch_refresh_");
    }

    public void onTreasureBoxOpened(int awardStatus, int firstRechargeCompleted) {
        // Any value other than 1 does nothing; awardStatus is formatted into the success toast
        // text.
        if (firstRechargeCompleted == 1) {
            ClientStatisticsReporter.saveEvent("action_first_charge_treasure_box_open");
            manager.showToastShort(
                    StringFormatter.format(manager.getString(R.string.complete_treasure_success),awardStatus));
            showOrHideFirstRechargeLayout(false);

            CurrentUserManager.setFirstChargeShown(false);
        }
    }

    /*========================conference=========================*/
    public final void rejectConference() {
        // The message is always sent; when offline the rejection is also marked pending with a
        // timestamp, so rejectConferenceIfNeeded can send it again later.
        manager.sendEmptyMessage(7011);
        if (!NetworkUtils.networkIsValiable) {
            localJoinPending = true;
            lastWatchTime = System.currentTimeMillis();
        }
        if (CurrentUserManager.roomStatus != null) {
            // uidInMulti is reset to 0 only when the stored room status belongs to this room's
            // host.
            if (CurrentUserManager.roomStatus.getUid() == getHostUid()) {
                CurrentUserManager.roomStatus.setUidInMulti(0);
                Logger3.d("ChatEnterMulti", "LiveConfigs.roomStatus " + CurrentUserManager.roomStatus);
            }
        }
        Logger3.d("LiveWatchDC", "rejectConference networkIsValiable = " + NetworkUtils.networkIsValiable + buildRoomDescription());
    }

    /**
     * remindModel must be non-null, since its status is read at once. Any non-zero status marks
     * the prompt as shown even in landscape, which returns before any layout change. When the
     * dialog is suppressed, the entry layout stays visible but no dialog opens. With isStart the
     * treasure box always opens; otherwise status 4 opens the treasure box and every other
     * non-zero status opens the recharge tip.
     */
    public void updateFirstCharge(MallRechargeModel remindModel, boolean isStart) {
        mallRechargeModel = remindModel;
        Logger3.d("FirstRechargeShow", "updateFirstChargeTreasure mallRechargeModel status is:= " + remindModel.getStatus());
        if (remindModel.getStatus() != 0) {
            CurrentUserManager.setFirstChargeShown(true);
            if (isLandscape()) {
                return;
            }
            this.showOrHideFirstRechargeLayout(true);
            if (this.suppressFirstRechargeDialog) {
                return;
            }
            bottomSheet = new LandscapeDialogHolder();
            if (isStart) {
                ClientStatisticsReporter.saveEvent("action_first_charge_treasure_box_show");
                bottomSheet.showTreasureBox(manager,
                        remindModel, getAuthorUid(), getRoomName());
            } else {
                if (remindModel.getStatus() == 4) {
                    bottomSheet.showTreasureBox(manager,
                            remindModel, getAuthorUid(), getRoomName());
                } else {
                    bottomSheet.showRechargeTip(manager, remindModel, getAuthorUid(), getRoomName());
                }
            }
        } else {
            this.showOrHideFirstRechargeLayout(false);
            CurrentUserManager.setFirstChargeShown(false);
        }
    }

    public final void rejectConferenceIfNeeded() {
        // The pending flag is consumed only in orientation 0, and once consumed it is cleared
        // whether or not anything is sent. Example: a rejection made offline at time t and retried
        // at t+20 s is sent again after 500 ms; retried at t+45 s, it is dropped. Math.abs keeps a
        // clock that moved backwards within the window.
        if (localJoinPending && getOrientation() == 0) {
            localJoinPending = false;
            if (Math.abs(System.currentTimeMillis() - lastWatchTime) < 30 * 1000L) {
                manager.sendEmptyMessageDelayed(7011, 500);
                Logger3.d("LiveWatchDC", "rejectConferenceIfNeed  reject confence " + buildRoomDescription());
            }
            lastWatchTime = 0L;
        }
    }


    public void updateAnchorInfoList() {
        if (floatWindowManager != null) {
            floatWindowManager.updateAnchorInfoList(getLianMaiModels());
        }
    }

    public void releaseRoom(boolean isActivityFinish) {
        Logger3.d("LiveWatchDC", "release , isActivityFinish: " + isActivityFinish);

        // The quit report is made before roomInfo is set to null below.
        if (roomInfo != null && LiveMonitorReportManager.getInstance().isLiveMonitorEnabled()) {
            LiveMonitorReportManager.getInstance().getDataFactory().onQuitRoom();
        }

        hasRequestedMultiList = false;
        isIntoSuccess = false;

        releaseCommon();
        roomInfo = null;
        hasRequestUserInfo = false;
        initialized = false;
        hasRequestedPkInfo = false;

        // The leave event is recorded only for a non-zero room id, and before roomModel's ids are
        // zeroed further down.
        if (getRoomId() != 0) {
            ClientStatisticsReporter.INSTANCE.saveRoomLeave(isActivityFinish ? 1 : 2,
                    getRoomId(), getAuthorUid(), roomConfig.getFromPageSource());
        }

        clearHighLevelEnterRecords();

        isGameInit = false;
        RoomModel roomStatue = roomModel;
        if (roomStatue != null) {
            roomStatue.setUid(0);
            roomModel.setRoomId(0);
        }
        if (RtlUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                // Each holder is released in its own try block, so one that throws does not stop
                // the rest; the error is only logged.
                try {
                    holder.release();
                } catch (Exception e) {
                    Logger3.d("LiveWatchDC", "release erro " + holder + " msg = " + e.getMessage());
                }
            }
        }
        if (showPermissionHolder != null) {
            showPermissionHolder = null;
        }
        setRoomInfoModel(null);
        // The video layout is reset only when the activity stays alive for another room.
        if (!isActivityFinish) {
            updateVideoLayout(false);
        }
        // Removing and adding at index 0 puts the render view back as the bottom-most child of the
        // container.
        videoContainer.removeView(renderView);
        videoContainer.addView(renderView, 0);
        confirmState = 0;
        // -1 marks that no room is current until the next room is set up.
        currentRoomId = -1;
        cndChanged = false;
        RoomStateCache.getInstance().setCurrentRoom(null);
        handleGreedyIconVisible(false);
        if (firstRechargeTimer != null) {
            cancelLiveTimer(firstRechargeTimer);
        }
        releaseFloatWindow();
    }


    public void updateHolderWithRoomInfo() {
        UserInfoExtraInfo info = new UserInfoExtraInfo();
        // Guard level is copied only when both topHolder and the guardian holder exist; otherwise
        // the new extra info keeps its defaults. getCurrentRoomInfo() must not be null here.
        if (topHolder != null && getGuardianHolder() != null) {
            info.setGuardLevel(getGuardianHolder().getGuardLevel());
        } else {
            Logger3.d("LiveWatchDC", "updateHolderWithRoomInfo.GuardianHolder.isNull");
        }
        getCurrentRoomInfo().setExtroInfo(info);

        if (isSetupPending) {
            updateHolderRoomInfo();
        }
    }

    @Override
    public void hideRoomView() {
        super.hideRoomView();
        renderView.setVisibility(View.GONE);
    }

    /**
     * Returns false only when the author is not followed, a profile is loaded and a room model
     * exists; every other case returns true.
     */
    public boolean hasNoRoomOrAttention() {
        if (topHolder != null && topHolder.hasAttentionAuthor()) {
            return true;
        }
        if (profileModel == null) {
            return true;
        }
        if (roomModel != null) {
            return false;
        }
        return true;
    }

    /**
     * Hides both images and moves them a full screen away in opposite directions. Example: with a
     * 2000 px screen, the avatar goes to y = -2000 and the background to y = 2000.
     */
    public final void resetBackgroundPosition() {
        anchorAvatar.setAlpha(0.0f);
        backgroundImageView.setAlpha(0.0f);
        anchorAvatar.setY(RtlUtils.getScreenHeight(manager.getContext()) * -1);
        backgroundImageView.setY(RtlUtils.getScreenHeight(manager.getContext()));
    }

    public final void releaseCommon() {
        // The conference is destroyed only when the player type is empty or IJK video.
        if (LiveUtils.playerType.isEmpty() || LiveUtils.playerType.isVideoIjk()) {
            destroyConference();
        }
        cancelImageAnimations();
        pkStatus = null;

        dismissConferenceDialogs(true);
        manager.removeMessages(2078);
        manager.removeCallbacks(refreshRunnable);
        getConferenceLiveManager().release();
        fillGameLayoutHeight(false);
        containerView.removeAllViews();
        conferenceContainer.removeAllViews();
        Logger3.f("removeAllViews", "releaseCommon removeAllViews");

        // Every queued task in pendingTasks is removed from the manager so none runs against the
        // next room.
        for (Runnable delayedTask : pendingTasks) {
            manager.removeCallbacks(delayedTask);
        }
        closeLiveDialogs();
        showVoiceAnimation(false);
        currentMsg = null;
        userFight = null;
        // Called last so the mount and gift switches are back on and the voice flags are read
        // again from the profile.
        initProfileSettings();
    }


    public void dismissRoomPanel() {
        LiveBottomHolder holder = liveMsgHolder;
        if (holder != null) {
            holder.refreshBottomHolder();
        }
    }


    @Override
    public synchronized void onSystemUser(ConnectorSystem.SystemUser arg, LiveMsgModel msg, Constant.UserInfo info) {
        super.onSystemUser(arg, msg, info);
        if (getCurrentRoomInfo().isReportSwitch()) {
            if (RoomInfoManager.INSTANCE.isPermanentLive()) {
                if (info.getUId() != CurrentUserManager.getUid()) {
                    return;
                }
                if (info.getUId() == getAuthorUid()) {
                    return;
                }
                if (arg.getIsReconn()) {
                    return;
                }
                if (isPking()) {
                    return;
                }
                if (getSeatManager().getAvailableSeatList().size() > 0) {
                    sendMsgToManager(4500);
                }
            }
        }
    }

    public void hideCoverView() {
        if (coverView != null) {
            coverView.setVisibility(View.GONE);
        }
    }

    public void removeDelayedRunnable() {
        if (delayedRunnable22 != null) {
            manager.removeCallbacks(delayedRunnable22);
        }
    }

    public void hideLoadingView() {
        Logger3.d("LiveWatchDC", "LivePlayerDelegate hideLoadingView");
        // Fades run only for views still visible; the running animation is cancelled first so
        // repeated calls do not stack, and each fade takes 300 ms.
        if (avatarImage != null && avatarImage.getAlpha() > 0.0f) {
            avatarImage.animate().cancel();
            avatarImage.animate().alpha(0.0f).setDuration(300).start();
        }
        if (loadingView != null && loadingView.getAlpha() > 0.0f) {
            loadingView.animate().cancel();
            loadingView.animate().alpha(0.0f).setDuration(300).start();
        }
        hideCoverView();
    }


    /**
     * Example: if the last request used LIVE and the room is now LIANMAI, the types differ and a
     * new request is sent.
     */
    public final void requestRecommendDataIfCan(String from) {
        Logger3.d("LiveWatchDC", "requestRecommendDataIfCan from = " + from + ",feedRoomRecommendFlag = " + LiveUtils.feedRoomRecommendFlag + ",lastRequestModel = " + recommendRoom);
        //if cnd flag is on,or room type changed request data
        if (LiveUtils.feedRoomRecommendFlag || recommendRoom == null || recommendRoom != getFeedRoomType()) {
            manager.sendEmptyMessage(4166);
        }
    }

    @Override
    public void setCurrentMode(int currentMode) {
        super.setCurrentMode(currentMode);


        // A mode change may set the orientation to 0, so a rejection still pending is retried
        // here.
        rejectConferenceIfNeeded();
    }

    /**
     * Nothing happens in landscape. The hint appears only when it was never shown, the device is
     * not Android Q, storage permission is missing and the debug switch allows it. The dialog
     * holder is created once and reused, and the group dialog event is posted only when a dialog
     * was actually returned.
     */
    public void requestStoragePermissionIfNeeded() {
        boolean hasHintFirst = CurrentUserManager.hasStorageHintShown();
        boolean isStoragePermiss = LiveUtils.hasStoragePermission(manager);
        Logger3.d("LiveWatchDC", "requestStoragePermissIfNeed hasHintFirst =  " + hasHintFirst + " ,isStoragePermiss = " + isStoragePermiss);
        if (isLandscape()) {
            return;
        }
        if (!hasHintFirst && !StorageUtils.INSTANCE.isAndroidQ() && !isStoragePermiss && DebugUtils.isStorageHintEnabled()) {
            if (permissHintDialog == null) {
                permissHintDialog = new PermissHintDialog(manager);
            }
            Dialog dialog = permissHintDialog.showStoragePermissionFirstHint(new PermissHintDialog.OnPermissionHintListener() {
                @Override
                public void onAgreeClick(@NotNull PermissHintDialog.PermissionHint permissionHint) {
                    // Agreeing starts the storage permission request with request code 201.
                    LiveUtils.requestStoragePermission(manager, 201, true, true);
                }

                @Override
                public void onDisAgreeClick(@NotNull PermissHintDialog.PermissionHint permissionHint) {

                }
            });
            if (dialog != null) {
                IWindowDialogUtil.INSTANCE.pushToDialogQueue(dialog, 1016L, 10, "live", null, () -> Unit.INSTANCE);
                EventBusHelper.post(new ShowLiveGroupDialogEvent());
            }
        }
    }

    /**
     * Mount and gift display are always re-enabled. The voice flags change only when profile
     * settings exist, and a setting of 0 turns the sound on. getProfile() must not be null.
     */
    public final void initProfileSettings() {
        mountEnabled = true;
        giftEnabled = true;
        ProfileSettingsModel model = CurrentUserManager.getProfile().getProfileSettingsModel();
        if (model != null) {
            LiveUtils.mountVoiceFlag = model.getUserMountVoice() == 0;
            LiveUtils.giftVoiceFlag = model.getUserGiftVoice() == 0;
        }
    }

    @Override
    public void onNetworkChange(NetworkChangeEvent event) {
        super.onNetworkChange(event);
        Logger3.d("LiveWatchDC",
                "onNetworkChange \u7f51\u7edc\u6ce2\u52a8 available " + event.available + " roomType "
                + RoomInfoManager.getRoomType() + " isConferencing " + isConferencing + " rejectConferenceAfterNetWorkOKIfInList "
                + localJoinPending + "rejectConferenceTime " + lastWatchTime);
        // A lost network only goes through the base handling. On recovery: a pending rejection is
        // retried, multi-live, avatar and single-stream rooms ask for the multi-live user list
        // tagged with the event name, a failed room entry is tried again, and normal live or
        // silver game rooms send one more message.
        if (event.available) {
            rejectConferenceIfNeeded();
            if (isMultiLiveRoom() || RoomInfoManager.INSTANCE.isAvatarLiveRoom()
                    || RoomInfoManager.INSTANCE.isSingleStreamRoom()) {
                Logger3.d("LiveWatchDC",
                        "onNetworkChange \u7f51\u7edc\u6062\u590d,\u591a\u4eba\u623f\u5f53\u524d\u7528\u6237\u6b63\u5728\u8fde\u9ea6,\u68c0\u67e5\u4f4d\u7f6e\u4fe1\u606f getAuthorUid "
                        + getAuthorUid() + " getAuthorName " + getRoomName());
                MultiListRequest request = new MultiListRequest(true,
                        RoomNormalMultiliveUsers.Request.newBuilder().setRoomId(getRoomId()).build());
                request.setTag("onNetworkChange");
                manager.sendMessage(manager.obtainMessage(2048, request));
            }
            if (!isIntoSuccess) {
                manager.sendEmptyMessage(1026);
            }
            if (RoomInfoManager.INSTANCE.isNormalLive() || RoomInfoManager.isVideoSilverGameRoom()) {
                manager.sendEmptyMessage(4220);
            }
        }
    }
}
