/*
 * Routes incoming chat-room messages (user text, one-to-one text, register lists and system
 * broadcasts) to the UI holders kept in its fields, and drives the streaming SDK for a live show
 * and its PK sessions. Messages arrive through onReceiveMsg, onRegisterMsg and handleMsgSystem.
 * Each one is filtered by user visibility, room type and config flags before it reaches
 * liveMsgHolder, topHolder, marqueeHolder, loudSpeakHolder or giftHolder2. Streaming begins in
 * onStreamReady, which stores the params and calls startStreaming to create or reuse
 * streamSdkManager and attach its listeners. startPKStreaming2 later builds on that same manager,
 * endPk tears the PK down, and stopShow notifies every holder and closes dialogs.
 */
package unnamed;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.view.ViewGroup;
import androidx.appcompat.app.AlertDialog;
import androidx.collection.LongSparseArray;
import androidx.fragment.app.DialogFragment;
import com.ixdevex.game.service.view.PPGameSliverInterface;
import com.ixdevex.garuda.chatroom.proto.ConnectorSystem;
import com.ixdevex.garuda.chatroom.proto.ConnectorUser;
import com.ixdevex.garuda.chatroom.proto.ConnectorUser1V1;
import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.garuda.chatroom.proto.PresenceRegister;
import com.ixdevex.pplive.stream.StreamParamsModel;
import com.ixdevex.pplive.stream.conference.SdkParams;
import com.ixdevex.ppthird.PP_SHARE_CHANNEL;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.live.LiveDebugUtils;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.base.BaseliveDCConfig;
import com.ixdevex.uplive.live.bluetooth.DLBluetoothManager;
import com.ixdevex.uplive.live.dc.holder.LiveMsgHolder;
import com.ixdevex.uplive.live.dc.holder.LivePkHolder;
import com.ixdevex.uplive.live.dc.holder.LiveShareHolder;
import com.ixdevex.uplive.live.dc.holder.LiveTopHolder;
import com.ixdevex.uplive.live.dc.holder.floaticon.LiveFloatIconManagerHolder;
import com.ixdevex.uplive.live.dc.holder.luckypag.LiveLuckyPagShowHolder;
import com.ixdevex.uplive.live.dc.holder.multipk.LivePkTypeSelectHolder;
import com.ixdevex.uplive.live.manager.MediaStateManager;
import com.ixdevex.uplive.live.manager.TranslateManager;
import com.ixdevex.uplive.live.manager.conference.ConferenceLiveReportManager;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.GoldGiftModel;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.PkStatus;
import com.ixdevex.uplive.live.model.json.LiveLoudSpeak;
import com.ixdevex.uplive.live.monitor.quality.SdkQualityMonitor;
import com.ixdevex.uplive.live.permission.PermissHintDialog;
import com.ixdevex.uplive.live.stackcake.LiveStackCakeHolder;
import com.ixdevex.uplive.live.stream.IStreamSdkManagerInterface;
import com.ixdevex.uplive.live.stream.StreamConfigModel;
import com.ixdevex.uplive.live.stream.StreamParamsCreateUtils;
import com.ixdevex.uplive.live.stream.StreamSdkManager;
import com.ixdevex.uplive.live.translate.TranslateOpenEvent;
import com.ixdevex.uplive.live.utils.LiveMethodRecorder;
import com.ixdevex.uplive.model.db.RoomEnterTextByLevel;
import com.ixdevex.uplive.profile.ProfileConfigHelper;
import com.ixdevex.uplive.proto.MallMountInfo;
import com.ixdevex.uplive.proto.SensitiveViolationReport;
import com.ixdevex.uplive.proto.activity.StarlightChallengeConf;
import com.ixdevex.uplive.utils.PermissionUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class DataCenter extends BaseController implements LiveRoomCallback, LiveSessionListener, GiftPanelListener, PkStateListener, ExchangeListener, RoomLifecycleListener, ConferenceListener, ShareListener, LiveEventListener {
    public static long blankClickDelayMs = 300L;
    /**
     * Holders that stopShow walks to deliver onShowFinish; a null or empty list is skipped.
     */
    public List<RoomListener> holders;
    public PPGameSliverInterface gameSliver;
    public ConferenceLiveReportManager conferenceReportManager;
    public LiveStackCakeHolder stackCakeHolder;
    public MallMountInfo.MountInfo mountInfo;
    public LivePkTypeSelectHolder pkTypeSelectHolder;
    public LiveLuckyPagShowHolder luckyPagShowHolder;
    public AlertDialog alertDialog2;
    public GiftModel giftModel;
    public boolean flag;
    public TranslateManager translateManager;
    public LiveTopHolder topHolder;
    public LiveMsgHolder liveMsgHolder;
    public ViewGroup containerView;
    public MarqueeHolder marqueeHolder;
    public PermissHintDialog permissHintDialog;
    public DialogFragment dialogFragment;
    public LiveShareHolder shareHolder;
    public GiftHolder giftHolder2;
    public GLSurfaceView glSurfaceView;
    public boolean hasOpenedPk;
    public LiveFloatIconManagerHolder floatIconManager;
    public boolean isMessageHandled;
    public LivePkHolder pkHolder;
    /**
     * Volatile so that a PK status written on another thread is seen by endPk, which reads it
     * before calling onPkFinish.
     */
    public volatile PkStatus pkStatus;
    public LoudSpeakHolder loudSpeakHolder;
    /**
     * Set by onStreamReady. startPKStreaming2 creates it on demand only in a permanent live room
     * that has room info.
     */
    public StreamParamsModel streamParams;
    /**
     * Gift cache keyed by gift id and read by getGiftModelById. The reference is final, but its
     * entries and the models in it can still change.
     */
    public final LongSparseArray<GiftModel> giftModelMap;
    public final List<GiftModel> giftModels;
    public boolean audioInputAllowed;
    public boolean canLandscape;
    public int giftCount;
    public final BaseliveDCConfig dcConfig;
    public final List<ConnectorSystem.TopThree> topThreeList;
    public Runnable pendingRunnable3;
    public boolean isDestroyed;
    public String logTag;
    /**
     * Removed from the manager's queue in stopShow, so it cannot fire after the show has ended.
     */
    public final Runnable delayedRunnable;
    /**
     * refreshGiftTimer resets this to -1 and sets it to the current wall-clock millis only when
     * giftModel exists and needs no load.
     */
    public long currentRoomId;
    /**
     * Created lazily by the first startStreaming call, registered with the multi-PK state, and
     * reused by later streaming and PK calls.
     */
    public IStreamSdkManagerInterface streamSdkManager;
    public int mode;
    public LongSparseArray<GoldGiftModel> goldGiftModels;
    /**
     * Passed to the SDK as both the volume-detect and the stream-state listener, and read for the
     * voice switch when muting.
     */
    public MediaStateManager mediaStateManager;

    /**
     * A report counts only when it is non-null and its time is positive. A null report or a time
     * of 0 falls through to the no-argument showViolationDialog overload.
     */
    public void showViolationDialog(SensitiveViolationReport.ViolationInfo violationInfo) {
        boolean hasViolation = false;
        if (violationInfo != null && violationInfo.getTime() > 0) {
            hasViolation = true;
        }
        if (hasViolation) {
            // The tip flag is saved before the toast is shown, so it is recorded even if the toast
            // never appears.
            UserPrefs.setViolationTipShown(true);
            // The toast text fills the violation template with the formatted report time and the
            // formatted expire duration.
            showToastShort(TextFormatter.format(getString(R.string.violation_report_content), TimeUtils.formatTime(this.manager.getContext(), violationInfo.getTime()), TimeUtils.formatDuration(violationInfo.getExpireTime())));
            return;
        }
        showViolationDialog();
    }

    /**
     * Any exception along the config chain, including a missing config or callback, is logged and
     * swallowed, so closing is best-effort.
     */
    public final void closePayDialog() {
        try {
            ProfileConfigHelper helper = ProfileConfigHelper.getInstance();
            helper.getConfig().getPayLimitCallBack().closePayPwdDialog();
        } catch (Exception e) {
            LogUtils.error(e);
        }
    }

    /**
     * Dispatches on the runtime type of the payload. A null payload, or a type that is neither a
     * user response nor a one-to-one message, is ignored after the log line.
     */
    public void onReceiveMsg(final LiveMsgModel liveMsgModel) {
        LogUtils.debug("chatroom", "onReceiveMsg livetxt_msg " + liveMsgModel.getGMessage().getMsgId() + " isInWhiteList== " + liveMsgModel.isWhiteUser());
        if (liveMsgModel.getMessage() != null && (liveMsgModel.getMessage() instanceof ConnectorUser.UserResponse)) {
            handleUserMessage(liveMsgModel);
        } else if (liveMsgModel.getMessage() != null && (liveMsgModel.getMessage() instanceof ConnectorUser1V1.User1v1)) {
            final ConnectorUser1V1.User1v1 user1V1 = (ConnectorUser1V1.User1v1) liveMsgModel.getMessage();
            // One-to-one text from a user that fails canShow is dropped before any UI work; only a
            // debug log remains.
            if (!UserInfoUtils.canShow(liveMsgModel.getUserInfo())) {
                LogUtils.debug(this.logTag, "handleMsgText user1v1 can not show text userRequest = " + user1V1.getContent() + " ,getUserInfo = " + liveMsgModel.getUserInfo().getUId());
                return;
            }
            // The model is marked clickable and its content is parsed into tag2 before the holder
            // gets it, so the holder always receives the parsed text.
            markTextClickable(liveMsgModel);
            liveMsgModel.setTag2(TextParser.parse(user1V1.getContent()));
            liveMsgHolder.handleLiveMessage(liveMsgModel);
        }
    }

    /**
     * The payload is cast to a register response without a type check, so callers must route only
     * register messages here.
     */
    public final void onRegisterMsg(LiveMsgModel liveMsgModel) {
        PresenceRegister.RegisterResponse registerResponse = (PresenceRegister.RegisterResponse) liveMsgModel.getMessage();
        // The online count comes from getOnlineCount and is applied before the list is filtered.
        // With 3 listed users, 1 of them hidden, the count stays as reported while setUsers
        // receives 2.
        long userCount = getOnlineCount(liveMsgModel);
        String onlineTotal = " regist msg size " + registerResponse.getUserInfoList().size() + " registerResponse " + registerResponse + " getOnlineTotal " + userCount;
        topHolder.setOnlineNum(userCount, "handleMsgRegist");
        List<Constant.UserInfo> users = new ArrayList<>();
        // Each uid is appended to one log string, marked as hidden or shown, and only the shown
        // users are collected.
        for (Constant.UserInfo userInfo : registerResponse.getUserInfoList()) {
            if (!UserInfoUtils.canShow(userInfo)) {
                onlineTotal = onlineTotal + " , handleMsgRegist can not show userInfo =  " + userInfo.getUId();
            } else {
                onlineTotal = onlineTotal + " , handleMsgRegist userInfo = " + userInfo.getUId();
                users.add(userInfo);
            }
        }
        LogUtils.debug("LiveUsers", onlineTotal);
        topHolder.setUsers(users);
    }

    /**
     * Starts a PK with no payload and false; any failure is logged under the PK holder's tag
     * instead of propagating.
     */
    public final void handleStartPkInfo() {
        try {
            startPk(null, false);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.debug(LivePkHolder.Companion.getTAG(), "onInfoGetStartPk error " + e.getMessage());
        }
    }

    /**
     * Ends the show's UI. Landscape is turned off first, then holders are told, then icons,
     * dialogs, balloon and pending state are cleared.
     */
    public void stopShow() {
        canLandscape = false;
        DataCenter dataCenter = this;
        if (com.ixdevex.uplive.utils.CollectionUtils.isNotEmpty(dataCenter.holders)) {
            for (RoomListener holder : dataCenter.holders) {
                // Each holder gets its own try, so one holder that throws does not stop the rest
                // from hearing onShowFinish.
                try {
                    holder.onShowFinish();
                } catch (Exception e) {
                   LogUtils.error(e);
                }
            }
        }
        handleGreedyIconVisible(false);
        closeLiveDialogs();
        onBalloonClosed();
        if (dataCenter.permissHintDialog != null) {
            dataCenter.permissHintDialog.dismiss();
        }
        // Pending state is cleared before delayedRunnable is removed, and both happen before the
        // profile, secondary and guardian dialogs close.
        clearPendingState();
        manager.removeCallbacks(dataCenter.delayedRunnable);
        dataCenter.dismissProfileDialog();
        dataCenter.dismissSecondaryDialog();
        dataCenter.dismissGuardianDialog();
    }

    /**
     * Picks one of three outcomes. A gift that needs loading hides the message for 60000 ms (60
     * s). A loaded gift stamps currentRoomId with the current time. With no gift, the per-room tip
     * stamp decides whether the message shows.
     */
    public void refreshGiftTimer() {

        this.currentRoomId = -1L;
        if (this.giftModel != null) {
            if (this.giftModel.isNeedLoad()) {

                liveMsgHolder.setMessageVisible(60000L, false);
            } else {
                this.currentRoomId = System.currentTimeMillis();
            }
        } else {
            // Per-room stamp of the last gift tip; 0 means none was stored.
            long lastTime = UserPrefs.getRoomGiftTipStamp(this.getRoomId());
            // the stored value is a yyyyMMdd date followed by one more digit
            if (lastTime == 0L || lastTime <= Long.parseLong((new SimpleDateFormat("yyyyMMdd", Locale.US)).format(new Date())) * 10L) {

                liveMsgHolder.setMessageVisible(60000L, true);
            }
        }
    }

    /**
     * Success passes the response to onViewUpdate as is. Failure notifies holders with the
     * response type, or 0 when the response is null.
     */
    public void handleGiftResult(ResponseModel responseModel, boolean isSuccess) {
        if (isSuccess) {
            onViewUpdate(responseModel);
        } else {
            notifyHolderEvent(responseModel == null ? 0 : responseModel.getType());
        }
    }

    /**
     * Starts PK streaming against another host. Other users are kicked out first, and then each
     * gate below can end the call with only a log.
     */
    public void startPKStreaming2(final SdkParams sdkParams, final long pkUid) {
        kickOutOtherUsers();
        LogUtils.debug("Stream", "startPKStreaming.pkParams=" + sdkParams + ".pkUid=" + pkUid);
        PermissionUtils.INSTANCE.logPermission(this.manager.getContext(), "LiveShowDC.startPKStreaming");
        // A null pkParams stops here; nothing else is prepared.
        if (sdkParams == null) {
            LogUtils.debug("conference", "startPKStreaming pkParams = null");
        } else if (this.streamParams == null && (!RoomInfoManager.INSTANCE.isPermanentLive() || getCurrentRoomInfo() == null)) {
                LogUtils.debug("conference", "startPKStreaming streamData = null");
        } else {
            // Builds show params from the camera type pref, the BC-room and video-silver-game
            // flags and the room's awaken live type, then copies the room's SDK params into the
            // manager.
            if (this.streamParams == null) {
                boolean isCameraTypeOne = UserPrefs.getCameraType() == 1;
                boolean isBCLiveRoom = RoomInfoManager.INSTANCE.isBCLiveRoom();
                boolean isVideoSilverGameRoom = RoomInfoManager.isVideoSilverGameRoom();
                int awakenLiveType = this.getCurrentRoomInfo().getAwakenLiveType();
                this.streamParams = StreamParamsCreateUtils.createShow(true, true, isCameraTypeOne, false, isBCLiveRoom, isVideoSilverGameRoom, false, awakenLiveType, 0, 0, 0, true);
                this.getCurrentRoomInfo().copySdkParamsToStreamSdkManager(this.streamSdkManager);
                LogUtils.debug("conference", "startPKStreaming streamData = null isPermanentLivePkKilled createNew");
            }

            SdkParams mSdkParams = null;
            SdkParams currentUserSdkParams = null;
            if (this.streamSdkManager != null) {
                mSdkParams = this.streamSdkManager.getSdkParams();
                currentUserSdkParams = this.streamSdkManager.getPkSdkParams();
            }
            if (mSdkParams == null) {
                LogUtils.debug("conference", "startPKStreaming mSdkParams = null");
            } else if (currentUserSdkParams != null) {
                LogUtils.debug("conference", "startPKStreaming currentUserRoomInfo.getPkSdkParams() != null");
            } else {
                // The stream is prepared before the driver types are compared, and both branches
                // rely on it.
                this.prepareStream(0, sdkParams);
                // a different SDK type needs the stream to be rebuilt on the UI thread
                if (SdkTypeUtils.toDriverType(mSdkParams.getSdkType()) != SdkTypeUtils.toDriverType(sdkParams.getSdkType())) {
                    // Example: when the own params map to one driver and the opponent's to
                    // another, the stream is rebuilt on the UI thread through
                    // restartStreamWithParams instead of calling startPK directly.
                    this.manager.context.runOnUiThread(() -> restartStreamWithParams(sdkParams, pkUid));
                } else {
                    // Same driver: the PK starts on the current manager, the mute state follows
                    // the voice switch, and the own uid is announced as joined on glSurfaceView.
                    this.streamSdkManager.startPK(sdkParams, pkUid);
                    this.streamSdkManager.mute(this.getMediaStateManager().isVoiceSwitch());
                    this.onUserJoin((int) UserPrefs.getUid(), this.glSurfaceView);
                }
            }
        }
    }

    /**
     * The select holder may not exist yet, so the null check keeps this a no-op in that case.
     */
    public void closePkInvitePop() {
        if (this.pkTypeSelectHolder != null) {
            this.pkTypeSelectHolder.closePkInvitePopAndReject();
        }
    }

    /**
     * Looks up a cached gift by id; a negative indexOfKey result means the gift is absent and null
     * is returned.
     */
    public GiftModel getGiftModelById(long giftId) {
        GiftModel giftModel;
        String string = "getGiftModelByIdFromMap " + " globalGiftModelsMap size " + this.giftModelMap.size() + " giftid " + giftId;
        int index = this.giftModelMap.indexOfKey(giftId);
        if (index >= 0) {
            giftModel = this.giftModelMap.valueAt(index);
        } else {
            giftModel = null;
        }
        if (giftModel != null) {
            // A cached model with an empty name but a non-zero resource id gets its name filled
            // from resources. This changes the cached object, so later lookups already have the
            // name; a lookup failure is printed and the name stays empty.
            if (TextUtils.isEmpty(giftModel.getName()) && giftModel.getLocalNameResId() != 0) {
                try {
                    giftModel.setName(this.manager.getString(giftModel.getLocalNameResId()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            string = string + " , getGiftModelByIdFromMap  giftModel= giftid " + giftModel.getGiftId() + ",name = " + giftModel.getName();
        } else {
            string = string + " , getGiftModelByIdFromMap  giftModel is NULL ";
        }

        LogUtils.debug(this.logTag, string);
        return giftModel;
    }

    /**
     * Handles system-level messages. Type 17 is a system broadcast dispatched by sbType, and types
     * 15 and 16 carry child messages followed by an online-count refresh; any other type is
     * ignored.
     */
    public final void handleMsgSystem(LiveMsgModel liveMsgModel) {
        // The tag is "_mType_" and, for broadcasts, is followed by sbType. For example, mType 17
        // with sbType 11 gives "_17_11", so the recorder key is "handleMsgSystem_17_11".
        StringBuilder typeTag = new StringBuilder("_");
        typeTag.append(liveMsgModel.getMType());
        typeTag.append("_");
        if (17 == liveMsgModel.getMType()) {
            ConnectorSystem.SystemBroadcast systemBroadcast = (ConnectorSystem.SystemBroadcast) liveMsgModel.getMessage();
            typeTag.append(systemBroadcast.getSbType());
            // Hidden senders are logged and dropped before record is called, so no unmatched
            // recorder entry is left behind.
            if (!liveMsgModel.isCanShowByUserInfo()) {
                StringBuilder builder = new StringBuilder("handleMsgSystem no show msg systemBroadcast = ");
                builder.append(systemBroadcast.getContent());
                builder.append(" ,getUserInfo = ");
                builder.append(liveMsgModel.getUserInfo() != null ? (Object) Long.valueOf(liveMsgModel.getUserInfo().getUId()) : "");
                LogUtils.debug(logTag, builder
                        .toString());
                return;
            }

            LiveMethodRecorder.INSTANCE.record("handleMsgSystem" + typeTag);
            int sbType = systemBroadcast.getSbType();
            long uid = liveMsgModel.getUid();
            long rId = systemBroadcast.getRAId();
            // show depends on the sender uid and the broadcast's RAId. Only the marquee cases 11,
            // 1 and 7 consult it.
            boolean show = canShowMessage(uid, rId);

            LogUtils.debug(logTag,
                    "handleMsgSystem 是否显示直播间礼物公告 -->" + sbType + ",isGiftShowNotice-->" + show + ",sid-->" + uid + ",rid-->" + rId);

            switch (sbType) {
                // Gift broadcasts go to giftHolder2 only outside multi-host rooms.
                case 6: {
                    if (!RoomInfoManager.INSTANCE.isMultiLiveRoom()) {
                        giftHolder2.showBroadcast(systemBroadcast);
                    }
                    break;
                }
                case 10: {
                    addCommonSysMsg(UserInfoUtils.getSystemText(systemBroadcast), "COMMON_SYS_TEXT_VALUE", systemBroadcast.getExtJson());
                    break;
                }
                // Stack-cake marquee. It needs a single-host room, config approval of the ext
                // JSON, no loud-speak avoidance and show; each check is appended to one log line.
                case 11: {
                    final String extJson = systemBroadcast.getExtJson();
                    boolean isOpt = RoomInfoManager.INSTANCE.isMultiLiveRoom();
                    StringBuilder sb = new StringBuilder();
                    sb.append("handleMsgSystem 叠蛋糕跑马灯消息类型");
                    sb.append(" ,systemBroadcast-->");
                    sb.append(systemBroadcast);
                    sb.append(" ,extJson-->");
                    sb.append(extJson);
                    sb.append(" ,isMultiLiveRoom-->");
                    sb.append(isOpt);
                    if (!isOpt) {
                        boolean can = dcConfig.canShowLoudSpeakMsg(extJson);
                        sb.append(" ,canShowLoudSpeakMsg-->");
                        sb.append(can);

                        if (can) {
                            boolean isAvoid = isAvoidLoudSpeakMsg();
                            sb.append(" ,isAvoidLoudSpeakMsg-->");
                            sb.append(isAvoid);
                            if (!isAvoid && show) {
                                this.marqueeHolder.show(systemBroadcast);
                            }
                        }
                    } else {
                        sb.append(" ,多人房不显示叠蛋糕跑马灯");
                    }
                    LogUtils.debug("liveStackCake", sb.toString());
                    break;
                }
                // Stack-cake activity text is added as a common system message, but only outside
                // multi-host rooms.
                case 12: {
                    boolean isOpt = RoomInfoManager.INSTANCE.isMultiLiveRoom();
                    LogUtils.debug("liveStackCake","handleMsgSystem 叠蛋糕活动系统消息" + " systemBroadcast-->" + systemBroadcast.getContent() + " ,isMultiLiveRoom-->" + isOpt);
                    if (!isOpt) {
                        addCommonSysMsg(UserInfoUtils.getSystemText(systemBroadcast), "COMMON_SYS_TEXT_VALUE", systemBroadcast.getExtJson());
                    }
                    break;
                }
                case 1:
                case 7: {
                    LogUtils.debug(logTag,
                            "handleMsgSystem 跑马灯消息类型" + "-->" + sbType + ",systemBroadcast-->" + systemBroadcast.getContent());
                    // Marquee types 1 and 7 need config approval, no avoidance and show. The top
                    // holder is attached before show so the marquee can lay out against it.
                    if (dcConfig.canShowLoudSpeakMsg(systemBroadcast.getExtJson()) && !isAvoidLoudSpeakMsg() && show) {

                        LiveTopHolder topHolder = this.topHolder;
                        marqueeHolder.setTopHolder(topHolder);
                        marqueeHolder.show(systemBroadcast);
                    }

                    break;
                }
                case 2: {
                    LogUtils.debug(logTag,"handleMsgSystem LOUD_SPEAKER_VALUE systemBroadcast" + systemBroadcast.getContent());
                    LiveTopHolder topHolder3;
                    // A loud speaker is skipped when the server sent it to this user. Otherwise it
                    // needs no avoidance and config approval, and it must either pass the
                    // live-type rule or be addressed to this user.
                    if (!liveMsgModel.isServerMsgToThisUser()&& !isAvoidLoudSpeakMsg() && dcConfig.canShowLoudSpeakMsg(systemBroadcast.getExtJson()) && (dcConfig.shouldShowMsgByLiveType(liveMsgModel) || liveMsgModel.isToThisUser())) {
                        topHolder3 = this.topHolder;
                        loudSpeakHolder.setTopHolder(topHolder3);
                        loudSpeakHolder.show(new LiveLoudSpeak(systemBroadcast, UserInfoUtils.convertLabels(liveMsgModel.getUserInfo().getUserLabelsList())));
                    }
                    break;
                }
                case 4: {
                    LiveTopHolder topHolder2;
                    LogUtils.debug(logTag, "handleMsgSystem LINK_LOUD_SPEAKER_VALUE systemBroadcast" + systemBroadcast.getContent());
                    if (!isAvoidLoudSpeakMsg() && dcConfig.canShowLoudSpeakMsg(systemBroadcast.getExtJson())) {
                        LiveLoudSpeak obj = new LiveLoudSpeak(systemBroadcast, UserInfoUtils.convertLabels(liveMsgModel.getUserInfo().getUserLabelsList()));
                        // Linked loud speakers are shown only when the parsed object has a jump
                        // target and the live-type rule passes; there is no addressed-to-user
                        // exception here.
                        if (obj.getSpeakJump() != null && dcConfig.shouldShowMsgByLiveType(liveMsgModel)) {
                            topHolder2 = this.topHolder;
                            loudSpeakHolder.setTopHolder(topHolder2);
                            loudSpeakHolder.show(obj);
                        }
                    }
                    break;
                }
                case 0: {
                    liveMsgHolder.handleLiveMessage(liveMsgModel);
                    break;
                }
                // The ad banner reads the ext JSON, and any failure is logged with its message
                // instead of stopping dispatch.
                case 5: {
                    try {
                        String extJson2 = systemBroadcast.getExtJson();
                        this.floatIconManager.getAdBannerHolder().updatePopupModel(extJson2);
                    } catch (Exception e) {
                        LogUtils.debug(logTag, "handleMsgSystem , " + e.getMessage());
                    }
                    break;
                }
                case 8: {
                    handleSystemBroadcast(liveMsgModel, systemBroadcast);
                    break;
                }
            }

            LiveMethodRecorder.INSTANCE.remove("handleMsgSystem" + typeTag);
        } else if (15 == liveMsgModel.getMType() || 16 == liveMsgModel.getMType()) {
            LiveMethodRecorder.INSTANCE.record("handleMsgSystem" + typeTag);
            handleChildMessages(liveMsgModel);
            LiveMethodRecorder.INSTANCE.remove("handleMsgSystem" + typeTag);
            topHolder.setOnlineNum(
                    getOnlineCount(liveMsgModel),
                    "handleMsgSystem" + " mType = " + liveMsgModel.getMType()
            );
        }
    }

    /**
     * Single-host rooms ask isMeConferencing2; multi-host and avatar rooms check whether the own
     * uid is in isInLianMai.
     */
    public boolean canOpenPk() {
        boolean isInLianMai;
        long uid = UserPrefs.getUid();
        RoomInfoManager liveRoomInfoManager = RoomInfoManager.INSTANCE;
        if (!liveRoomInfoManager.isMultiLiveRoom() && !liveRoomInfoManager.isAvatarLiveRoom()) {
            isInLianMai = isMeConferencing2();
        } else {
            isInLianMai = isInLianMai(uid);
        }
        return isInLianMai;
    }

    /**
     * Finishes the PK status, PK streaming and PK holder in that order inside one try.
     * stopPkStreaming sits outside it, so it runs even when a step throws.
     */
    public void endPk() {
        try {
            if (this.pkStatus != null) {
                this.pkStatus.onPkFinish();
            }
            endPkStreaming();
            this.pkHolder.onPkFinish();
        } catch (Exception e) {
            LogUtils.error(e);
        }
        stopPkStreaming();
    }

    public void resetStarLightChallengeLayout(StarlightChallengeConf.Response response) {
        // Needs both a top holder and a response; audioInputAllowed is passed along with the
        // star-light data.
        if (getLiveTopHolder() != null && response != null) {
            this.getLiveTopHolder().setStarLightData(response, this.audioInputAllowed);
            StringBuilder sb = new StringBuilder();
            sb.append("resetStarLightChallengeLayout ");
            sb.append(response.getShowSwitch());
            sb.append("  ");
            sb.append(this.getLiveTopHolder().isShowing());
            LogUtils.info(sb.toString());
        }
    }

    /**
     * Shares only when the message holder has a pending click to consume, closing its option
     * dialog first. The return value tells whether a share was issued.
     */
    public boolean handleShare(PP_SHARE_CHANNEL channel) {
        if (liveMsgHolder.consumePendingClick()) {
            liveMsgHolder.dismissOptionDialog();
            shareHolder.share(channel);
            return true;
        }
        return false;
    }

    /**
     * Stores the params and starts streaming, then picks the local media path. An avatar room with
     * SDK params uses onStreamParams. A room that is neither voice nor avatar starts the camera.
     * Any other room, such as a voice room or an avatar room without params, joins the own uid
     * with no surface.
     */
    public void onStreamReady(StreamParamsModel streamParamsModel, SdkParams sdkParams) {
        this.streamParams = streamParamsModel;
        try {
            startStreaming(streamParamsModel, sdkParams);
            RoomInfoManager liveRoomInfoManager = RoomInfoManager.INSTANCE;
            if (liveRoomInfoManager.isAvatarLiveRoom() && sdkParams != null) {
                onStreamParams(streamParamsModel, sdkParams);
            } else if (!getCurrentRoomInfo().isVoiceLive() && !liveRoomInfoManager.isAvatarLiveRoom()) {
                startCameraCapture();
            } else {
                onUserJoin((int) UserPrefs.getUid(), null);
            }
            if (getLiveTopHolder() != null) {
                // The CDN URL is passed to the top holder's debug info only when that holder
                // exists.
                getLiveTopHolder().buildDebugInfo(streamParamsModel.getCdnUrl());
            }
        } catch (Exception e) {
            // A failure shows its message in a single-button alert and returns, so translation is
            // not re-enabled.
            LogUtils.error(e);
            this.manager.showAlertSingleBtn(e.getMessage());
            return;
        }
        // When translation is running, the audio callback is switched on and an open event is
        // posted with the manager.
        if (translateManager != null && translateManager.isTranslating()) {
            enableAudioCallback(true);
            EventBusHelper.post(new TranslateOpenEvent(translateManager, true));
        }
    }

    /**
     * Builds a stream config bound to this object as callback and conference listener. The manager
     * is created only once, but createStreamObject runs on every call.
     */
    public void startStreaming(StreamParamsModel streamParamsModel, SdkParams sdkParams) {
        LogUtils.debug("Stream", "startStreaming.sdkParams=" + sdkParams + ".streamData=" + streamParamsModel + " , isVoiceLive=" + isVoiceLive());
        PermissionUtils.INSTANCE.logPermission(this.manager.getContext(), "LiveShowDC.startStreaming");
        try {
            StreamConfigModel streamConfigModel = new StreamConfigModel(this.manager.getContext().getApplicationContext());
            replaceStreamConfig(streamConfigModel);
            streamConfigModel.setParams(streamParamsModel);
            streamConfigModel.setCallback(this);
            streamConfigModel.setConferenceListener(this);
            if (this.streamSdkManager == null) {
                this.streamSdkManager = StreamSdkManager.createSteamSdkManager();
                RoomInfoManager.INSTANCE.getMultiPk().setConference(this.streamSdkManager);
            }
            this.streamSdkManager.createStreamObject(streamConfigModel);
            // A connected Bluetooth device gets volume type 2 and no device gets 0. If the check
            // throws, no volume type is set and the failure is only logged.
            boolean bluetoothConnected = true;
            try {
                if (!DLBluetoothManager.getInstance(this.manager.getContext().getApplication()).getConnectionState(this.manager.getContext())) {
                    bluetoothConnected = false;
                }
                if (bluetoothConnected) {
                    this.streamSdkManager.setVolumeType(2);
                } else {
                    this.streamSdkManager.setVolumeType(0);
                }
            } catch (Exception e) {
                LogUtils.error(e);
            }
            onAudioMixFinish();
            StringBuilder sb = new StringBuilder();
            sb.append(" StreamObject name = ");
            IStreamSdkManagerInterface iStreamSdkManagerInterface = this.streamSdkManager;
            sb.append(iStreamSdkManagerInterface.getSdkSteamName());
            LiveDebugUtils.showText(this, "liveType = " + streamParamsModel.getLiveType() + sb.toString());

            // Listeners for play URLs, network state, token refresh and quality monitoring are
            // attached after the stream object exists.
            this.streamSdkManager.setPlayUrlConvertListener(PlayUrlUtils::convert);
            this.streamSdkManager.setNetWorkStatusListener(() -> isNetworkValid());
            if (FeatureConfig.isVideoFrameEnabled()) {
                this.streamSdkManager.setVideoFrameAvailableListener(this);
            }
            this.streamSdkManager.setTokenRefreshListener((uid, token) -> notifyPkState(uid, token));
            SdkQualityMonitor.INSTANCE.onSdkCreated(this.streamSdkManager);
            this.streamSdkManager.setPlayVolume(100);
            if (com.ixdevex.uplive.common.AppConfig.DEBUG) {
                this.streamSdkManager.setDebugInfoListener(this);
            }
            // Mute follows the voice switch before onResume. The conference is joined only when
            // SDK params were given.
            this.streamSdkManager.mute(getMediaStateManager().isVoiceSwitch());
            this.streamSdkManager.onResume();
            if (sdkParams != null) {
                this.streamSdkManager.joinConference(sdkParams);
            }
            if (com.ixdevex.uplive.common.AppConfig.DEBUG) {
                this.streamSdkManager.openDebugInfo((ViewGroup) view.findViewById(R.id.flDebug));
            }
            // Every exception in the setup is caught below and only logged, so a caller cannot
            // tell that streaming failed.
            this.streamSdkManager.setConferenceInitListener(this);
            this.streamSdkManager.setAudioFrameAvailableListener(this);
            this.streamSdkManager.setVolumeDetectListener(this.mediaStateManager);
            this.streamSdkManager.setStreamStateChangeListener(this.mediaStateManager);
            this.streamSdkManager.setAudioMixListener(this);
        } catch (Exception e2) {
            LogUtils.error(e2);
        }
    }

    /**
     * A message is accepted whenever either side's room is unknown (null message or id 0).
     * Example: a message for room 5 while in room 7 is rejected, while a message for room 0 is
     * accepted anywhere.
     */
    public final boolean isMsgForThisRoom(LiveMsgModel liveMsgModel) {
        return liveMsgModel.getGMessage() == null || liveMsgModel.getGMessage().getRoomId() == 0 || getRoomId() == 0 || getRoomId() == liveMsgModel.getGMessage().getRoomId();
    }

    /**
     * The text is chosen from userInfo alone through the shared enter-text manager; the model
     * argument is not read.
     */
    public RoomEnterTextByLevel getRoomEnterText(LiveMsgModel model, Constant.UserInfo userInfo) {
        return com.ixdevex.uplive.live.LiveEnterTextManager.getInstance().getEnterText(userInfo, manager.getContext());
    }

}
