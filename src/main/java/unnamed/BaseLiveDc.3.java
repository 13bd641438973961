/*
 * Acts as the abstract base controller of a live room screen: it holds the room's shared state,
 * such as the room model and config, PK status, holders, stream manager and dialogs, and reacts to
 * bus events delivered on the main thread. Each event either updates that state and then tells
 * every registered holder, or hands an action to the hosting screen as a numbered message through
 * the inherited manager handler. Many methods call straight through fields and getters such as
 * topHolder, profilePop or liveMsgHolder, so those must be set before such calls or events arrive.
 * Empty hook methods and getRoomIdInternal give subclasses default behaviour to override.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleOwner;
import com.ixdevex.game.service.view.PPGameSliverInterface;
import com.ixdevex.garuda.chatroom.proto.ConnectorSystem;
import com.ixdevex.garuda.chatroom.proto.ConnectorUser;
import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.garuda.chatroom.proto.extend.UserRedpacketMsg;
import com.ixdevex.pplive.stream.VideoProcessor;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.live.base.BaseliveDCConfig;
import com.ixdevex.uplive.live.capture.CapturePlaybackDialog;
import com.ixdevex.uplive.live.dc.StickerContainer;
import com.ixdevex.uplive.live.dc.holder.HalfScreenWindowHolder;
import com.ixdevex.uplive.live.dc.holder.LiveAudioInputHolder;
import com.ixdevex.uplive.live.dc.holder.LiveAvatarLinkHolder;
import com.ixdevex.uplive.live.dc.holder.LiveBottomHolder;
import com.ixdevex.uplive.live.dc.holder.LiveGPTResultBubbleHolder;
import com.ixdevex.uplive.live.dc.holder.LiveGestureHintHolder;
import com.ixdevex.uplive.live.dc.holder.LiveTopHolder;
import com.ixdevex.uplive.live.dc.holder.LiveUnityGameHolder;
import com.ixdevex.uplive.live.dc.holder.floaticon.LiveFloatIconManagerHolder;
import com.ixdevex.uplive.live.dc.holder.luckypag.LiveLuckyPagWinnerResultHolder;
import com.ixdevex.uplive.live.floatingwindow.PkMsgUtils;
import com.ixdevex.uplive.live.manager.TranslateManager;
import com.ixdevex.uplive.live.manager.conference.ConferenceLiveManager;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.GiftPopShowOrHide;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.LiveRankEvent;
import com.ixdevex.uplive.live.model.LiveStartEvent;
import com.ixdevex.uplive.live.model.PkEvent;
import com.ixdevex.uplive.live.model.PkStatus;
import com.ixdevex.uplive.live.model.RoomConfig;
import com.ixdevex.uplive.live.model.RoomInfoResponse;
import com.ixdevex.uplive.live.model.RoomModel;
import com.ixdevex.uplive.live.model.TransActionResponse;
import com.ixdevex.uplive.live.model.event.CaptureShareShowEvent;
import com.ixdevex.uplive.live.model.event.DiamondDialogEvent;
import com.ixdevex.uplive.live.model.event.ExchangeCoinEvent;
import com.ixdevex.uplive.live.model.event.LiveStartModifySuccess;
import com.ixdevex.uplive.live.model.event.LuckyGiftNumberOneLiveEvent;
import com.ixdevex.uplive.live.permission.PermissHintDialog;
import com.ixdevex.uplive.live.stream.IStreamSdkManagerInterface;
import com.ixdevex.uplive.model.db.LiveRedpacInfo;
import com.ixdevex.uplive.proto.MallMountInfo;
import com.ixdevex.uplive.utils.NetworkUtils;
import com.ixdevex.uplive.utils.RtlUtils;
import com.ixdevex.uplive.utils.download.Task;
import com.ixdevex.uplive.widget.CircleProgressView;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseLiveDc extends BaseController implements LiveRoomCallback, LiveSessionListener, GiftPanelListener, PkStateListener, ExchangeListener, RoomLifecycleListener, ConferenceListener, ShareListener, LiveEventListener {
    /**
     * Static, so every controller shares this one value; changing it affects all instances at
     * once.
     */
    public static long defaultDelay = 300L;

    public String logTag;

    public final BaseliveDCConfig dcConfig;
    public GiftModel giftModel;
    public RoomModel roomModel;
    public SharedPreferences preferences;
    public boolean waitingFlag;
    public boolean isMessageHandled;
    /**
     * Volatile so that a status object written on one thread is seen by others; parsePkTheme hands
     * this same instance to the PK theme parser.
     */
    public volatile PkStatus pkStatus;
    public MallMountInfo.MountInfo mountInfo; // 坐骑信息
    public VideoProcessor videoProcessor;
    /**
     * Final only fixes the list reference; its contents can still change.
     */
    public final List<ConnectorSystem.TopThree> topThreeList;
    public StickerContainer stickerContainer;
    public ConferenceLiveManager conferenceLiveManager;
    public Dialog dialog;
    public ConnectorUser.UserFight userFight;
    public List<BaseHolder2> holders;
    public LiveTopHolder topHolder;
    public RankHolder rankHolder;
    public HalfScreenWindowHolder halfScreenHolder;
    public LiveFloatIconManagerHolder floatIconManager;
    public LiveAudioInputHolder audioInputHolder;
    public LiveGestureHintHolder gestureHintHolder;
    public boolean avatarRoomFlag;
    public LiveMiscHolder miscHolder;
    public LiveGPTResultBubbleHolder gptBubbleHolder;
    public RoomConfig roomConfig;
    public TranslateManager translateManager;
    public LiveLuckyPagWinnerResultHolder luckyPagWinnerHolder;
    public PPGameSliverInterface gameSliver;
    /**
     * Volatile makes only a swap of the whole map visible across threads; it gives the map's
     * entries no extra guarding.
     */
    public volatile Map<String, Long> cache;
    public long stateTimestamp;
    public VideoRoomHolder videoRoomHolder;
    public UserListPopHolder userListPopHolder;
    public List<PageHolder> friendListHolders;
    public LiveAvatarLinkHolder avatarLinkHolder;
    public ProfilePop profilePop;
    public Runnable animationRunnable;
    public View contentView;
    public int layoutState;
    public int pageState;
    /**
     * Written only through setInputMode here.
     */
    public int inputMode;
    public PermissHintDialog permissHintDialog;
    public LiveUnityGameHolder unityGameHolder;//unity布局
    public IStreamSdkManagerInterface streamSdkManager;
    public AlertDialog alertDialog;

    public boolean initialized;
    public boolean hasPkStarted;

    public RoomInfoResponse roomInfo;
    public LiveBottomHolder liveMsgHolder;
    public LiveMsgModel currentMsg;
    public long firstEnterTime;
    public long lastEnterTime;
    /**
     * Both intervals are final, so they are fixed once the instance is built.
     */
    public final long checkInterval;
    public final long retryInterval;

    public ConstraintLayout constraintLayout;
    public int liveRootHeight;
    public ViewGroup containerView;
    public View overlayView;
    public View anchorView;

    public MediaState mediaState;
    public Dialog dialog2;
    public PopupWindow popupWindow;
    public List<Integer> delayedGiftIds;
    public List<DelayPlayGiftInfo> delayGiftList;
    public View delayGiftView;
    public LiveRedpacInfo redpacInfo;
    public CircleProgressView progressView;
    public List<Task> downloadTasks;
    public boolean pendingFlag;

    /**
     * Final, so callers always reach the same Runnable instance.
     */
    public final Runnable delayedRunnable;
    public Runnable pendingRunnable;


    /**
     * 回调 用于向message分发消息
     * @param what
     */
    public void sendHandlerMessage(int what) {
        // When manager is null the message is dropped without error.
        if (manager != null) {
            manager.sendEmptyMessage(what);
        }
    }

    /**
     * 停止pk推流
     */
    public void stopPkStreaming() {
        // The PK-ended event is posted before anything else, and the sticker layer is shown again
        // whatever the room type.
        EventBusHelper.post(new PkEvent(false));
        stickerContainer.setVisibility(View.VISIBLE);
        // Anchor seat control is resynced only in multi-live rooms, and only when the stream
        // manager and its params exist.
        if (isMultiLiveRoom()) {
            if (this.streamSdkManager != null &&
                    this.streamSdkManager.getStreamParams() != null) {
                // The SDK is updated only when its flag differs from the room info; for example
                // stream true and room false gives isChanged true, so the flag becomes false and
                // mute is applied again.
                boolean isChanged = this.streamSdkManager.getStreamParams().isAnchorSeatControl() != RoomInfoManager.INSTANCE.isAnchorSeatControl();
                if (isChanged) {
                    Logger3.d(logTag, "stopPKStreaming.setAnchorSeatControl=" + RoomInfoManager.INSTANCE.isAnchorSeatControl());
                    this.streamSdkManager.setAnchorSeatControl(RoomInfoManager.INSTANCE.isAnchorSeatControl());
                    if (this.streamSdkManager != null) {
                        // After seat control changes, mute is set again from the media state's
                        // voice switch value.
                        this.streamSdkManager.mute(getMediaStateManager().isVoiceSwitch());
                    }
                }
            }
        }
    }

    /**
     * 刷新数据
     */
    public void refresh() {
        // Does nothing when the list is empty; null entries are skipped so one missing page cannot
        // stop the others from refreshing.
        if (RtlUtils.isNotEmpty(friendListHolders)) {
            for (PageHolder ab2 : friendListHolders) {
                if (ab2 != null) {
                    ab2.refresh();
                }
            }
        }
    }


    /**
     * 直播间违规处理
     */
    public void showViolationDialog() {
        // A local copy lets the null check and the call use the same reference.
        LiveBottomHolder holder = liveMsgHolder;
        if (holder != null) {
            holder.showViolationDialog();
        }
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftPopShowOrHide data) {
        // Ignores a null event, or any event that arrives before roomConfig exists.
        if (data == null || roomConfig == null) {
            return;
        }
        // 更新状态
        roomConfig.setShowingGiftPop(data.getShowing());
        updateGiftPopState();
        if (RtlUtils.isNotEmpty(holders)) {
            for (BaseHolder2 h : holders){
                // Every holder is told about the change, not just the one that owns the gift
                // panel.
                h.onGiftPopVisibilityChanged();
            }
        }
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftDownloadFailEvent event) {
        // Any exception while removing is caught and printed, so bus delivery goes on.
        try {
            if (delayedGiftIds != null && event != null) {
                delayedGiftIds.remove(event.getGiftId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 直播配置更改成功
     *
     * @param event
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveStartModifySuccess event) {
        // A forced user-out change clears the stored high-level entry records before the room info
        // is copied.
        if (event.getRoomInfoModel() != null && event.getRoomInfoModel().isForceUserOut()) {
            clearHighLevelEnterRecords();
        }
        // The title is replaced only when the event carries a non-empty one and a room model
        // exists.
        if (!TextUtils.isEmpty(event.getTitle()) && roomModel != null) {
            roomModel.setRoomTitle(event.getTitle());
        }
        if (getCurrentRoomInfo() != null && event.getRoomInfoModel() != null) {
            // 更新房间信息
            getCurrentRoomInfo().setFee(event.getRoomInfoModel().getFee());
            getCurrentRoomInfo().setGiftId(event.getRoomInfoModel().getGiftId());
            getCurrentRoomInfo().setGift(event.getRoomInfoModel().getGift());
            getCurrentRoomInfo().setPrivateLiveFlag(event.getRoomInfoModel().isPrivateLiveFlag());
            getCurrentRoomInfo().setAudienceLimit(event.getRoomInfoModel().getAudienceLimit());
            getCurrentRoomInfo().setRoomTitle(event.getRoomInfoModel().getRoomTitle());
            // The user room history id is copied only when the change is a re-push.
            if (event.getRoomInfoModel().isRePush()) {
                getCurrentRoomInfo().setUserRoomHisId(event.getRoomInfoModel().getUserRoomHisId());
            }
            Logger3.d("room_modify", "LiveStartModifySuccess update currentUserRoomInfo " + getCurrentRoomInfo().getRoomId());

            // Holders are notified only after every field is copied, so they see the full update.
            for (BaseHolder2 h : holders) {
                h.onStartModifySuccess();
            }
        }
    }
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LuckyGiftNumberOneLiveEvent evt) {
        Handler hm = manager;
        // Sends message 4075 with the lucky gift H5 URL, built from APIConfigs with argument 70,
        // as the message object.
        hm.sendMessage(hm.obtainMessage(4075, APIConfigs.getH5LuckyGiftUrl(70)));
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveStartEvent event) {
        // Forwards the start to the video processor only when one is set.
        if (videoProcessor != null) {
            videoProcessor.onLiveStart();
        }
    }

    /**
     * 展示直播录制分享的dialog
     *
     * @param captureShareShowEvent
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CaptureShareShowEvent captureShareShowEvent) {
        // The dialog is built with the room, the current user and host details, but it is shown
        // only when both the video and cover URLs are non-empty.
        DialogFragment fragment = CapturePlaybackDialog.Companion
                .newInstance(manager, captureShareShowEvent.getVideoUrl(),
                        captureShareShowEvent.getCoverUrl(), roomModel, getRoomName(), CurrentUserManager.getUserId()
                        , getAvatarUrl(), getCurrentRoomInfo(), true,
                        getHostCountry());
        // FragmentManager throws IllegalStateException when its state is already saved; that case
        // is logged instead of crashing.
        try {
            if (TextUtils.isEmpty(captureShareShowEvent.getVideoUrl()) || TextUtils.isEmpty(captureShareShowEvent.getCoverUrl())) {
                Logger3.d(logTag, "CaptureShareShowEvent getVideoUrl or getCoverUrl is null,return");
                return;
            }
            fragment.show(manager.context.getSupportFragmentManager(), "CaptureDialog");
        } catch (IllegalStateException e) {
            Logger3.e(e);
        }
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveRankEvent event) {
        // 关闭个人信息的弹窗
        if (event.getEventType() == 1) {
            dismissProfileDialog();
            getLiveActionHolder().showGiftView();
            getLiveTopHolder().closeLiveTopLabelDetailDialog();
        }
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExchangeCoinEvent event) {
        // The exchange itself happens on the handler side as message 4221.
        manager.sendEmptyMessage(4221);
    }

    /**
     * Wraps the manager's loading calls in a Kotlin Unit-returning shape.
     */
    private Unit showLoadingUnit() {
        manager.showloading();
        return null;
    }

    private Unit dismissLoadingUnit() {
        manager.dismissLoading();
        return null;
    }

    /**
     * Any button sends message 1002; the dialog and button index are ignored.
     */
    private void onLeaveConfirm(final DialogInterface dialog, int which) {
        manager.sendEmptyMessage(1002);
    }

    /**
     * The clicked view is ignored; every back click closes the live dialogs.
     */
    private void onBackClick(final View view) {
        closeLiveDialogs();
    }

    public long getRoomIdInternal() {
        // Always -1 here; subclasses may override it.
        return -1L;
    }

    public static boolean isNetworkValid() {
        // Reads the static flag kept by NetworkUtils; no new check is made here.
        return NetworkUtils.networkIsValiable;
    }

    /**
     * Does nothing; it fits the dialog click listener signature.
     */
    public static void onDialogNoop(DialogInterface dialog, int which) {}

    /**
     * 判断福包的礼物类型和红包类型
     *
     * @param userRedpacket
     * @return
     */
    public boolean isRedpacketGiftOne(UserRedpacketMsg.UserRedpacket userRedpacket) {
        // True only for gift type 1 with red pack type 0; for example gift type 1 with red pack
        // type 2 gives false.
        return userRedpacket.getGiftType() == 1 && userRedpacket.getRedPackType() == 0;
    }

    private void updateHeightFromView() {
        // Android reports 0 for a view not yet laid out, so the stored height is 0 until layout
        // has run.
        liveRootHeight = constraintLayout.getHeight();
    }

    /**
     * Hooks are empty here; subclasses add behaviour by overriding them.
     */
    public void onLiveHook() {
    }

    public void onRoomHook() {
    }

    public void onViewHook() {
    }

    public LiveTopHolder getLiveTopHolder() {
        return topHolder;
    }

    /**
     * A super manager may always see the message, a manager only when isSameUser accepts the two
     * uids, and everyone else never.
     */
    public final boolean canShowMessage(long fromUid, long toUid) {
        if (CurrentUserManager.isSuperManager()) {
            return true;
        }
        if (CurrentUserManager.isManager()) {
            return isSameUser(fromUid, toUid);
        }
        return false;
    }

    public TranslateManager getTranslateManager() {
        return translateManager;
    }

    public ViewGroup getContainerView() {
        return containerView;
    }

    public LiveFloatIconManagerHolder getFloatIconManager() {
        return floatIconManager;
    }

    public boolean isInLianMai(long uid) {
        // Delegates to the seat manager's LianMai list; this class keeps no copy of it.
        return getSeatManager().isInLianMaiList(uid);
    }

    public void onTranslateSwitch(boolean isChecked) {
        getTranslateHolder().onTranslateShowSwitch(isChecked);
    }

    public void onSeatChange(int columnCount, int rowCount) {
        // profilePop must be set; the new column and row counts go straight to it.
        profilePop.updateSeatLayout(columnCount, rowCount);
    }

    public boolean isLandscapeLive() {
        return RoomInfoManager.INSTANCE.isLandscapeLive();
    }

    public void onRefreshRequest() {
        refreshRoomView();
    }

    public void onUserInfoChanged(Constant.UserInfo userInfo) {
    }

    public final void swapViewsForward() {
        // Crossfades from contentView to progressView; swapViewsBackward runs the same pair the
        // other way.
        crossfadeViews(contentView, progressView);
    }

    public VideoProcessor getVideoProcessor() {
        return videoProcessor;
    }

    public boolean isMicOn() {
        // True when either flag is set.
        return waitingFlag || isMessageHandled;
    }

    public boolean isLiveHouse() {
        return RoomInfoManager.INSTANCE.isLiveHouse();
    }

    public void onVideoChange2(int recvType, boolean videoOn) {
        getConferenceLiveManager().onVideoChange(recvType, videoOn);
    }

    public void setInputMode(int mode) {
        inputMode = mode;
    }

    public void showDiamondDialog(int requestID) {
        EventBusHelper.post(new DiamondDialogEvent(true, requestID, getAuthorUid()));
    }

    public void onTranslateActionResponse(TransActionResponse response) {
        getTranslateHolder().translateActionResponse(response);
    }

    public boolean isPlayerPlaying() {
        // False when no media state exists yet.
        return mediaState != null && mediaState.isPlaying();
    }

    public boolean isMeConferencing2() {
        // Delegates to the conference manager, which must be set.
        return getConferenceLiveManager().isMeConferencing();
    }

    public SharedPreferences getSharedPreferences() {
        return preferences;
    }

    public LifecycleOwner getLifecycleOwner() {
        // Returns null when there is no manager, so callers must check before observing.
        return manager == null ? null : manager.getLifecycleOwner();
    }

    public final void dismissGiftDialog() {
        // Expects liveMsgHolder and its gift dialog to exist.
        liveMsgHolder.getGiftDialog().dismiss();
    }

    public final void swapViewsBackward() {
        // Reverse of swapViewsForward: progressView fades out and contentView comes back.
        crossfadeViews(progressView, contentView);
    }

    public void refreshBottomHolder() {
        getLiveActionHolder().refreshHolder();
    }

    /**
     * 解析pk的主题
     *
     * @param object
     */
    public final void parsePkTheme(String object) {
        // Passes the raw string along with the current pkStatus instance; nothing is parsed in
        // this class.
        PkMsgUtils.INSTANCE.parsePkThemeResult(object, pkStatus);
    }

}
