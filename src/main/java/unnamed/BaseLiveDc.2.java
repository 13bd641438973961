/*
 * Acts as the shared controller base for a live room screen: it holds the room's view holders,
 * stream and camera objects, and routes server responses and in-room messages to them. Incoming
 * multi-live messages flow through handleLiveMsg, which branches by message type into stream
 * updates, PK, co-host and async PK handling, then broadcasts to every holder in holders. Camera
 * teardown is split between releaseCameraCapture, which may defer removing the surface view to a
 * posted task, and stopCameraCapture, which removes it at once. Several holders are built lazily
 * on first need and registered, so that later broadcasts reach them.
 */
package unnamed;

import android.animation.Animator;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import androidx.collection.LongSparseArray;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.game.mode.LiveRoomGameMode;
import com.ixdevex.garuda.chatroom.proto.ConnectorSystem;
import com.ixdevex.garuda.chatroom.proto.ConnectorUser;
import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.garuda.chatroom.proto.Message;
import com.ixdevex.pplive.stream.StreamParamsModel;
import com.ixdevex.pplive.stream.conference.SdkParams;
import com.ixdevex.router.Router;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.guardian.dialog.AbstractGuardianOpeningDialogFragment;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.asyncpk.holder.LiveAsyncPkHolder;
import com.ixdevex.uplive.live.conference.ConferenceWindow;
import com.ixdevex.uplive.live.dc.StickerContainer;
import com.ixdevex.uplive.live.dc.holder.LiveBottomHolder;
import com.ixdevex.uplive.live.dc.holder.LiveTopHolder;
import com.ixdevex.uplive.live.dc.holder.LiveUnityGameHolder;
import com.ixdevex.uplive.live.dc.holder.floaticon.LiveFloatIconManagerHolder;
import com.ixdevex.uplive.live.dc.holder.luckypag.LiveLuckyPagShowHolder;
import com.ixdevex.uplive.live.manager.conference.ConferenceLiveReportManager;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.LabelListResponse;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.LiveMultiInvitResponse;
import com.ixdevex.uplive.live.model.RoomConfig;
import com.ixdevex.uplive.live.model.RoomFinishModel;
import com.ixdevex.uplive.live.model.json.LiveCakeTakeResponse;
import com.ixdevex.uplive.live.model.json.LiveStackCakeModel;
import com.ixdevex.uplive.live.model.json.LiveStreamSdkChangeInfo;
import com.ixdevex.uplive.live.multipk.LiveMultiPkHolder;
import com.ixdevex.uplive.live.stream.IStreamSdkManagerInterface;
import com.ixdevex.uplive.live.stream.StreamConfigModel;
import com.ixdevex.uplive.model.db.PropModel;
import com.ixdevex.uplive.model.db.TempDaoManager;
import com.ixdevex.uplive.proto.MallMountInfo;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.statistics.ClientStatisticsModel;
import com.ixdevex.uplive.statistics.ClientStatisticsReporter;
import com.ixdevex.uplive.tempgd.PropModelDao;
import com.ixdevex.uplive.utils.CrashReport;
import com.ixdevex.uplive.utils.RtlUtils;
import java.util.List;

/**
 * Implements many listener interfaces, so one object receives room, gift, PK, conference, share
 * and lifecycle callbacks and dispatches them to its holders.
 */
public abstract class BaseLiveDc extends BaseController implements LiveRoomCallback, LiveSessionListener, GiftPanelListener, PkStateListener, ExchangeListener, RoomLifecycleListener, ConferenceListener, ShareListener, LiveEventListener {

    /**
     * Log tag passed to every Logger3.debug call in this class.
     */
    public String TAG;

    public ConstraintLayout constraintLayout;
    public LiveTopHolder topHolder;
    public LiveBottomHolder liveMsgHolder;
    public LiveMultiPkHolder multiPkHolder;
    public ViewGroup conferenceContainer;
    public LiveLuckyPagShowHolder luckyPagShowHolder;
    public PopupWindow popupWindow;
    public LiveAsyncPkHolder asyncPkHolder;
    public LiveUnityGameHolder unityGameHolder;
    public LiveFloatIconManagerHolder floatIconManager;
    public VideoRoomHolder animationHolder;

