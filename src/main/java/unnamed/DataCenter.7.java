/*
 * Receives live-room messages and server callbacks, updates shared room state, and forwards the
 * results to UI holders. PK multi-live messages replace or update the shared pkStatus.
 * updatePkMuteState reads pkStatus to mute or unmute the PK opponent's stream and records the
 * muted uid in pkMuteUid. Gift, red-packet, QA and system messages are filtered, then handed to
 * liveMsgHolder for the chat list. Gift animations go through a queue (delayGiftList with
 * currentDelayGift) that starts playback only when nothing is current. Most handlers dereference
 * liveMsgHolder, permissionHolder or animationHolder without checks, so those holders must be
 * assigned before messages arrive.
 */
package unnamed;
import android.content.DialogInterface;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import androidx.collection.LongSparseArray;
import com.ixdevex.game.mode.LiveRoomGameMode;
import com.ixdevex.garuda.chatroom.proto.ConnectorSystem;
import com.ixdevex.garuda.chatroom.proto.ConnectorUser;
import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.common.StorageUtils;
import com.ixdevex.uplive.guardian.dialog.AbstractGuardianOpeningDialogFragment;
import com.ixdevex.uplive.live.LiveDebugUtils;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.balloon.BalloonMainDialog;
import com.ixdevex.uplive.live.base.GiftAnimLog;
import com.ixdevex.uplive.live.dc.holder.LivePkHolder;
import com.ixdevex.uplive.live.floatingwindow.PkMsgUtils;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.AnimationUserModel;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.GiftMsgModel;
import com.ixdevex.uplive.live.model.GoldGiftModel;
import com.ixdevex.uplive.live.model.LiveGiftRequest;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.PermissionUserResponse;
import com.ixdevex.uplive.live.model.PkMuteResponse;
import com.ixdevex.uplive.live.model.PkStatus;
import com.ixdevex.uplive.live.model.RoomModel;
import com.ixdevex.uplive.live.model.WebpGiftModel;
import com.ixdevex.uplive.live.model.json.LiveRedPacketInfo;
import com.ixdevex.uplive.live.monitor.LiveMonitorReportManager;
import com.ixdevex.uplive.live.stackcake.LiveStackCakeHolder;
import com.ixdevex.uplive.live.stream.IStreamSdkManagerInterface;
import com.ixdevex.uplive.live.utils.AlarmPermissionChecker;
import com.ixdevex.uplive.live.utils.MultiPkUtils;
import com.ixdevex.uplive.live.utils.PKUtils;
import com.ixdevex.uplive.live.utils.PPLiveMobConstant;
import com.ixdevex.uplive.live.utils.RedPackResultType;
import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.proto.MallMountInfo;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.statistics.ClientStatisticsModel;
import com.ixdevex.uplive.statistics.ClientStatisticsReporter;
import com.ixdevex.uplive.utils.CrashReport;
import com.ixdevex.uplive.utils.download.CacheManager;
import com.ixdevex.uplive.widget.dialog.ForbiddenDialog;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves as the listener for room events, PK state, messages, gifts, seats,
 * lifecycle, config, mounts and room state, so all of these callbacks share the fields below.
 */
