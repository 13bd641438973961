/*
 * Central abstract controller for a live room: it holds the shared view holders, dialogs, gift
 * catalog and stream state, and routes incoming room messages to them. A gift message is resolved
 * to a GiftModel, tagged with it, and then passed to the animation, message, show, decor and
 * extras handlers in a fixed order. A user-entry message decides whether a mount or entry
 * animation plays and whether a chat line is added. Finishing the room marks the controller
 * destroyed, drops work queued on manager and shows the end screen. The delayed-gift icon is built
 * lazily and redrawn from currentDelayGift's download state on each update.
 */
package unnamed;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import androidx.collection.LongSparseArray;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.garuda.chatroom.proto.ConnectorSystem;
import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.garuda.chatroom.proto.extend.UserRedpacketMsg;
import com.ixdevex.pplive.stream.VideoProcessor;
import com.ixdevex.pplive.stream.filter.BeautifyConfigModel;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.guardian.dialog.AbstractGuardianOpeningDialogFragment;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.balloon.BalloonMainDialog;
import com.ixdevex.uplive.live.base.GiftAnimLog;
import com.ixdevex.uplive.live.dc.holder.GiftShowHolder;
import com.ixdevex.uplive.live.dc.holder.LiveEndShowHolder;
import com.ixdevex.uplive.live.dc.holder.LiveMsgHolder;
import com.ixdevex.uplive.live.dc.holder.LivePkHolder;
import com.ixdevex.uplive.live.dc.holder.LiveTopHolder;
import com.ixdevex.uplive.live.dc.holder.luckypag.LiveLuckyPagTimerHolder;
import com.ixdevex.uplive.live.gpt.LiveGptManager;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.BuildLocalGiftMsg;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.GoldGiftModel;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.PkStatus;
import com.ixdevex.uplive.live.model.RoomFinishModel;
import com.ixdevex.uplive.live.model.TruthGameRewardResponse;
import com.ixdevex.uplive.live.model.json.CommonboWebpGiftInfo;
import com.ixdevex.uplive.live.stream.IStreamSdkManagerInterface;
import com.ixdevex.uplive.live.utils.LiveMethodRecorder;
import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.model.db.LiveRedpacInfo;
import com.ixdevex.uplive.model.db.RoomEnterTextByLevel;
import com.ixdevex.uplive.proto.MallMountInfo;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.utils.AuditSwitchConstant;
import com.ixdevex.uplive.utils.CrashReport;
import com.ixdevex.uplive.utils.RtlUtils;
import com.ixdevex.uplive.widget.CircleProgressView;
import com.ixdevex.uplive.widget.PopupWindowUtils;
import java.util.List;

/**
 * One instance receives room, session, gift panel, PK, exchange, lifecycle, conference, share and
 * event callbacks, so all of those callbacks share the public fields below.
 */