    /**
     * Cached height of the root layout used for game layout. Zero means not yet measured, and
     * createVideoRoomGame fills it on first use.
     */
    public int liveRootHeight;
    /**
     * When true, fillGameLayoutHeight stretches stickerContainer to the full parent height.
     */
    public boolean isFullHeight;

    public UserListPopHolder userListPopHolder;

    public boolean isAudioMixing;
    /**
     * Volatile, so a write made on one thread is visible to reads on another without extra
     * locking.
     */
    public volatile long pkMuteUid;

    public ConferenceLiveReportManager conferenceReportManager;
    public StreamParamsModel streamParams;

    public RoomConfig roomConfig;
    public GiftModel giftModel;
    public boolean isActive;
    public LiveMsgModel liveMsgModel;
    public PPImageView imageView;
    public GameMessageHolder gameMessageHolder;
    /**
     * Holders that receive the broadcasts from onLiveHouseRoomChanged and handleLiveMsg. Lazily
     * built holders are added through registerHolder.
     */
    public List<BaseHolder2> holders;
    public StickerContainer stickerContainer;
    public final Runnable delayedRunnable;

    /**
     * Set while an async PK is running. It changes the toast for an in-battle invite failure,
     * stops stream-control messages from being applied, and relabels async PK start messages.
     */
    public boolean isAsyncPkPlaying;
    /**
     * Camera frame processor. Both camera release methods stop and release it, then set it to null
     * so a second call does nothing.
     */
    public com.ixdevex.pplive.stream.StreamVideoProcessor videoProcessor;
    public IStreamSdkManagerInterface streamSdkManager;

    public LiveMsgHandler liveMsgHandler;

    public GLSurfaceView glSurfaceView;

    public StreamConfigModel streamConfig;


    /**
     * Maps the server result of a co-host invite to either a chat-holder update on success or a
     * user-facing toast for each known failure code.
     */
    @Override
    public void handleMultiInviteResponse(LiveMultiInvitResponse response) {
        //保留原有的上麦状态
        SdkParams sdkParams = streamSdkManager == null ? null : streamSdkManager.getSdkParams();
        // Copies the current mic state from the live SDK params into the response params, because
        // handling the invite may reset those params and would otherwise lose whether the mic was
        // on.
        if (sdkParams!=null && response != null && response.params != null){
            Logger3.debug(TAG, "邀请上麦，可能会重置sdkParams，将原有上麦状态置回="+sdkParams.getMicState());
            response.params.setMicState(sdkParams.getMicState());
        }

        // Codes are tested in order. Any code not listed here falls through to the generic
        // conference error toast.
        if (response.getCode() == ResultResponse.Code.SC_SUCCESS) {
            getChatHolder().onMultiInviteResponse(response);
        } else if (response.getCode() == ResultResponse.Code.SC_LIVE_ROOM_NO_PERMISSION) {
            manager.showToastSys(R.string.multi_live_no_permission);
        } else if (response.getCode() == ResultResponse.Code.SC_LIVE_ROOM_NO_MULTILIVE_PERMISSION) {
            manager.showToastSys(R.string.multi_join_no_permission_author);
        } else if (response.getCode() == ResultResponse.Code.SC_LIVE_ROOM_IN_PK_BATTLE) {
            // An in-PK-battle refusal shows a different hint depending on whether this room is
            // itself in an async PK.
            if (isAsyncPkPlaying) {
                manager.showToastShort(R.string.live_async_pk_playing_hint2);
            } else {
                manager.showToastShort(R.string.live_async_pk_playing_hint3);
            }
        } else if (response.getCode() == ResultResponse.Code.SC_LIVE_ROOM_OTHER_PARTY_LOW_VERSION) {
            manager.showToastSys(R.string.pk_enmy_version_low);
        } else if (response.getCode() == ResultResponse.Code.SC_LIVE_ROOM_USER_LOW_VERSION) {
            manager.showToastSys(R.string.uplive_feed_lowversion_850);
        } else if (response.getCode() == ResultResponse.Code.SC_LIVE_ROOM_ANCHOR_LOW_VERSION) {
            manager.showToastSys(R.string.live_author_not_support);
        } else if (response.getCode() == ResultResponse.Code.SC_LIVE_ROOM_MULTILIVE_INDEX_LOCKED) {
            manager.showToastSys(R.string.live_multi_position_locked);
        } else if (response.getCode() == ResultResponse.Code.SC_LIVE_ROOM_MULTILIVE_INDEX_OCCUPY) {
            manager.showToastSys(R.string.live_multi_position_using);
        }else if (response.getCode() == ResultResponse.Code.SC_LIVE_ROOM_CANNOT_MULTILIVE){
            manager.showToastSys(R.string.cannot_lianmai);
        } else {
            manager.showToastSys(R.string.conference_unkown_error);
        }
    }