public abstract class DataCenter extends BaseController implements RoomEventListener, PkStateListener, MessageListener, GiftListener, SeatListener
        , LiveLifecycleListener, ConfigListener, MountListener, RoomStateListener {

    public IStreamSdkManagerInterface streamSdkManager;
    // Log tag
    public String logTag;

    /**
     * Only permission responses whose request carries this permission name are also forwarded to
     * userListPopHolder in onPermissionResponse.
     */
    private static final String PERMISSION_DEL_ROOM_CONTROL = "delRoomControl";

    public int liveState;
    public final long lastEnterTime;
    public final long minInterval;
    public final long maxInterval;

    // Various helpers
    public ProfilePop profilePop;
    public TipBubbleFactory tipBubbleFactory;
    public GiftHolder giftPanelHolder;
    public TextView balloonTextView;
    public LivePkHolder pkHolder;
    public LiveStackCakeHolder stackCakeHolder;
    public UserListPopHolder userListPopHolder;
    public VideoRoomHolder animationHolder;
    public PermissionHolder permissionHolder;
    public RoomEventHolder roomEventHolder;
    public OverlayPanelHolder overlayPanelHolder;
    public unnamed.LiveSubHolder liveSubHolder;
    public com.ixdevex.uplive.live.dc.holder.LiveBottomHolder liveMsgHolder;

    // Data models
    public RoomModel roomModel;
    public AbstractGuardianOpeningDialogFragment guardianDialog;
    public GuardInfo guardInfo;
    public final List<GiftModel> giftModels;
    public boolean canLandscape;

    public int gameRoomState;
    // PK status
    public volatile PkStatus pkStatus;
    /**
     * Holds the pkStatus reference that was current just before the last replacement.
     */
    public PkStatus lastPkStatus;
    // Balloon dialog
    public BalloonMainDialog balloonDialog;

    public List<BaseHolder2> holders;

    // PK mute related
    public volatile long pkMuteUid;

    public GLSurfaceView glSurfaceView;
    /**
     * Posted with an 11-second delay after a successful PK invite response.
     */
    public Runnable pendingRunnable3;

    public boolean isAsyncPkPlaying;
    public LiveRoomGameMode roomGameMode;
    public final String appName;

    public LongSparseArray<GoldGiftModel> goldGiftModels;

    public AlarmPermissionChecker alarmChecker;

    public boolean hasOpenedPk;

    /**
     * FIFO list of delayed gift animations; created lazily on the first addDelayGiftInfo call.
     */
    public List<DelayPlayGiftInfo> delayGiftList;
    /**
     * The entry now playing; while it is non-null, new entries only wait in delayGiftList.
     */
    public DelayPlayGiftInfo currentDelayGift;
    public boolean flag;

    /**
     * Handles only messages of type 47 whose payload is a MultiliveMsg. parseMultiPkInfo runs for
     * every such message before the switch on the inner type. Any exception is printed, logged and
     * reported, so a malformed message never reaches the caller.
     */
    public void handleMultiLiveMsg2(LiveMsgModel msgModel) {
        try {
            if (msgModel.getType() == 47 && msgModel.getMessage() instanceof ConnectorSystem.MultiliveMsg) {
                ConnectorSystem.MultiliveMsg multiliveMsg = (ConnectorSystem.MultiliveMsg) msgModel.getMessage();
                MultiPkUtils.INSTANCE.parseMultiPkInfo(msgModel, multiliveMsg);
                switch (multiliveMsg.getType()) {
                    case 50: {
                        // Keeps the previous status before a new object replaces it, so code still
                        // holding the old reference sees the old PK unchanged.
                        this.lastPkStatus = this.pkStatus;
                        this.pkStatus = new PkStatus();

                        // Registers the new object before it is filled; parseContentToPkStatus
                        // fills this same instance, so RoomInfoManager ends up with the parsed
                        // values.
                        RoomInfoManager.INSTANCE.setPkStatus(pkStatus);
                        PkMsgUtils.INSTANCE.parseContentToPkStatus(getRoomId(), getAuthorUid(), this.pkStatus,
                                multiliveMsg.getContent());
                        //更新直播类型到监控
                        LiveMonitorReportManager.getInstance().getDataFactory().updatePkLiveType(pkStatus.getSdkParams().getLiveType());
                        // Carry over the opponent voice flag from a revenge match
                        if (this.pkHolder != null && this.pkHolder.getLastPkHasRevenge()) {
                            // Applied after parsing, so the carried-over flag overrides whatever
                            // the new content set.
                            pkStatus.setAnotherVoiceFlag(this.pkHolder.getLastPkAnotherVoiceFlag());
                        }
                        break;
                    }
                    case 54: {
                        handlePkOvertimeStart(msgModel);
                        break;
                    }
                    case 60: {
                        cachePkStatus(msgModel);
                        break;
                    }
                    case 70: {
                        parsePkResults(msgModel);
                        break;
                    }
                    case 80: {
                        // Writes rank data into the current pkStatus object without replacing it.
                        PKUtils.INSTANCE.parseRankMessage(multiliveMsg.getContent(), pkStatus, getAuthorUid());
                        break;
                    }
                    case 81: {
                        parsePkResultMessage(msgModel);
                        break;
                    }
                    // Other inner types are handled only by the parseMultiPkInfo call above.
                    default: {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger3.d(logTag, "parsePkInfo errro " + e);
            CrashReport.INSTANCE.report(e);
        }
    }

    /**
     * Stores the state, shows it in the debug overlay, pushes it to every non-null holder, then
     * calls notifyHoldersChanged once after all holders are updated.
     */
    public void setGameRoomState(int state) {
        gameRoomState = state;
        LiveDebugUtils.showGameStateText(this, "state " + state, "room");
        if (this.holders != null) {
            for (BaseHolder2 holder : this.holders) {
                if (holder != null) {
                    holder.setGameRoomState(state);
                }
            }
        }
        notifyHoldersChanged();
    }

    /**
     * Empty content is dropped. The ext JSON upgrades the message only when its "type" is 1 and it
     * has a non-empty "url". For example, {"type":1,"url":"u"} gives addSysMsg(msg, userName, 9,
     * "u"), while {"type":2} or a missing url keeps type 0 and an empty url. Unparseable JSON is
     * reported, and the message is still added with those defaults.
     */
    public void addCommonSysMsg(String msg, String userName, String ext) {
        Logger3.d(logTag, "addCommonSysMsg content = " + msg + ",from = " + userName + ",extra = " + ext);
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        String url = "";
        int type = 0;
        if (!TextUtils.isEmpty(ext)) {
            try {
                JsonObject extObj = new JsonParser().parse(ext).getAsJsonObject();
                if (extObj.has("type")) {
                    int _type = extObj.get("type").getAsInt();
                    if (_type == 1) {
                        if (extObj.has("url")) {
                            url = extObj.get("url").getAsString();
                        }
                        if (!TextUtils.isEmpty(url)) {
                            type = 9;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                CrashReport.INSTANCE.report(e);
            }
        }
        addSysMsg(msg, userName, type, url);
    }

    /**
     * Built on first use and reused afterwards, so every caller shares one checker bound to the
     * same context and view.
     */
    public final AlarmPermissionChecker getAlarmPermissionChecker() {
        if (alarmChecker == null) {
            alarmChecker = new AlarmPermissionChecker(context, view,
                    R.string.uplive_android12_sendmessage_privilege_title_860,
                    R.string.uplive_android12_sendmessage_privilege_info_860);
        }
        return alarmChecker;
    }

    /**
     * Calls handleBalloonWin only when the message has user info and ext is JSON containing both
     * "giftId" and "winGiftId". Parse or number errors are appended to the log text instead of
     * being reported, and the finally block writes that text to the BalloonGame log in every case.
     */
    public final void handleBalloonGiftMsg(LiveMsgModel msgModel, String ext) {
        String msg = "";
        try {
            msg = "handleBalloonGiftMsg----json---->" + ext;
            Constant.UserInfo user = msgModel.getUserInfo();
            if (user != null) {
                msg += " , " + "handleBalloonGiftMsg----userInfo--->" + user.getUId();
                if (!TextUtils.isEmpty(ext)) {
                    JsonObject extObj = new JsonParser().parse(ext).getAsJsonObject();
                    if (extObj.has("giftId") && extObj.has("winGiftId")) {
                        long giftId = extObj.get("giftId").getAsLong();
                        long winGiftId = extObj.get("winGiftId").getAsLong();
                        handleBalloonWin(giftId, winGiftId, user);
                    }
                }
            } else {
                msg += " , " + "handleBalloonGiftMsg----userInfo is null--->";
            }
        } catch (Exception e) {
            msg += e.getMessage();
        } finally {
            Logger3.d("BalloonGame", msg);
        }
    }

    /**
     * The broadcast text is appended to the balloon dialog only while the dialog is showing;
     * otherwise it is just logged.
     */
    public void handleSystemBroadcast(LiveMsgModel msgModel, ConnectorSystem.SystemBroadcast broadcast) {
        try {
            String msg = LiveUtils.getBroadcastContent(broadcast);
            if (balloonDialog != null && balloonDialog.isShowing()) {
                balloonDialog.addMessage(msg);
            }
            Logger3.d("BalloonGame", "message--->" + msg);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.INSTANCE.report(e);
        }
    }

    /**
     * parseQaNotice builds the message content. Only a non-empty result reaches the chat, and it
     * is marked as not needing a message check first.
     */
    public final void handleQaNoticeMsg(LiveMsgModel msgModel) {
        if (msgModel.getGMessage() != null) {
            Logger3.d("qaNotice", "handleQaNoticeMsg " + msgModel.getGMessage().toString());
            msgModel.parseQaNotice(manager.getContext());
            if (!TextUtils.isEmpty(msgModel.getMsgContent())) {
                msgModel.setNeedCheckMessage(false);
                liveMsgHolder.handleLiveMessage(msgModel);
            }
        }

    }

    /**
     * Skipped in landscape. Any exception while updating the gift holder is printed and swallowed.
     */
    public void notifyGiftState(int giftNum) {
        try {
            if (isLandscape()) return;
            liveMsgHolder.giftHolder.onGiftStateChanged(giftNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The type-select holder always sees the response. Only SC_SUCCESS marks PK as inviting and
     * schedules pendingRunnable3 for 11000 ms (1000 * 11) later.
     */
    public void onPkInviteResponse(ResponseBaseModel res) {
        getPkTypeSelectHolder().onInviteResponse(res);
        if (res != null && res.code == ResultResponse.Code.SC_SUCCESS) {
            setPkInviting(true);
            manager.postDelayed(pendingRunnable3, 1000 * 11);
            Logger3.d("room_modify", "onPkInviteResponse success udpate pk invite state");
        }
    }

    /**
     * permissionHolder receives every response. userListPopHolder receives only responses for
     * PERMISSION_DEL_ROOM_CONTROL, and only when it exists.
     */
    public void onPermissionResponse(PermissionUserResponse res) {
        permissionHolder.onPermissionUseResponse(res);
        if (res != null && res.getRequest() != null
                && PERMISSION_DEL_ROOM_CONTROL.equals(res.getRequest().getPermission()) && userListPopHolder != null) {
            userListPopHolder.onPermissionResponse(res);
        }

    }

    /**
     * Runs two independent updates. The guard level is copied when guardInfo exists. The arguments
     * are replaced with a fresh Bundle holding the room's author uid and room id.
     */
    public final void updateGuardianDialogArgs() {
        if (guardianDialog != null && guardInfo != null) {
            guardianDialog.setGuardLevel(this.guardInfo.getGuardLevel());
        }
        if (guardianDialog != null && roomModel != null) {
            Bundle args = new Bundle();
            args.putLong("authorUid", roomModel.getUid());
            args.putLong("roomId", roomModel.getRoomId());
            guardianDialog.setArguments(args);
        }
    }


    /**
     * Every holder gets the same pkStatus reference. An exception from one holder, or a null
     * holders list, ends the loop early; later holders keep their old status, and only the message
     * is logged.
     */
    public void updatePkStatusToHolders() {
        try {
            for (BaseHolder2 holder : holders) {
                holder.setPkStatus(pkStatus);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger3.log(e.getMessage());
        }

        Logger3.d("pkmsg", "updatePkStatus");
    }

    /**
     * Wraps a gift animation into a delay-play entry and queues it.
     *
     * @param model   Animation user model
     * @param giftNum Continuous gift count
     * @param flag    Loaded state of the entry
     */
    public final void addDelayGift(AnimationUserModel model, int giftNum, boolean flag, WebpGiftModel webpGiftModel) {
        DelayPlayGiftInfo delayPlayGiftInfo = new DelayPlayGiftInfo();
        delayPlayGiftInfo.setAnimationUserModel(model);
        delayPlayGiftInfo.setWebpGiftModel(webpGiftModel);
        delayPlayGiftInfo.setLoaded(flag);
        delayPlayGiftInfo.setNumContinuous(giftNum);
        // Queues the entry; playback starts right away only if nothing is current.
        addDelayGiftInfo(delayPlayGiftInfo);

    }

    /**
     * Appends every entry, null included. If no gift is current, this entry becomes current and
     * startDelayPlay(true) runs immediately; otherwise it waits in delayGiftList.
     */
    public final void addDelayGiftInfo(DelayPlayGiftInfo info) {
        if (delayGiftList == null) {
            delayGiftList = new ArrayList<>();
        }
        delayGiftList.add(info);
        if (currentDelayGift == null) {
            currentDelayGift = info;
            startDelayPlay(true);
        }
        if (info != null && info.getWebpGiftModel() != null) {
            String msg = "addDelayGiftInfo delayGift delayPlayGiftInfo gift = " + info.getWebpGiftModel().getName();
            Logger3.d(logTag, msg);
        }
    }


    /**
     * Messages flagged as server messages to this user are dropped; all others go to the chat.
     */
    public void handleServerMsg(LiveMsgModel model) {
        if (!model.isServerMsgToThisUser()) {
            liveMsgHolder.handleLiveMessage(model);
        }
    }

    /**
     * Requires the payload to be a ConnectorUser.UserNotice, because of the unchecked cast below.
     */
    public final void handleRedPacketResultMsg(LiveMsgModel model) {
        if (model.isServerMsgToThisUser()) {
            return;
        }
        ConnectorUser.UserNotice userNotice = (ConnectorUser.UserNotice) model.getMessage();
        //不支持的消息类型
        if (!RedPackResultType.INSTANCE.isSupportResultType(userNotice.getType())) {
            return;
        }

        // Every supported type except the gifto result is tagged with the local gift model found
        // by the notice's gift id.
        if (RedPackResultType.INSTANCE.getREDPACK_GIFTO_RESULT() != userNotice.getType()) {
            GiftModel giftModel = getGiftModelById(userNotice.getGiftId());
            model.setTag(giftModel);
        }

        String json = userNotice.getExtJson();
        if (!TextUtils.isEmpty(json)) {
            // The ext JSON is stored under tag key 8, next to the gift-model tag set above.
            LiveRedPacketInfo redPacketInfo = new GsonBuilder().create().fromJson(json, LiveRedPacketInfo.class);
            model.setTag(8, redPacketInfo);
        }
        liveMsgHolder.handleLiveMessage(model);
    }

    /**
     * Whether currently in a game room
     */
    public boolean isGameRoomMode() {
        if (roomModel != null) {
            if (roomGameMode == null && isMultiLiveRoom()) {
                roomGameMode = LiveRoomGameMode.Modes.getRoomGameMode(roomModel.getRoomType());
            }
        }
        if (roomGameMode != null) {
            return LiveRoomGameMode.Modes.isGameMode(roomGameMode);
        }

        return false;
    }

    /**
     * Handles a gift request that could not be paid for: it records a statistics event and shows
     * the matching shortfall prompt. In landscape, only produce type 5 is handled. Request type
     * 100 shows the gold-shortfall prompt and returns before any statistics. Exceptions are
     * printed and swallowed.
     */
    public void sendGiftRequest(int num, final LiveGiftRequest giftRequest) {
        try {
            if (isLandscape() && giftRequest.model != null && giftRequest.model.getProduceType() != 5) {
                return;
            }
            if (giftRequest.getType() == 100) {
                Logger3.d("GoldGift", "buy gold gift moneyNoEnough ");
                liveMsgHolder.giftHolder.showGoldNotEnough(num);
                return;
            }

            //statistics
            if (giftRequest.getType() == 1) {
                ClientStatisticsReporter.saveEvent(PPLiveMobConstant.INSTANCE.getPayDanMu());
            } else if (giftRequest.getType() == 7) {
                ClientStatisticsReporter.saveEvent(PPLiveMobConstant.INSTANCE.getPayBroadcast());
            } else if (giftRequest.getModel() != null && giftRequest.getModel().getType() == 13) {
                ClientStatisticsReporter.INSTANCE.saveStatistics(new ClientStatisticsModel().buildEventId(PPLiveMobConstant.INSTANCE.getPayRedPacket())
                        .buildKey1("" + (giftRequest.isDelayRedPack() ? 2 : 1)));
            } else if (giftRequest.getModel() != null && giftRequest.getModel().getType() == 28) {
                ClientStatisticsReporter.INSTANCE.saveStatistics(new ClientStatisticsModel().buildEventId(PPLiveMobConstant.INSTANCE.getPayRedPacket())
                        .buildKey1("3"));
            } else if (giftRequest.getModel() != null && giftRequest.getModel().getType() == 30) {
                //幸运礼物
                ClientStatisticsReporter.saveEvent(PPLiveMobConstant.INSTANCE.getPayLuckyGift());
            } else {
                if (giftRequest.getModel() != null) {
                    //礼物
                    ClientStatisticsReporter.INSTANCE.saveStatistics(new ClientStatisticsModel().buildEventId(PPLiveMobConstant.INSTANCE.getPayGift())
                            .buildKey1(Integer.valueOf(giftRequest.getModel().getType())));
                }
            }

            // Produce type 5 stops the continuous-send state and asks for confirmation. The
            // confirm button opens the exchange activity in landscape and the exchange dialog in
            // portrait. Every other case shows the generic shortfall prompt.
            if (giftRequest.model != null && giftRequest.model.getProduceType() == 5) {
                liveMsgHolder.giftHolder.lianfaStop();
                manager.showAlert("", manager.getString(R.string.uplive940_silvergift_2),
                        manager.getString(R.string.cancel),
                        manager.getString(R.string.ok), null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (isLandscape()) {
                                    ActivityNavigator.startExchangeActivity(DataCenter.getLiveManager(DataCenter.this).getContext(), "", 0, 1);
                                } else {
                                    showExchangeSliverDialog();
                                }
                            }
                        });
            } else {
                liveMsgHolder.giftHolder.showMoneyNotEnough(num, giftRequest.getType(), giftRequest.isSendToOther());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The mute state is recomputed only when pkHolder exists to consume the response.
     */
    public void onPkMuteResponse(PkMuteResponse res) {
        if (pkHolder != null) {
            pkHolder.onPkMuteResponse(res);
            updatePkMuteState();
        }
    }

    /**
     * Does nothing in multi-live rooms, in voice live, or without a stream manager. For example,
     * during PK with opponent uid 123 and the voice flag false, uid 123 is muted at volume 0 and
     * pkMuteUid becomes 123. Once PK ends, that uid is unmuted at volume 100 and pkMuteUid returns
     * to 0.
     */
    public void updatePkMuteState() {

        Logger3.d("pkmsg", "pkMuteOpenOrClose.conference=" + streamSdkManager + ",anotherVoiceFlag="
                + (pkStatus == null ? "null" : pkStatus.getAnotherVoiceFlag()) + ",pkMuteUid=" + pkMuteUid + ",isPking="
                + isPking());

        if (isMultiLiveRoom() || isVoiceLive() || streamSdkManager == null) {
            return;
        }
        if (isPking() && pkStatus != null) {
            // The voice flag on means the opponent should be heard, so any recorded mute is
            // cleared.
            if (pkStatus.getAnotherVoiceFlag()) {
                pkMuteUid = 0;
                streamSdkManager.setPkUidMute(pkStatus.getPkWithUid(), false);
                streamSdkManager.setPlayVolume(100, pkStatus.getPkWithUid());
            } else {
                pkMuteUid = pkStatus.getPkWithUid();
                // 禁麦
                streamSdkManager.setPkUidMute(pkMuteUid, true);
                streamSdkManager.setPlayVolume(0, pkMuteUid);
            }
        } else if (pkMuteUid > 0) {
            streamSdkManager.setPkUidMute(pkMuteUid, false);
            streamSdkManager.setPlayVolume(100, pkMuteUid);
            pkMuteUid = 0;
        }
    }

    /**
     * Shows the dialog only while isAsyncPkPlaying and canLandscape are true, the reason is
     * non-empty and expireTime is not negative. Any failure is logged and swallowed.
     */
    public void showHotForbiddenDialog(String reason, long expireTime) {
        try {
            Logger3.log("showHotForbiddenDialog: " +
                    "reason: " + reason +
                    "expireTime: " + expireTime +
                    "currentRoomId: " + getRoomId() +
                    "isShowOrWatch: " + isAsyncPkPlaying);
            if (!isAsyncPkPlaying || !canLandscape || TextUtils.isEmpty(reason) || expireTime < 0) {
                return;
            }

            String messageFormat = manager.getString(R.string.uplive_hotblacklist_warning_popup_title_850);
            String userName = CurrentUserManager.getUserName(context);

            // The format receives its arguments in this order: reason, formatted expiry time,
            // current user's name.
            String message = StringFormatter2.format(
                    messageFormat,
                    reason,
                    TimeFormatter.formatTime(expireTime),
                    userName);

            ForbiddenDialog forbiddenDialog = new ForbiddenDialog(manager.getContext());
            forbiddenDialog.setContentStrs(message);
            forbiddenDialog.setConfirmStrs(getString(R.string.uplive_hotblacklist_warning_popup_agree_840));
            forbiddenDialog.setOnConfirmListeners(view -> onHotForbiddenConfirm(forbiddenDialog, view));
            forbiddenDialog.show();
        } catch (Exception e) {
            Logger3.log("showHotForbiddenDialogError: " + e.getMessage());
        }
    }

    public boolean isSupportedType(int type) {
        return TypeUtils.isPrimary(type) || TypeUtils.isSecondary(type);
    }

    /**
     * The cache check runs before the null check, so it runs whether or not mount info was found.
     * Only the log lines depend on info, and the resource list is logged only in debug builds.
     */
    public boolean mountResourceHasDownload(long uid, int mountId) {
        MallMountInfo.MountInfo info = getMountInfo(uid, mountId);
        boolean urlResourceLocalExist = CacheManager.INSTANCE.isUrlResourceLocalExist(MountResourceUtils.getResourceUrl(info),
                StorageUtils.Configs.PENGPENG_VEHICLE_DIR);
        if (info != null) {
            Logger3.d(logTag,
                    "mountResourceHasDownload onUserLoginMessage info = " + info.getMountId() + ",name "
                            + info.getName() + ",isDownload = " + urlResourceLocalExist);
            if (DebugConfig.isDebug()) {
                Logger3.d(logTag, "mountResourceHasDownload onUserLoginMessage info resourcelist = " + info.getResourcesList());
            }
        }
        return urlResourceLocalExist;
    }

    /**
     * Does nothing unless both gift models are present. The receiver uid and name fall back to 0
     * and null when the message has no GiftMsgModel.
     */
    public final void handleChestMessage(LiveMsgModel model, GiftModel giftModel, GiftModel sendGiftModel) {
        if (sendGiftModel != null && giftModel != null) {
            long uid = model.getUid();
            long receiveUid = 0L;
            String receiveName = null;
            GiftMsgModel giftMsgModel = model.getGiftMsgModel();
            if (giftMsgModel != null) {
                receiveUid = giftMsgModel.getGiftReceiveUid();
                receiveName = giftMsgModel.getReceiveGiftUserName();
            }
            boolean isGiftShow = isGiftVisible(uid, receiveUid);
            Logger3.d("Chest",
                    "chest message giftModel = " + giftModel.getGiftId() + " ,sendGiftModel = " + sendGiftModel.getName()
                            + " ,isGiftShow =" + isGiftShow);
            // Only a sent gift of type 9 is tagged and animated. It plays when the gift is visible
            // and giftModel's type is not 1. A hidden gift is only logged as a dropped animation,
            // and a visible type-1 gift does nothing.
            if (9 == sendGiftModel.getType()) {
                model.setTag2(sendGiftModel);
                AnimationUserModel animationUserModel = new AnimationUserModel(LiveUtils.getUserName(model.getUserInfo()),
                        model.getUserInfo().getUserIcon(), Long.valueOf(receiveUid), receiveName, model.getUserInfo().getVip());
                if (1 != giftModel.getType() && isGiftShow) {
                    animationHolder.playChestAnimation(animationUserModel, (WebpGiftModel) sendGiftModel);
                } else if (!isGiftShow) {
                    GiftAnimLog.INSTANCE.onException("CloseDrop", "BaseLiveDC.playChestAnimation.giftModel=" + giftModel);
                }
            }
        }
    }

    /**
     * Each holder is updated inside its own try block, so one failing holder does not stop the
     * rest. The lian-mai models are refreshed on liveMsgHolder afterwards.
     */
    public void setHolderCurrentRoomInfoModel() {
        Logger3.d(logTag, "setHolderCurrentRoomInfoModel currentUserRoomInfo = "
                + (getCurrentUserRoomInfo() != null ? getCurrentUserRoomInfo().getRoomId() : 0L));
        if (ListUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                try {
                    holder.setCurrentUserRoomInfo(getCurrentUserRoomInfo());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        liveMsgHolder.setLianMaiModels(getLianMaiManager().getLianMaiModels());
    }

    public void showLiveWarningDialog(String message, long roomId) {
        try {
            Logger3.log("showLiveWarningDialog: message: " + message + "roomId: " + roomId + "currentRoomId: " + getRoomId()
                    + "isCurUserConferencing: " + isCurUserConferencing());
            // The warning is shown only when canLandscape is true, the message targets the current
            // room, the message is non-empty and the current user is conferencing. The text is
            // shown verbatim, not formatted.
            if (canLandscape && roomId == getRoomId() && !TextUtils.isEmpty(message) && isCurUserConferencing()) {
                ForbiddenDialog forbiddenDialog = new ForbiddenDialog(manager.getContext());
                forbiddenDialog.setContentStrs(message);
                forbiddenDialog.setConfirmStrs(getString(R.string.uplive_hotblacklist_warning_popup_agree_840));
                forbiddenDialog.setOnConfirmListeners(view -> onLiveWarningConfirm(forbiddenDialog, view));
                forbiddenDialog.show();
            }
        } catch (Exception e) {
            Logger3.log("showLiveWarningDialogError: " + e.getMessage());
        }
    }

    /**
     * Gift types other than 7 and 8 always reach the chat, and type 8 never does. Type 7 is shown
     * when gift messages are not blocked. When they are blocked, it is still shown if the sent
     * gift has type 9.
     */
    public final void addGiftMsgToChat(LiveMsgModel model, GiftModel giftModel, GiftModel sendGiftModel) {
        int type = giftModel.getType();
        if (type != 7) {
            if (type != 8) {
                liveMsgHolder.handleLiveMessage(model);
            }
        } else if (!isGiftMsgBlocked()) {
            liveMsgHolder.handleLiveMessage(model);
        } else if (sendGiftModel != null && 9 == sendGiftModel.getType()) {
            liveMsgHolder.handleLiveMessage(model);
        }
    }
}