public abstract class DataCenter extends BaseController implements LiveRoomCallback, LiveSessionListener, GiftPanelListener, PkStateListener, ExchangeListener, RoomLifecycleListener, ConferenceListener,
        ShareListener, LiveEventListener {
    /**
     * Each holder is notified when the current user's labels change; the list may be null or
     * empty, and that case is checked before iterating.
     */
    public List<BaseHolder2> holders;
    public Runnable delayHintDismissTask;
    /**
     * Drives updateDelayGiftView: null hides the icon, and non-null shows it with either a play
     * button or a download progress ring.
     */
    public DelayPlayGiftInfo currentDelayGift;
    /**
     * Created once, the first time updateDelayGiftView runs with a delayed gift, and reused after
     * that; the icon, progress and play views below are its cached children.
     */
    public View delayGiftView;
    public PPImageView delayGiftIcon;
    public CircleProgressView delayGiftProgress;
    /**
     * Attached as tag3 to every gift message that passes the early type check in
     * handleGiftMessage.
     */
    public LiveRedpacInfo liveRedpacInfo;
    public View delayGiftPlayView;
    /**
     * clearPendingState dismisses it only while it is showing and the host activity is not
     * finishing.
     */
    public PopupWindow popupWindow;
    public GiftModel defaultGiftModel;
    public LiveTopHolder topHolder;
    public LiveMsgHolder liveMsgHolder;
    public LiveExtraHolder extraHolder;
    public ChatPanelDialog chatHolder;
    public EventPanelDialog eventHolder;
    public ConstraintLayout rootLayout;
    public GiftShowHolder giftShowHolder;
    public VideoProcessor videoProcessor;
    public LiveRoomPresenter roomPresenter;
    public AbstractGuardianOpeningDialogFragment guardianDialog;
    public BeautifyConfigModel beautifyConfig;
    public LiveActivityPresenter activityPresenter;
    /**
     * Set to true by showRoomFinish and never cleared here.
     */
    public boolean isDestroyed;
    public BalloonMainDialog balloonDialog;
    /**
     * Null means no PK information is known yet, in which case handlePkFightFinish requests it
     * instead of showing a result.
     */
    public volatile PkStatus pkStatus;
    public LiveLuckyPagTimerHolder luckyPagTimerHolder;
    public final List<GiftModel> giftModels;
    public final List<MallMountInfo.MountInfo> mountInfos;
    /**
     * When false, the delayed-gift icon is not made visible, and a still-hidden icon is reported
     * as a dropped display.
     */
    public boolean isScreenContentVisible;
    public List<Runnable> pendingTasks;
    public int roomState;
    public String logTag;
    /**
     * Chooses the conference-user threshold in isNormalConferencing and the main-window check for
     * viewers.
     */
    public boolean isAnchor;
    public IStreamSdkManagerInterface streamSdkManager;
    public int giftCount;
    public LongSparseArray<GoldGiftModel> goldGiftModels;

    /**
     * Resolves the gift model by trying the catalog by id, then a GiftModel stored under tag 15,
     * then the default model, so an unknown gift still goes through every handler. Example: the id
     * is not in the catalog and tag 15 is empty, so getDefaultGiftModel supplies the model that is
     * logged, tagged and animated.
     */
    public void handleGiftMessage(LiveMsgModel liveMsgModel) {
        Logger3.d(logTag, "giftMsgCommon \u6536\u5230\u793c\u7269\u6d88\u606f id = " + liveMsgModel.getGiftMsgModel().giftId);
        boolean gifto = liveMsgModel.getGiftMsgModel().isGifto();
        GiftModel sendGiftModel = null;
        GiftModel giftModel;
        // Gifto messages skip the catalog for both the received and the sent gift id, so they rely
        // entirely on tag 15 or the default model.
        if (gifto) {
            giftModel = null;
        } else {
            giftModel = getGiftModelById(liveMsgModel.getGiftMsgModel().getGiftId());
        }
        if (giftModel != null) {
            Logger3.d(logTag, "giftMsgCommon gift model " + giftModel.getName());
            // A catalog model of type 22 ends handling here, before any tag is set or any handler
            // runs. Models that come from tag 15 or the default are not checked against this type.
            if (22 == giftModel.getType()) {
                return;
            }
        }
        if (!liveMsgModel.getGiftMsgModel().isGifto()) {
            sendGiftModel = getGiftModelById(liveMsgModel.getGiftMsgModel().getSendGiftId());
        }
        // Tag 15 is only consulted when the catalog lookup returned nothing.
        if (giftModel == null && liveMsgModel.getTag(15) != null) {
            giftModel = (GiftModel) liveMsgModel.getTag(15);
            Logger3.d(logTag,
                    "giftMsgCommon con not find gift id " + liveMsgModel.getGiftMsgModel().getGiftId() + " use into gift info "
                    + giftModel.getName());
        }
        if (giftModel == null) {
            Logger3.d(logTag, "giftMsgCommon can not find gift id :" + liveMsgModel.getGiftMsgModel().getGiftId());
            giftModel = getDefaultGiftModel();
        }
        if (giftModel != null) {
            Logger3.d(logTag, "giftMsgCommon  giftModel " + giftModel.getName());
        }
        if (sendGiftModel != null) {
            Logger3.d(logTag, "giftMsgCommon  sendGiftModel " + sendGiftModel.getName());
        }
        // The resolved model and the red-packet info are stored on the message before the handlers
        // run, so every handler is given a message that already carries the same resolved model,
        // even when it came from a fallback.
        liveMsgModel.setTag(giftModel);
        liveMsgModel.setTag3(liveRedpacInfo);
        // Combo info under tag 18 gets its own gift looked up by id, and the result is stored
        // under tag 19 even when it is null because the id is not in the catalog.
        if (liveMsgModel.getTag(18) != null) {
            CommonboWebpGiftInfo comboInfo = (CommonboWebpGiftInfo) liveMsgModel.getTag(18);
            GiftModel comboGiftModel = getGiftModelById(comboInfo.getGiftId());
            Logger3.d(logTag, "giftMsgCommon CommonboWebpGiftInfo " + comboInfo + " comobo gift =" + comboGiftModel);
            liveMsgModel.setTag(19, comboGiftModel);
        }
        // Animation and message handling always run. The show holder is only added for type 1, and
        // decor and extras come last.
        playGiftAnimation(liveMsgModel, giftModel, sendGiftModel);
        handleGiftMsg(liveMsgModel, giftModel, sendGiftModel);
        if (1 == liveMsgModel.getType()) {
            giftShowHolder.showGift(liveMsgModel, false);
        }
        // Outside full gift mode, type 60 messages stop here and skip the decor and extras
        // handlers.
        if (!DebugUtils.isFullGiftMode() && 60 == liveMsgModel.getType()) {
            return;
        }
        handleDecorGift(liveMsgModel, giftModel);
        handleGiftExtras(liveMsgModel, giftModel);
    }

    /**
     * Returns true only in a single-host room that is not audio-only, where some linking is under
     * way. Every positive check returns the local variable, which is always true, and the final
     * return is false.
     */
    public boolean isNormalConferencing() {
        boolean multiLiveRoom = RoomInfoManager.INSTANCE.isMultiLiveRoom();
        boolean conferencing = true;
        if (!multiLiveRoom && !isAudioLive()) {
            // Here && binds tighter than ||, so the test passes when the map has more than one
            // entry, or when it is non-empty and has no entry for the author. Example: a map
            // holding only the author's uid fails the test and falls through, while a map holding
            // only one other uid passes.
            if (getConferenceLiveManager().getConferenceMap().size() > 1
                    || !getConferenceLiveManager().getConferenceMap().isEmpty()
                    && !getConferenceLiveManager().getConferenceMap().containsKey(getAuthorUid())) {
                return conferencing;
            }
            // A viewer whose own uid holds the main window also counts as conferencing.
            if (!isAnchor && getConferenceLiveManager().getMainWindowUid() == UserConfigs.getUid()) {
                Logger3.d(logTag,
                        "isNormalConferencing.\u8fd9\u91cc\u7406\u8bba\u4e0a\u4e0d\u4f1a\u8d70\u5230,\u4f5c\u4e3a\u89c2\u4f17\uff0c\u81ea\u5df1\u5728\u5927\u5c4f\u4e0a");
                return conferencing;
            }
            // The anchor needs at least one conference user from the stream manager, while a
            // viewer needs more than one. When the stream manager is null, both checks are skipped
            // and the method falls through to false.
            if (isAnchor) {
                ConferenceStreamSource streamManager = this.streamSdkManager;
                if (streamManager != null && streamManager.getConferenceUsers().size() > 0) {
                    return conferencing;
                }
            }
            if (!isAnchor) {
                ConferenceStreamSource streamManager = this.streamSdkManager;
                if (streamManager != null && streamManager.getConferenceUsers().size() > 1) {
                    return conferencing;
                }
            }
        }
        // Reached for every multi-live or audio room, and for single rooms where none of the
        // checks above matched.
        return false;
    }

    /**
     * The jump response is only forwarded when the seat manager is a MultiGameHolder; for any
     * other holder it is dropped without a log.
     */
    public void handleMultiGameJump(ResponseBaseModel responseBaseModel) {
        MultiPkHolder multiPkHolder = getSeatManager();
        if (multiPkHolder instanceof MultiGameHolder) {
            ((MultiGameHolder) multiPkHolder).onMultiGameJumpResponse(responseBaseModel);
        }
    }

    /**
     * The new state is pushed to both the message holder's balloon views and the floating entry
     * icon. Each null holder is skipped, and the entry icon is never touched in lite mode.
     */
    public void setBalloonGameOpen(boolean isGameOpen) {
        Logger3.d(logTag, "setBalloonGameOpen isGameOpen--->" + isGameOpen);
        LiveMsgHolder msgHolder = liveMsgHolder;
        if (msgHolder != null) {
            if (msgHolder.getBalloonHolder() != null) {
                liveMsgHolder.getBalloonHolder().setGameOpen(isGameOpen);
            }
            liveMsgHolder.updateBalloonGame(isGameOpen);
        }
        if (!DebugUtils.isLiteMode() && getFloatIconManagerHolder() != null
                && getFloatIconManagerHolder().getBalloonEnterHolder() != null) {
            getFloatIconManagerHolder().getBalloonEnterHolder().setSowBalloonEnter(isGameOpen);
        }
    }

    /**
     * Wraps only the audience count in a fresh RoomFinishModel, so this triggers the full teardown
     * in showRoomFinish.
     */
    public void showEndPop(long peoples) {
        Logger3.d(logTag, "showEndPop.peoplesNum=" + peoples);
        RoomFinishModel roomFinishModel = new RoomFinishModel();
        roomFinishModel.setPeoples(peoples);
        showRoomFinish(roomFinishModel);
    }

    /**
     * Only acts on a server message addressed to this user, and only when the room info exists.
     * The labels are copied at once, and the holders are notified later through manager.post, by
     * which time the new labels are already stored.
     */
    public final void updateCurrentUserInfo(LiveMsgModel liveMsgModel) {
        try {
            if (liveMsgModel != null && liveMsgModel.getUserInfo() != null && getCurrentRoomInfo() != null && liveMsgModel.isServerMsgToThisUser()) {
                getCurrentRoomInfo().setUserLabels(liveMsgModel.getUserInfo().getUserLabelsList());
                getCurrentRoomInfo().setLabelHighest(liveMsgModel.getUserInfo().getLabelHighest());
                Logger3.d(logTag, "updateCurrentUserInfo uid " + liveMsgModel.getUserInfo().getUId() + " getUserLabelsList " + liveMsgModel.getUserInfo().getUserLabelsList());
                manager.post(new Runnable() {
                    @Override
                    public void run() {
                        if (RtlUtils.isNotEmpty(holders)) {
                            for (BaseHolder2 baseHolder2 : holders) {
                                baseHolder2.onCurrentUserInfoUpdate();
                            }
                        }

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The finishing check keeps the popup from being dismissed while the activity's windows are
     * already being torn down.
     */
    public final void clearPendingState() {
        if (popupWindow != null && popupWindow.isShowing() && !manager.getContext().isFinishing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Closes the PK helper, the gift panel, the option dialog, and the chat, event and guardian
     * dialogs. The PK helper's hide can run twice when both the message holder and the top holder
     * exist.
     */
    public void dismissGiftPops() {
        try {
            if (liveMsgHolder != null) {
                if (getPkHelper() != null) {
                    getPkHelper().hide();
                }
                liveMsgHolder.giftHolder.dismiss();
                liveMsgHolder.dismissOptionDialog();
            }
            if (topHolder != null) {
                if (getPkHelper() != null) {
                    getPkHelper().hide();
                }
            }
            if (chatHolder != null) {
                chatHolder.dismiss();
            }
            if (eventHolder != null) {
                eventHolder.dismiss();
            }
            if (getGuardianHolder() != null) {
                getGuardianHolder().dismiss();
            }
            if (guardianDialog != null) {
                guardianDialog.dismiss();
            }
        } catch (Exception e) {
            Logger3.d("BaseLiveDC", "giftPopDismiss" + e);
            CrashReport.INSTANCE.report(e);
        }
    }

    /**
     * The message payload is cast to MultiliveMsg without a type check. With no PK status, the
     * info is requested and this message is otherwise dropped. With a status, only non-empty
     * content produces a chat line.
     */
    public final void handlePkFightFinish(LiveMsgModel liveMsgModel) {
        ConnectorSystem.MultiliveMsg pkFightFinish = (ConnectorSystem.MultiliveMsg) liveMsgModel.getMessage();
        String content = pkFightFinish.getContent();
        if (pkStatus == null) {
            Logger3.d(LivePkHolder.Companion.getTAG(), "handlePkFightFinish pk status is null,request pk info");
            requestPkInfoIfNotPking("pk fight finish");
        } else {
            if (!TextUtils.isEmpty(content)) {
                // The PK status and its result text are attached before the chat holder receives
                // the message.
                liveMsgModel.setTagPkStatus(pkStatus);
                liveMsgModel.setTag(16, pkStatus.getResultContent(manager));
                liveMsgHolder.handleLiveMessage(liveMsgModel);
                // The result is shown right away only when the PK status reports no punishment
                // stage.
                if (!pkStatus.isHasPunish()) {
                    showPkResult();
                }
                Logger3.d("pkmsg", "handlePkFightFinish content " + content);
            }
        }
    }

    /**
     * A packet counts when it is either a gold-chest or a room red packet.
     */
    public boolean isRedpacketMessage(UserRedpacketMsg.UserRedpacket userRedpacket) {
        return isGoldChestRedpacket(userRedpacket) || isRoomRedpacket(userRedpacket);
    }

    /**
     * Acts only while the seat manager is a MultiGameHolder. A success builds a local gift message
     * from the requested gift id and the game's executor. A money-not-enough code opens the
     * balance prompt. Every response, including null, is forwarded to the game holder afterwards.
     */
    public void handleTruthGameReward(TruthGameRewardResponse truthGameRewardResponse) {
        MultiPkHolder multiPkHolder = getSeatManager();
        if (multiPkHolder instanceof MultiGameHolder) {
            EmojiGameHolder multiGameHolder = (MultiGameHolder) multiPkHolder;

            if (truthGameRewardResponse != null && truthGameRewardResponse.getRequest() != null &&
                    ResultResponse.Code.SC_SUCCESS == truthGameRewardResponse.getCode()) {

                BuildLocalGiftMsg buildLocalGiftMsg = new BuildLocalGiftMsg(truthGameRewardResponse.getRequest().getGiftId(), multiGameHolder.getGameState().getExecutorUserInfo());
                addLocalGiftMsg(buildLocalGiftMsg);
            }

            if (truthGameRewardResponse != null && truthGameRewardResponse.getRequest() != null &&
                    ResultResponse.Code.SC_MALL_MONEY_NOT_ENOUGH == truthGameRewardResponse.getCode()) {

                // The price stays 0 when the requested gift is not in the catalog, and the balance
                // prompt still opens with that 0.
                long giftPrice = 0L;

                GiftModel giftModel = getGiftModelById(truthGameRewardResponse.getRequest().getGiftId());
                if (giftModel != null) {
                    giftPrice = giftModel.getPrice();
                }
                liveMsgHolder.giftHolder.onBalanceNotEnough(giftPrice);
            }
            multiGameHolder.onMultiGameRewardResponse(truthGameRewardResponse);
        }
    }

    /**
     * Synchronized, so login messages are processed one at a time. The recorder brackets the call,
     * and reconnect logins skip everything else.
     */
    public synchronized void onUserLoginMessage(ConnectorSystem.SystemUser systemUser, LiveMsgModel liveMsgModel, Constant.UserInfo userInfo) {
        LiveMethodRecorder.INSTANCE.record("onUserLoginMessage");
        String userName = liveMsgModel.getUserName(userInfo.getUId());
        if (DebugUtils.isDebug()) {
            Logger3.d(logTag, "onUserLoginMessage login uid = " + systemUser.getUserInfo().getUId() + " ,UserName = " + systemUser.getUserInfo().getUserName() + ",isReconnect = " + systemUser.getIsReconn());
        }

        if (!systemUser.getIsReconn()) {
            boolean addMsg = false;
            // The mount path is only taken when the message has no high-level hint. Pay type 4
            // mounts need contribution display allowed; otherwise they add neither a chat line nor
            // an animation. Other pay types always add the chat line. In both cases, the animation
            // is additionally gated per uid by isAnimationBlocked.
            if (liveMsgModel.isCanShowMountAni()) {
                if (!liveMsgModel.isHasHighLevelHint()) {
                    MallMountInfo.MountInfo mountInfo = liveMsgModel.getMountInfo();
                    if (mountInfo != null ) {
                        if (mountInfo.getPayType() == 4) {
                            if (AuditSwitchConstant.INSTANCE.canShowContribution()){
                                addMsg = true;
                                if (!isAnimationBlocked(userInfo.getUId(), "onUserLoginMessage playMountAnimation")) {
                                    playMountAnimation(userInfo, userName, mountInfo);
                                }
                            }
                        }
                        else{
                            addMsg = true;
                            if (!isAnimationBlocked(userInfo.getUId(), "onUserLoginMessage playMountAnimation")) {
                                playMountAnimation(userInfo, userName, mountInfo);
                            }
                        }
                    }
                }
            } else if (systemUser.getIsShowHighText()) {

                if (liveMsgModel.isHasHighLevelHint()) {

                    Logger3.d("onUserLoginMessage", "userinfo uid " + userInfo.getUId() + " 频率太高 ");
                } else {
                    RoomEnterTextByLevel roomEnterTextByLevel = liveMsgModel.getTextByLevel();
                    // A chat line is added when a level text exists, when the user is a fan, or
                    // when the register type shows an enter message. Example: a fan with no level
                    // text and a register type that shows no message still gets a line from this
                    // first assignment.
                    addMsg = roomEnterTextByLevel != null || liveMsgModel.isFans();
                    // The entry animation is gated per uid, independently of whether a chat line
                    // is added.
                    if (!isAnimationBlocked(userInfo.getUId(), "onUserLoginMessage showHighLevelAnimation")) {
                        if (liveMsgModel.getEnterRoomModel() != null) {
                            onEnterRoom(liveMsgModel.getEnterRoomModel());
                        }
                    }
                    if (roomEnterTextByLevel != null) {
                        Logger3.d("onUserLoginMessage", "text by Level = " + roomEnterTextByLevel.getValue() + ",userInfo = " + userInfo.getUId());
                        addMsg = true;
                    } else if (LiveUtils.showsEnterMessage(userInfo.getRegisterType())) {
                        addMsg = true;
                    }
                }
            }

            // The enter-room guide check runs regardless of the branches above and uses the
            // message's own user info. A non-robot user who needs the guide is marked not normal
            // and always gets a chat line.
            if (RoomInfoManager.enterRoomHint()){
                int registerType = liveMsgModel.getUserInfo().getRegisterType();
                if (Constant.UserType.ROBOT != liveMsgModel.getUserInfo().getUType() && LiveUtils.needsEnterRoomGuide(registerType)) {
                    liveMsgModel.setNormalUser(false);
                    addMsg = true;
                    if (getLiveTopHolder()!=null)
                    {
                        getLiveTopHolder().showEnterRoomGuide();
                    }
                }
            }
            // At most one chat line is added per login, however many of the conditions above
            // matched.
            if (addMsg) {
                liveMsgHolder.handleLiveMessage(liveMsgModel); //添加聊天信息
                Logger3.d("onUserLoginMessage", "用户进场 addMsg success uid " + userInfo.getUId() + " userName " + userInfo.getUserName());
            } else {
                Logger3.d("chatroom", "user login can not add msg list "+userInfo.getUId());
            }
        }
        LiveMethodRecorder.INSTANCE.remove("onUserLoginMessage");
    }

    /**
     * The config is always stored, but it is only clamped and pushed when a video processor
     * exists. A config set before that is kept unclamped.
     */
    public void setBeautifyConfig(BeautifyConfigModel beautifyConfigModel) {
        beautifyConfig = beautifyConfigModel;

        if (videoProcessor != null) {
            //美白值有效时，美型值至少为 0.01
            if (beautifyConfig.whiteningLevel > 0.0F && beautifyConfig.shapingLevel < 0.01) {
                // The clamp changes the caller's object. Example: whitening 0.3 with shaping 0 is
                // sent as shaping 0.01, while whitening 0 leaves shaping at 0.
                beautifyConfig.shapingLevel = 0.01F;
            }
            videoProcessor.updateBeautifyConfig(beautifyConfig);
        }
    }

    /**
     * Marks the controller destroyed and clears every callback and message queued on manager, so
     * work posted earlier does not run against the finished room. It also drops the keep-screen-on
     * flag so the device can sleep again.
     */
    public void showRoomFinish(RoomFinishModel roomFinishModel) {
        isDestroyed = true;
        manager.removeCallbacksAndMessages(null); //清空主线程的消息队列
        manager.context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        stopShow();
        LiveHolder liveHolder = getAnimationHolder();
        // The end pop only appears when the animation holder is a LiveEndShowHolder. An emoji-game
        // seat also passes its joined users.
        if (liveHolder instanceof LiveEndShowHolder) {
            LiveEndShowHolder endShowHolder = (LiveEndShowHolder) liveHolder;
            endShowHolder.showPop(roomFinishModel, view);
            if (getSeatManager() instanceof EmojiGameHolder) {
                endShowHolder.setHasJoinedUsers(((EmojiGameHolder) getSeatManager()).getJoinedUsers());
            }
        }
        // Dialogs are closed and the GPT manager is released after the end pop is requested.
        dismissDialogs();
        LiveGptManager.INSTANCE.onDestroy();
    }

    /**
     * Lays out and refreshes the floating delayed-gift icon. Existing layout params are reused, or
     * new wrap-content (-2) params are created. Any exception is logged and reported rather than
     * thrown.
     */
    public void updateDelayGiftView(boolean isFirst) {
        try {
            View view = delayGiftView;
            ConstraintLayout.LayoutParams layoutParams;
            if (view != null && view.getLayoutParams() != null) {
                layoutParams = (ConstraintLayout.LayoutParams) delayGiftView.getLayoutParams();
            } else {
                layoutParams = new ConstraintLayout.LayoutParams(-2, -2);
            }
            // Zero is the parent id, so the icon is pinned to the parent's top-start corner. The
            // top margin is the smaller dimension in multi-live rooms.
            layoutParams.topToTop = 0;
            layoutParams.startToStart = 0;
            layoutParams.topMargin = this.manager.getDimenForPixSize(RoomInfoManager.INSTANCE.isMultiLiveRoom()
                    ? R.dimen.one_hun_forty_dp : R.dimen.two_hun_dp);
            LiveRoomManager manager = this.manager;
            int topCommonMargin = R.dimen.live_top_common_margin;
            layoutParams.leftMargin = manager.getDimenForPixSize(topCommonMargin);
            layoutParams.setMarginStart(this.manager.getDimenForPixSize(topCommonMargin));
            // The view is inflated and added only when it is absent and a delayed gift exists. Its
            // children, colors and listeners are set up once, and the "1" statistic is recorded at
            // creation.
            if (delayGiftView == null && currentDelayGift != null) {
                delayGiftView = LayoutInflater.from(this.manager.getContext()).inflate(R.layout.delay_played_gift, null, false);
                delayGiftView.setLayoutParams(layoutParams);
                rootLayout.addView(delayGiftView);
                delayGiftIcon = (PPImageView) delayGiftView.findViewById(R.id.sdGiftDelay);
                delayGiftProgress = (CircleProgressView) delayGiftView.findViewById(R.id.clGiftDownProgress);
                delayGiftPlayView = delayGiftView.findViewById(R.id.sdPlay);
                delayGiftProgress.setStroke(this.manager.getDimenForPixSize(R.dimen.four_dp));
                delayGiftProgress.setCircleBgColor(this.manager.getColor(R.color.white_40));
                delayGiftProgress.setColor(this.manager.getColor(R.color.white));
                ((ImageView) delayGiftView.findViewById(R.id.giftDelayCloseIv)).setOnClickListener(closeView -> onBackClick(closeView));
                // A tap only plays when the gift's webp is already cached; otherwise the tap just
                // records the "2" statistic. A played gift is flagged as tap-started, then marked
                // played and logged.
                delayGiftPlayView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger3.d(DataCenter.this.logTag, "updateDelayGiftView delayGift updateDelayGiftView icon play " + DataCenter.this.currentDelayGift);
                        DataCenter.this.saveGiftAnimStatistics("2");
                        DelayPlayGiftInfo delayGift = DataCenter.this.currentDelayGift;
                        if (delayGift != null && delayGift.getWebpGiftModel() != null && DataCenter.this.currentDelayGift.getWebpGiftModel().isWebpGiftInCache()) {
                            DataCenter.this.currentDelayGift.getAnimationUserModel().setPlayFormTap(true);
                            DataCenter dataCenter = DataCenter.this;
                            DataCenter.playDelayedGift(dataCenter, dataCenter.currentDelayGift.getSendUid(), DataCenter.this.currentDelayGift.getAnimationUserModel(),
                                    DataCenter.this.currentDelayGift.getNumContinuous2(), DataCenter.this.currentDelayGift.isLoaded(), DataCenter.this.currentDelayGift.getWebpGiftModel());
                            DataCenter playedCenter = DataCenter.this;
                            DataCenter.markDelayGiftPlayed(playedCenter, playedCenter.currentDelayGift);
                            DataCenter.logDelayGiftPlay(DataCenter.this, "play onclick");
                        }
                    }
                });
                saveGiftAnimStatistics("1");
                if (isFirst) {
                    Logger3.d(logTag, "updateDelayGiftView delayGift init icon " + currentDelayGift);
                }
                // Posting to the view waits until it has been laid out, and the extra 1000 ms
                // delay lets the anchor's location and size settle before the hint is measured
                // against them.
                delayGiftView.post(new Runnable() {
                    @Override
                    public void run() {
                        DataCenter.getDelayHintHandler(DataCenter.this).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The hint shows at most once per user: the "delay_hint" flag
                                // defaults to true and is written false right after the first
                                // display. It only shows while the anchor is VISIBLE (0).
                                DataCenter.setDelayHintEnabled(DataCenter.this, UserConfigs.getBoolean("delay_hint", Boolean.TRUE));
                                if (DataCenter.isDelayHintEnabled(DataCenter.this) && DataCenter.getDelayGiftAnchorView(DataCenter.this).getVisibility() == 0) {
                                    View hintView = LayoutInflater.from(DataCenter.getInflateManager(DataCenter.this).getContext())
                                            .inflate(R.layout.delay_gift_click_hint_pop, null, false);
                                    // Measuring with two 0 specs (unspecified) gives the hint's
                                    // natural height before the popup is built.
                                    hintView.measure(0, 0);
                                    int measuredHeight = hintView.getMeasuredHeight();
                                    DataCenter.setDelayHintPop(DataCenter.this, PopupWindowUtils.buildPop(hintView, -2, -2));
                                    int[] locations = LiveUtils.getViewLocation(DataCenter.getDelayGiftAnchorView(DataCenter.this));
                                    int measuredWidth = DataCenter.getDelayGiftAnchorView(DataCenter.this).getMeasuredWidth();
                                    int anchorHeight = DataCenter.getDelayGiftAnchorView(DataCenter.this).getMeasuredHeight();
                                    // The finishing check comes before showAtLocation, so no popup
                                    // window is added to an activity that is closing.
                                    if (DataCenter.getFinishCheckManager(DataCenter.this).context.isFinishing()) {
                                        Logger3.d(DataCenter.this.logTag, "show delay pop isFinishing");
                                        return;
                                    }
                                    // In RTL the x position moves left by ten dp, and the y
                                    // position is the anchor's bottom plus ten dp. Example: if
                                    // tendp is 30 px and the anchor is at (100, 400) with height
                                    // 60, the pop goes to (100, 490), or to (70, 490) in RTL.
                                    int popX = LanguageUtils.isRtl() ? locations[0] - DataCenter.getRtlOffsetManager(DataCenter.this).getDimenForPixSize(R.dimen.tendp)
                                            : locations[0];
                                    PopupWindow hintPop = DataCenter.getDelayHintPop(DataCenter.this);
                                    DataCenter dataCenter = DataCenter.this;
                                    hintPop.showAtLocation(dataCenter.view, 0, popX,
                                            locations[1] + anchorHeight + DataCenter.getTopOffsetManager(dataCenter).getDimenForPixSize(R.dimen.tendp));
                                    Logger3.d(DataCenter.this.logTag,
                                            "show delay pop locations[0] = " + locations[0] + ",width = " + measuredWidth
                                            + " ,locations[1]" + locations[1] + ",contentHeight=" + measuredHeight
                                            + ",height = " + anchorHeight);
                                    DataCenter.setDelayHintEnabled(DataCenter.this, false);
                                    UserConfigs.putBoolean("delay_hint", Boolean.FALSE);
                                    // The dismiss task is posted to run 10 000 ms after the hint
                                    // appears.
                                    DataCenter.getPostManager(DataCenter.this).postDelayed(DataCenter.getDelayHintDismissTask(DataCenter.this), 10000L);
                                }
                            }
                        }, 1000L);
                    }
                });
            }
            // The params are reapplied on every call, so the top margin follows a change of room
            // type even after creation.
            View iconView = delayGiftView;
            if (iconView != null) {
                iconView.setLayoutParams(layoutParams);
            }
            if (currentDelayGift != null) {
                // Visibility 0 is VISIBLE. The icon is only shown when the screen content is
                // visible, and a still-hidden icon on a cleared screen is logged as a
                // ClearScreenDrop exception instead.
                if (isScreenContentVisible) {
                    if (delayGiftView.getVisibility() != 0) {
                        saveGiftAnimStatistics("1");
                        delayGiftView.setVisibility(0);
                        if (isFirst) {
                            Logger3.d(logTag, "updateDelayGiftView delayGift show icon " + currentDelayGift);
                        }
                    }
                } else if (delayGiftView.getVisibility() != 0) {
                    GiftAnimLog.INSTANCE.onException("ClearScreenDrop", "BaseLiveDC.updateDelayGiftView.userName=" + currentDelayGift);
                }
                // A cached webp shows the play icon and resets the progress ring. An uncached one
                // shows the loading icon, with progress truncated to an int.
                if (currentDelayGift.getWebpGiftModel() != null) {
                    String imageUri;
                    if (currentDelayGift.getWebpGiftModel().isWebpGiftInCache()) {
                        if (isFirst) {
                            Logger3.d(logTag, "updateDelayGiftView download success info = " + currentDelayGift);
                        }
                        imageUri = "res:///" + R.mipmap.live_icon_animation_s;
                        if (isFirst) {
                            Logger3.d(logTag, "updateDelayGiftView delayGift updateDelayGiftView downlaod complete   = " + currentDelayGift);
                        }
                        // Eight is GONE, so the play or progress view is only switched in when it
                        // is currently gone, and repeated updates do not re-trigger it.
                        if (delayGiftPlayView.getVisibility() == 8) {
                            showDelayGiftPlayIcon();
                            delayGiftProgress.setProgressNoAni(0.0F);
                        }
                    } else {
                        imageUri = "res:///" + R.mipmap.live_icon_animation;
                        delayGiftProgress.setProgressNoAni((int) currentDelayGift.getProgress());
                        if (delayGiftProgress.getVisibility() == 8) {
                            showDelayGiftProgress();
                        }
                    }
                    // The icon's tag remembers the last URI, so the image is only reloaded when
                    // the chosen resource changes.
                    if (!TextUtils.isEmpty(imageUri) && (delayGiftIcon.getTag() == null || !delayGiftIcon.getTag().equals(imageUri))) {
                        delayGiftIcon.setImageURI(imageUri);
                        delayGiftIcon.setTag(imageUri);
                    }
                }
            } else if (delayGiftView != null) {
                if (isFirst) {
                    Logger3.d(logTag, "updateDelayGiftView delayGift updateDelayGiftView dismiss delay gift icon");
                }
                delayGiftView.setVisibility(8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger3.d(logTag, "updateDelayGiftView error = " + e);
            CrashReport.INSTANCE.report(e);
        }
    }
}