    /**
     * Has an effect only when full-height mode is on and the sticker container exists. The
     * container's height is then set to MATCH_PARENT.
     */
    public void fillGameLayoutHeight(final boolean isFilled) {
        if (stickerContainer != null && isFullHeight) {
            ViewGroup.LayoutParams freeLayoutParams = stickerContainer.getLayoutParams();
            freeLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            stickerContainer.setLayoutParams(freeLayoutParams);
        }
    }

    /**
     * Null-safe, so nothing happens before the user list popup holder has been created.
     */
    @Override
    public void showUserListPop() {
        if (userListPopHolder != null) {
            userListPopHolder.showPop();
        }
    }

    /**
     * Synchronized on this controller, so two threads cannot run the camera release steps at the
     * same time.
     */
    @Override
    public synchronized void releaseCameraCaptureSync(boolean isFinish) {
        releaseCameraCapture(isFinish);
    }

    /**
     * Creates the Unity game holder only once. It copies roomConfig at creation time and registers
     * the holder so that it takes part in holder broadcasts.
     */
    public final void ensureUnityGameHolder() {
        if (unityGameHolder == null) {
            unityGameHolder = new LiveUnityGameHolder(this, manager);
            unityGameHolder.roomConfig = roomConfig;
            registerHolder(unityGameHolder);
        }
    }

    /**
     * Takes a hide flag but passes its inverse to holders that take a show flag. For example,
     * isHide true calls showOrHideTop(false). topHolder must already be set.
     */
    public void showOrHideTopBars(boolean isHide) {
        topHolder.showOrHideTop(!isHide);
        if (floatIconManager != null && floatIconManager.getAdBannerHolder() != null) {
            floatIconManager.getAdBannerHolder().showOrHideTop(!isHide);
        }
        if (gameMessageHolder != null){
            gameMessageHolder.onTopBarsHidden(isHide);
        }
    }

    /**
     * Records a statistics event under a fixed event id, with the given key as its first key, and
     * logs the key.
     */
    public void saveGiftAnimStatistics(String key) {
        ClientStatisticsReporter.INSTANCE.saveStatistics(new ClientStatisticsModel().buildEventId("action_icon_animation").buildKey1(key));
        Logger3.debug(TAG, "saveGiftAniMob type = " + key);
    }

    /**
     * The list is applied only on a success code and when the popup holder exists. Other responses
     * are ignored.
     */
    @Override
    public void updateUserList(LabelListResponse response) {
        if (response != null && userListPopHolder != null) {
            if (ResultResponse.Code.SC_SUCCESS == response.getCode()) {
                userListPopHolder.setUserList(response.getUserList());
            }
        }
    }


    /**
     * Releases the camera in this order: stop capture, release the processor, detach it from the
     * stream SDK, then handle the surface view and tell the current user's conference window.
     */
    public final void releaseCameraCapture(boolean isFinish) {
        Logger3.log("stopCameraCaptureNew isFinish " + isFinish);
        if (videoProcessor != null) {
            videoProcessor.stopCapture();
            videoProcessor.release();
            videoProcessor = null;
        }
        if (streamSdkManager != null) {
            streamSdkManager.setVideoProcessor(null);
        }
        if (glSurfaceView != null) {
            // When the room is finishing, the surface view is left attached and the field keeps
            // its reference. Otherwise removal is posted through the manager rather than done
            // inline.
            if (isFinish) {
                Logger3.log("stopCameraCaptureNew isFinish " + isFinish + " do not  remove view");
            } else {
                Logger3.log("stopCameraCaptureNew isFinish " + isFinish + " post remove view");
                manager.post(new Runnable() {
                    @Override
                    public void run() {
                        // The posted task checks the field again, because it may already have been
                        // cleared by the time it runs. Any exception is only printed.
                        try {
                            if (glSurfaceView != null) {
                                if (glSurfaceView.getParent() != null) {
                                    ((ViewGroup) glSurfaceView.getParent()).removeView(glSurfaceView);
                                }
                                glSurfaceView = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            // The window is looked up by the current user's uid, so only this user's own
            // conference window hears of the release.
            ConferenceWindow window = getConferenceLiveManager().getConferenceMap().get(CurrentUserManager.getUid());
            if (window != null) {
                window.onCameraReleased();
            }
        }
    }

    /**
     * Sizes and starts the video room game from the root height. Every step is inside one try
     * block, so a failure leaves the later layout steps undone.
     */
    @Override
    public void createVideoRoomGame(LiveRoomGameMode liveRoomGameMode) {
        try {
            // Measures only while the cached value is still zero, so later calls reuse the first
            // good height.
            if (liveRootHeight == 0){
                liveRootHeight = constraintLayout.getMeasuredHeight();
            }

            //未测到高度时改用屏幕高度
            if (liveRootHeight <= 0){
                Logger3.debug(TAG, "createVideoRoomGame measuredHeight error liveRootViewHeight = " + liveRootHeight + " change to screen height=" + RtlUtils.getScreenHeight(manager.getContext()));
                liveRootHeight = RtlUtils.getScreenHeight(manager.getContext());
            }

            // Makes sure the holder exists before getUnityGameHolder is used on the next line.
            ensureUnityGameHolder();
            getUnityGameHolder().onVideoRoomGame(liveRoomGameMode, liveRootHeight);

            // The game, the bottom buttons and the animation holder are all sized from the same
            // liveRootHeight value.
            adjustGameLayout(liveRootHeight);

            if (liveMsgHolder != null) {
                liveMsgHolder.refreshBottomButtonsLayout();
            }

            if (animationHolder != null) {
                animationHolder.setGameHeight(liveRootHeight);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells each holder about the room change inside its own try block, so that one failing holder
     * is logged and reported but does not stop the rest.
     */
    @Override
    public void onLiveHouseRoomChanged() {
        if (RtlUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                try {
                    holder.onLiveHouseRoomChange();
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger3.debug(TAG, "onLiveHouseRoomChange holder = " + holder + ",error = " + e.getMessage());
                    CrashReport.INSTANCE.report(e);
                }
            }
        }

        //关闭弹窗
        dismissProfileDialog();
        // Profile, secondary and guardian dialogs are dismissed after the holders have been
        // notified.
        dismissSecondaryDialog();

        dismissGuardianDialog();
    }

    /**
     * Shows stacked-cake state only in rooms that are neither multi-live nor video silver-game
     * rooms. In those rooms, or for a null model, the stack cake holder is released instead.
     */
    @Override
    public void handleStackCakeInfo(LiveStackCakeModel stackCakeStatusResponse) {
        //多人聊天,视频银币玩法 游戏房不走这里处理
        if (stackCakeStatusResponse != null && !RoomInfoManager.INSTANCE.isMultiLiveRoom() && !RoomInfoManager.isVideoSilverGameRoom()){
            //过滤已记录的蛋糕
            List<String> followSendCakeIdList = LiveUtils.getFollowSendCakeIds(stackCakeStatusResponse.getRoomId());
            // Removes cake ids already recorded for this room from the award list, changing the
            // response's own list in place. For example, award ids [a, b, c] with recorded [b]
            // leave [a, c]. List.remove(Object) drops only the first match for each recorded id.
            if (RtlUtils.isNotEmpty(followSendCakeIdList)){
                List<String> cakeIdList = stackCakeStatusResponse.getAwardCakeIdList();
                if (RtlUtils.isNotEmpty(cakeIdList)){
                    for (String id: followSendCakeIdList){
                        cakeIdList.remove(id);
                    }
                }
            }

            getStackCakeHolder().updateStackCakeView(stackCakeStatusResponse, "onStackCakeInfoResponse");
        }else {
            releaseStackCakeHolder();
        }

    }

    /**
     * Tells every PK-related holder that the multi-PK connection stopped, then shows the sticker
     * container again. multiPkHolder and stickerContainer are used without null checks, so they
     * must already be set.
     */
    public void stopMultiPk(int multiPkLiveType, SdkParams sdkParams) {
        Logger3.debug(TAG, "stopMultiPk.multiPkLiveType=" + multiPkLiveType + " oldLiveType=" + ((streamParams == null) ? "" : streamParams.getLiveType()));

        multiPkHolder.onLianMaiStop();
        if (getLiveActionHolder() != null) {
            getLiveActionHolder().onMultiPkConnectStop();
        }

        if (getChatHolder() != null) {
            getChatHolder().onMultiPkConnectStop();
        }

        if (getPkTypeSelectHolder() != null) {
            getPkTypeSelectHolder().onMultiPkConnectStop();
        }
        if (getFloatIconManager() != null) {
            getFloatIconManager().onMultiPkConnectStop();
        }

        if (getSeatManager() != null){
            getSeatManager().onMultiPkConnectStop();
        }
        if (getDreamGiftHolder() != null){
            getDreamGiftHolder().onMultiPkConnectStop();
        }
        stickerContainer.setVisibility(View.VISIBLE);
    }


    /**
     * Builds the tip text from a format string that takes the gift model name first and the decor
     * gift's own name second, shown as coming from the current user.
     */
    public void showDecorPlayingMsg(String giftModelName, GiftModel giftModel) {
        String decorName = giftModel.getName();
        LiveTipHelper.showTip(StringFormatter2.format(manager.getString(R.string.decor_playing_msg), giftModelName, decorName), manager, CurrentUserManager.buildUserInfo(getCurrentRoomInfo()));
    }

    /**
     * Cached guardian opening dialog, created once by getGuardianOpeningDialog.
     */
    public AbstractGuardianOpeningDialogFragment guardianDialog;
    @Override
    public AbstractGuardianOpeningDialogFragment getGuardianOpeningDialog() {
        // Creates the dialog through the router on the first call only and reuses it afterwards.
        // The author uid and room id extras are added only when the manager is a LiveActivity.
        if (guardianDialog == null) {
            Bundle bundle = new Bundle();
            if(manager instanceof LiveActivity){
                bundle.putLong("authorUid", ((LiveActivity) manager).getAuthorUid());
                bundle.putLong("roomId", ((LiveActivity) manager).getRoomId());
            }

            guardianDialog = (AbstractGuardianOpeningDialogFragment) Router.createInstanceRouter("router://scheme.ixdevex.module/guardian/guardian_open_dialog_fragment")
                    .addExtras(bundle)
                    .createInstance();
        }
        return guardianDialog;
    }


    /**
     * Entry point for multi-live messages. The message must be a MultiliveMsg, because the cast
     * fails for anything else.
     */
    public void handleLiveMsg(LiveMsgModel model) {

        ConnectorSystem.MultiliveMsg msg = (ConnectorSystem.MultiliveMsg) model.getMessage();

        int msgType = msg.getType();
        //直播中，更新音视频流的控制参数
        if (msgType == 45 && !isAsyncPkPlaying && !TextUtils.isEmpty(msg.getContent())) {
            LiveStreamSdkChangeInfo liveStreamSdkChangeInfo = JsonParserUtils.fromJson(msg.getContent(), LiveStreamSdkChangeInfo.class);
            onStreamSdkChange(liveStreamSdkChangeInfo, "liveMsg");
            return;
        }

        //非 avatar 房间处理个人pk消息
        boolean isAvatarLiveRoom = RoomInfoManager.INSTANCE.isAvatarLiveRoom();
        // Personal PK messages are handled in every room except avatar rooms.
        if (!isAvatarLiveRoom){
            handlePkMessage(model);
        }

        boolean isMultiLiveRoom = RoomInfoManager.INSTANCE.isMultiLiveRoom();
        // Multi-live and avatar rooms pass every message to the co-host holder first, then handle
        // type 16 and types 20 and 44 with extra notify steps.
        if (isMultiLiveRoom || isAvatarLiveRoom) {
            getLianMaiHolder().handleMultiLiveMsg(model);
            if (msgType == 16) {
                handleMultiMsgNotify(model, msg);
            } else if (msgType == 20 || msgType == 44) {
                handleVideoControlNotify(model, msg);
            }
        }
        //其他状态处理
        if (isMultiLiveRoom) {
            // In multi-live rooms the bottom holder's co-host list is refreshed after the co-host
            // holder has updated its models. The async PK branch below is never reached in these
            // rooms.
            liveMsgHolder.updateLianMaiList(getLianMaiHolder().getLianMaiModels());
            if (msgType == 23) {
                hideWebDialogs();
            }
        } else if (msgType >= 100
                && msgType <= 112) {

            // Live-house rooms drop async PK messages and return before the holder broadcast.
            if (RoomInfoManager.INSTANCE.isLiveHouse()) {
                Logger3.debug(TAG, "liveAsyncPkMsg livehouse 不处理 " + getAuthorUid());
                return;
            }

            // Removes duplicates by message id. The first copy is marked as handled, and any later
            // copy with the same id is logged and returns without reaching any holder.
            String msgId = model.getMsgModel().getMessageInfo().getMsgId();
            if (!containsVipLabel(msgId)) {
                //标记消息已处理
                markMsgHandled(msgId);

                // While an async PK is playing, a type 100 message is relabelled as type 1005 and
                // is also shown through the bottom message holder.
                if (isAsyncPkPlaying && msgType == 100) {
                    model.setType(1005);
                    liveMsgHolder.handleLiveMessage(model);
                }

                LianMaiUtils.onAsyncPkMsg(msgType);

                prepareAsyncPkMessage();

                // The async PK holder is built, bound to this controller's view and registered on
                // the first async PK message.
                if (asyncPkHolder == null) {
                    asyncPkHolder = new LiveAsyncPkHolder(this.manager);
                    asyncPkHolder.initViews(view);
                    registerHolder(asyncPkHolder);
                }
                asyncPkHolder.handleAsyncPkMessage(model);
            } else {
                Logger3.debug(TAG, "liveAsyncPkMsg 异步PK消息已处理 msgId " + msgId);
                return;
            }
        }

        // Every message that did not return early is broadcast to all registered holders,
        // including any holder created above.
        if (RtlUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                holder.onReceiveMultiLiveMsg(model);
            }
        }
    }

    /**
     * Turns a reward type and id into a display name. Gift and mount names come from their models,
     * other types use fixed strings, and a missing model or unknown type falls back to a default
     * string.
     */
    public String getRewardName(int dreamGiftType, long id) {
        String rewardName;
        switch (dreamGiftType) {
            case 4://礼物
                GiftModel giftModel = getGiftModelById(id);
                if (giftModel != null) {
                    rewardName = giftModel.getName();
                } else {
                    rewardName = manager.getString(R.string.live_gift_imagic);
                }
                break;
            case 5://坐骑
                MallMountInfo.MountInfo mountInfo;
                // The id is narrowed to int for the mount lookup, so ids above the int range would
                // wrap.
                mountInfo = getMountInfo((int) id);
                if (mountInfo != null) {
                    rewardName = mountInfo.getName();
                } else {
                    rewardName = manager.getString(R.string.live_more_car);
                }
                break;
            case 6://头像框
                rewardName = manager.getString(R.string.avatar_frame);
                break;
            case 3://背包道具
                BindMobileSwitchModelDao propModelDao = null;
                // Queries the prop DAO of the current user's session using the id. The stored name
                // is used only if a PropModel with a non-empty name comes back. No session, no
                // match or any exception all give the generic prop string.
                try {
                    if (TempDaoManager.getInstance(manager.getContext()).getDaoSession(UserSession.getUid()) != null) {
                        propModelDao = TempDaoManager.getInstance(manager.getContext()).getDaoSession(UserSession.getUid()).getPropModelDao();
                    }
                    if (propModelDao != null) {
                        PropModel model = (PropModel)propModelDao.queryBuilder().u(1).M(PropModelDao.Properties.Id.b(id)).K();
                        if (model != null && !TextUtils.isEmpty(model.getName())) {
                            rewardName = model.getName();
                        } else {
                            rewardName = manager.getString(R.string.pack_pro);
                        }
                    } else {
                        rewardName = manager.getString(R.string.pack_pro);
                    }
                } catch (Exception e) {
                    Logger3.logException(e);
                    rewardName = manager.getString(R.string.pack_pro);
                }
                break;
            case 2:
                rewardName = manager.getString(R.string.exp);
                break;
            case 1:
                rewardName = manager.getString(R.string.share_pack_ucoin);
                break;
            default:
                rewardName = manager.getString(R.string.live_gift_imagic);
                break;
        }
        return rewardName;
    }

    /**
     * Send time in milliseconds for each sent gift id, created on the first recordGiftTime call.
     */
    public LongSparseArray<Long> giftTimeMap;

    /**
     * Stores the current time under the send id. Recording the same id again overwrites the
     * earlier time.
     */
    public final void recordGiftTime(long sendGiftId) {
        if (giftTimeMap == null) {
            giftTimeMap = new LongSparseArray<>();
        }
        giftTimeMap.put(sendGiftId, System.currentTimeMillis());
    }

    /**
     * Shows the alarm hint view and makes a tap open the system exact-alarm permission screen. Any
     * failure, such as a missing view, is only printed.
     */
    public final void showAlarmHint() {
        try {
            View root = view;
            if (root != null) {
                View alarmHintView = root.findViewById(R.id.clAlarmHint);
                alarmHintView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent();
                        i.setAction("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                        BaseLiveDc.getContext2(BaseLiveDc.this).startActivity(i);
                    }
                });
                alarmHintView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same release steps as releaseCameraCapture, but the surface view is always removed from its
     * parent at once on the calling thread, and the field is cleared. The isForce flag is not
     * read.
     */
    public final void stopCameraCapture(boolean isForce) {
        Logger3.log("stopCameraCapture");
        if (videoProcessor != null) {
            videoProcessor.stopCapture();
            videoProcessor.release();
            videoProcessor = null;
        }
        if (streamSdkManager != null) {
            streamSdkManager.setVideoProcessor(null);
        }

        if (glSurfaceView != null) {
            if (glSurfaceView.getParent() != null) {
                ((ViewGroup) glSurfaceView.getParent()).removeView(glSurfaceView);
            }
            glSurfaceView = null;
            ConferenceWindow window = getConferenceLiveManager().getConferenceMap().get(CurrentUserManager.getUid());
            if (window != null) {
                window.onCameraReleased();
            }
        }
    }

    /**
     * Closes the decor dialog only when both the bottom holder and its decor holder exist.
     */
    public final void dismissGiftDialog() {
        if (liveMsgHolder != null && liveMsgHolder.decorHolder != null) {
            liveMsgHolder.decorHolder.dismiss();
        }
    }

    /**
     * Builds a one-line debug string: the room description followed by the live-house flag, uid
     * and anchor room id, each as ",name = value".
     */
    @Override
    public String getRoomDebugInfo() {
        StringBuilder detail = new StringBuilder();
        detail.append(buildRoomDescription());

        detail.append(",isLiveHouse = ").append(RoomInfoManager.INSTANCE.isLiveHouse());
        detail.append(",getLiveHouseUid = ").append(RoomInfoManager.INSTANCE.getLiveHouseUid());
        detail.append(",getLiveHouseAnchorRoomId = ").append(RoomInfoManager.INSTANCE.getLiveHouseAnchorRoomId());

        return detail.toString();
    }

    /**
     * Tears down the finished room in order: camera release with isFinish true, so the surface
     * view stays attached, then the stream, then finish handling if the message carries a
     * RoomFinishModel, and finally hiding the greedy icon.
     */
    public void handleRoomFinish(android.os.Message msg) {
        //释放摄像头资源
        releaseCameraCaptureSync(true);
        releaseStream();//释放流媒体

        if (msg.obj instanceof RoomFinishModel) {
            onRoomFinish((RoomFinishModel) msg.obj);
        }

        handleGreedyIconVisible(false);
    }



    /**
     * Uses the same room rule as handleStackCakeInfo: multi-live and video silver-game rooms
     * release the stack cake holder instead of handling the take.
     */
    @Override
    public void handleStackCakeTake(LiveCakeTakeResponse takeCakeResponse) {
        //多人聊天，视频银币玩法 游戏房不走这里处理
        if (RoomInfoManager.INSTANCE.isMultiLiveRoom() || RoomInfoManager.isVideoSilverGameRoom()){
            releaseStackCakeHolder();
            return;
        }

        getStackCakeHolder().onStackCakeTakeResponse(takeCakeResponse);
    }

    /**
     * 本地消息发送礼物
     */
    @Override
    public void sendLocalGiftMsg(long giftId) {
        // Only a positive id with a known gift model produces a message. Otherwise nothing is
        // sent.
        if (giftId > 0) {
            GiftModel giftModel = getGiftModelById(giftId);
            if (giftModel != null) {
                Constant.UserInfo userInfo = CurrentUserManager.buildUserInfo(getCurrentRoomInfo());
                // Builds a client-side gift message for a single gift with no multiplier. The
                // transaction id is the current time in milliseconds, and the combo flag follows
                // whether the gift can combo.
                LiveMsgModel giftMsg = new LiveMsgModel(1);
                giftMsg.setGMessage(Message.GMessage.newBuilder().setUserInfo(userInfo).build());
                giftMsg.setMessage(ConnectorUser.UserGift.newBuilder()
                        .setGiftId(giftId)
                        .setSendGiftId(0)//用户送出的ID
                        .setGiftName(giftModel.getName())
                        .setTransactionId(String.valueOf(System.currentTimeMillis()))
                        .setMoney(giftModel.getPrice())
                        .setNumContinuous(1)
                        .setGiftAmount(1)
                        .setBiggerRatio(1)//暴击数字
                        .setSendGiftAmount(1)//此接触礼物连击数
                        .setIsContinuous(giftModel.isCanCombo())
                        .setGiftType(0)
                        .build()
                );
                // Marked as not from the server, then handed to the manager's handler with what
                // set to 1017.
                giftMsg.setServerMsg(false);
                manager.sendMessage(manager.obtainMessage(1017, giftMsg));
                Logger3.debug("gift_msg", "sendLocalGiftMsg giftModel " + giftModel.getGiftId() + ",name = " + giftModel.getName());
            }
        }
    }

    /**
     * 两个view显示切换动画，这两个view一定是默认显示的属性
     */
    public final void crossfadeViews(View show,View dismiss){
        // 设置一个默认状态，适用默认状态的视图可见
        show.setVisibility(View.VISIBLE);
        dismiss.setVisibility(View.GONE);

        if (show.getVisibility() == View.VISIBLE){
            return;
        }
        Logger3.debug(TAG, "delayGift showAndDismiss showView " + (show.getVisibility() == View.VISIBLE) + " ,dismissView =  " + (dismiss.getVisibility() == View.VISIBLE));
        show.setAlpha(0f);
        show.setVisibility(View.VISIBLE);
        dismiss.animate().alpha(0f).setDuration(200).setListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }
            // Both the end and cancel callbacks leave dismiss gone and fade show back to full
            // opacity, so an interrupted fade ends in the same state as a finished one.
            @Override
            public void onAnimationEnd(Animator animation) {
                dismiss.setVisibility(View.GONE);
                show.setVisibility(View.VISIBLE);
                show.animate().alpha(1f).setDuration(200).start();
            }
            @Override
            public void onAnimationCancel(Animator animation) {
                dismiss.setVisibility(View.GONE);
                show.setVisibility(View.VISIBLE);
                show.animate().alpha(1f).setDuration(200).start();
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }


}
