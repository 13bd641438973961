/*
 * Routes live-room system notices to the room's UI holders and managers. handleSysNotice takes a
 * LiveMsgModel whose message is a ConnectorSystem.SystemNotice and switches on its numeric snType.
 * Most branches read the notice's extJson string, parse it with Gson or JsonParser, and hand the
 * result to a holder stored in the public fields or returned by accessor methods. Some branches
 * only post a message id to manager. Each dispatch is bracketed by LiveMethodRecorder record and
 * remove calls keyed on the snType. The holders that are dereferenced without a null check must be
 * assigned before notices arrive.
 */
package unnamed;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import androidx.collection.LongSparseArray;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.game.mode.LiveRoomGameMode;
import com.ixdevex.garuda.chatroom.proto.ConnectorSystem;
import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.base.dialog.base.BaseDialogFragment;
import com.ixdevex.uplive.chat.model.ShareIntoModel;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.fansgroup.FansGroupGiftConstant;
import com.ixdevex.uplive.guardian.dialog.AbstractGuardianOpeningDialogFragment;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.asyncpk.holder.LiveAsyncPkHolder;
import com.ixdevex.uplive.live.base.BaseliveDCConfig;
import com.ixdevex.uplive.live.dc.holder.LiveAttentionHolder;
import com.ixdevex.uplive.live.dc.holder.LiveBottomHolder;
import com.ixdevex.uplive.live.dc.holder.LiveGPTResultBubbleHolder;
import com.ixdevex.uplive.live.dc.holder.LiveGiftHolder;
import com.ixdevex.uplive.live.dc.holder.LiveShowPermissonHolder;
import com.ixdevex.uplive.live.dc.holder.LiveTopHolder;
import com.ixdevex.uplive.live.dc.holder.LiveUnityGameHolder;
import com.ixdevex.uplive.live.dc.holder.LiveUserInviteHolder;
import com.ixdevex.uplive.live.dc.holder.luckypag.LiveLuckyPagJoinUserHolder;
import com.ixdevex.uplive.live.manager.MediaStateManager;
import com.ixdevex.uplive.live.manager.TranslateManager;
import com.ixdevex.uplive.live.manager.conference.lianmai.ConferenceLianMaiManager;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.AnimationUserModel;
import com.ixdevex.uplive.live.model.AuthorRank;
import com.ixdevex.uplive.live.model.GoldGiftModel;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.ProfileRequest;
import com.ixdevex.uplive.live.model.json.OfficialAuthorInfo;
import com.ixdevex.uplive.live.stream.IStreamSdkManagerInterface;
import com.ixdevex.uplive.live.utils.LiveMethodRecorder;
import com.ixdevex.uplive.model.json.GuardExtraInfo;
import com.ixdevex.uplive.model.json.TreasureInfo;
import com.ixdevex.uplive.proto.up_gift.GiftLuckyGiftBingoProgress;
import com.ixdevex.uplive.statistics.ClientStatisticsReporter;
import com.ixdevex.uplive.utils.CrashReport;
import com.ixdevex.uplive.widget.CircleProgressView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.List;

/**
 * The class is abstract and joins BaseController with the room's listener interfaces, so one
 * concrete room controller serves as the target for all of these callbacks. Its public fields are
 * the shared state that handleSysNotice reads.
 */
public abstract class DataCenter extends BaseController implements
        LiveRoomCallback,
        LiveSessionListener,
        GiftPanelListener,
        PkStateListener,
        ExchangeListener,
        RoomLifecycleListener,
        ConferenceListener,
        ShareListener,
        LiveEventListener {

    // 直播间底部管理器
    public LiveBottomHolder liveMsgHolder;
    public ConferenceLianMaiManager conferenceLianMaiManager;
    public PopupWindow popupWindow;

    /**
     * Receives guardian-opening animation entries in snType 14. That branch uses it without a null
     * check, so it must be set before such a notice arrives.
     */
    public VideoRoomHolder animationHolder;
    public MultiPkHolder multiPkHolder;
    public LiveAsyncPkHolder asyncPkHolder;

    public MediaStateManager mediaStateManager;
    public TranslateManager translateManager;

    public boolean flag;

    /**
     * Final, so it is assigned once during construction and cannot be swapped later.
     */
    public final BaseliveDCConfig dcConfig;

    public List<LiveCallback> delayGiftList;
    // GPT 结果气泡Holder
    public LiveGPTResultBubbleHolder gptBubbleHolder;
    // 直播间顶部管理器
    public LiveTopHolder topHolder;

    public LiveEventHolder eventHolder;

    /**
     * Optional. The game created, opened and first-bottom branches each check it for null before
     * use.
     */
    public LiveSubHolder gameMessageHolder;

    /**
     * Its type() is compared against roomTypeNew in snType 54. switchRoomGameMode runs only when
     * the two differ.
     */
    public LiveRoomGameMode roomGameMode;

    public LiveUnityGameHolder unityGameHolder;

    /**
     * snType 48 dereferences this without a null check.
     */
    public LiveAttentionHolder attentionHolder;

    public LiveMsgModel currentMsg;

    public AbstractGuardianOpeningDialogFragment guardianDialog;
    public ConstraintLayout constraintLayout;
    public View delayGiftView;
    // 幸运袋部分代码
    public LiveLuckyPagJoinUserHolder luckyPagJoinUserHolder;
    public int giftCount;
    public int gameState;
    public CircleProgressView progressView;
    public LongSparseArray<GoldGiftModel> goldGiftModels;
    public boolean hasRequestedPkInfo;
    public DialogFragment dialogFragment;
    public BaseDialogFragment baseDialog;
    public PPImageView imageView;
    /**
     * Tag passed to Logger3 by most of the later branches. Earlier branches use fixed tags
     * instead.
     */
    public String logTag;
    public IStreamSdkManagerInterface streamSdkManager;

    // 按 snType 分发直播间系统通知
    public final void handleSysNotice(LiveMsgModel parseMOMsg) {

        // Messages that are not SystemNotice return before anything is recorded. A null message
        // also returns here, because instanceof is false for null, and this check is what makes
        // the cast below safe.
        if (!(parseMOMsg.getMessage() instanceof ConnectorSystem.SystemNotice)) {

            return;
        }

        ConnectorSystem.SystemNotice systemNotice = (ConnectorSystem.SystemNotice) parseMOMsg.getMessage();

        // The matching remove at the end of the method is not in a finally block. If an exception
        // escapes a branch, for example from Gson in snType 6, 14 or 17, which have no catch, this
        // key stays recorded.
        LiveMethodRecorder.INSTANCE.record("handleSysNotice_" + systemNotice.getSnType());

        // snType values that no case lists go to default, so only the record and remove pair runs
        // for them. The pairs 32/59 and 33/60 share a handler, and case 50 deliberately falls
        // through into 51.
        switch (systemNotice.getSnType()) {

            case 6:
                // 主播排名更新
                if (!TextUtils.isEmpty(systemNotice.getExtJson())) {

                    // Gson maps the ext JSON onto AuthorRank. setShow(true) is set on the parsed
                    // object before topHolder receives it, so every pushed rank change arrives
                    // already marked visible.
                    AuthorRank authorRank = new Gson().fromJson(systemNotice.getExtJson(), AuthorRank.class);
                    if (authorRank != null) {
                        authorRank.setShow(true);
                        topHolder.onRankChange(authorRank);
                    }
                }
                break;

            case 7:
                // 分享进入直播间
                if (!TextUtils.isEmpty(systemNotice.getExtJson())) {
                    try {
                        // The toast appears only when both names are non-empty.
                        // share_into_chatroom is filled with the user name first and the shared
                        // user name second, in that argument order. Parse errors are caught and
                        // logged, so a malformed payload shows nothing.
                        ShareIntoModel shareIntoModel = new Gson().fromJson(systemNotice.getExtJson(), ShareIntoModel.class);
                        if (shareIntoModel != null && !TextUtils.isEmpty(shareIntoModel.getUserName()) && !TextUtils.isEmpty(shareIntoModel.getSharedUserName())) {
                            ToastHelper.show(StringFormatter2.format(manager.getString(R.string.share_into_chatroom), shareIntoModel.getUserName(), shareIntoModel.getSharedUserName()), manager);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger3.error(e);
                    }
                }
                break;

            case 11:
                // Unlike most cases, this passes the whole message rather than the ext JSON to the
                // bottom holder.
                liveMsgHolder.onSystemNotice(parseMOMsg);
                break;

            case 12:
                // 魅力值更新
                getSeatManager().onReceiveCharmUpdateMsg(systemNotice.getExtJson());
                break;

            case 13:
                // Only the money total is logged. Nothing on screen changes for this snType.
                Logger3.d("sysnotice", "USER_MONEY_CHANGED_N_VALUE" + parseMOMsg.getMoneyTotal());
                break;

            case 14:
                // 用户开通/续费守护
                handleGuardianOpeningMsg(parseMOMsg);
                if (!TextUtils.isEmpty(systemNotice.getExtJson())) {
                    GuardExtraInfo guardExtraInfo = new Gson().fromJson(systemNotice.getExtJson(), GuardExtraInfo.class);
                    if (guardExtraInfo != null) {
                        // Attaches the parsed guard info to the message under tag key 5, so later
                        // readers of this message object can get it without parsing again.
                        parseMOMsg.setTag(5, guardExtraInfo);
                        // The message is added to the chat list only when getContentByLanguage
                        // produces non-empty text from the current-language field and the JSON
                        // content. An empty result still lets the guardian holder update and the
                        // animation run.
                        if (!TextUtils.isEmpty(LiveUtils.getContentByLanguage(guardExtraInfo.contentCurrentLan, guardExtraInfo.contentJson))) {
                            liveMsgHolder.addLiveMessage(parseMOMsg);
                        }

                        // 更新守护holder
                        if (getGuardianHolder() != null) {

                            getGuardianHolder().updateGuardInfo(guardExtraInfo);
                            getGuardianHolder().refresh();
                        }

                        Constant.UserInfo userInfo = parseMOMsg.getUserInfo();
                        if (userInfo != null) {
                            // Builds the animation entry from the sender's name, icon and VIP
                            // level, with 0L and null in the third and fourth arguments. The guard
                            // level comes from the parsed ext info rather than from the user info.
                            AnimationUserModel animationUserModel = new AnimationUserModel(LiveUtils.getUserName(userInfo), userInfo.getUserIcon(), 0L, null, userInfo.getVip());
                            animationUserModel.setGuardLevel(guardExtraInfo.getGuardLevelUser());
                            animationUserModel.setUserInfo(parseMOMsg.userInfo);
                            // animationHolder is used here without a null check.
                            this.animationHolder.addAnimationUser(animationUserModel);
                        }
                    }
                }
                break;

            case 15:
                // 延迟 2 秒处理，页面已关闭则忽略
                this.manager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!manager.getContext().isFinishing()) {
                            handleGameDragonBallMsg(parseMOMsg, systemNotice);
                        }
                    }
                }, 2000L);
                break;

            case 16:
                Logger3.d("officialMessage", "msg roomId " + parseMOMsg.getGMessage().getMsgId() + " current RoomId " + getRoomId());
                // Notices for a different room are ignored entirely, including the message id sent
                // below. Only an exact roomId match proceeds.
                if (parseMOMsg.getGMessage().getRoomId() == getRoomId()) {
                    if (!TextUtils.isEmpty(systemNotice.getExtJson())) {
                        Logger3.d("officialMessage", "msg extra json " + systemNotice.getExtJson());
                        OfficialAuthorInfo officialAuthorInfo = new Gson().fromJson(systemNotice.getExtJson(), OfficialAuthorInfo.class);
                        // The room id is copied from the message envelope onto the parsed info,
                        // because the ext JSON alone is not relied on to carry it.
                        officialAuthorInfo.setRoomId(parseMOMsg.getGMessage().getRoomId());
                        topHolder.showOfficialView(officialAuthorInfo);
                    }
                    // Sent whenever the room matches, even when the ext JSON is empty and no
                    // official view was shown.
                    this.manager.sendEmptyMessage(2077);
                }
                break;

            case 17:
                // 宝藏消息
                String treasureTransaction = systemNotice.getExtJson();
                Logger3.d("Treasure", "收到宝藏消息" + treasureTransaction);
                if (!TextUtils.isEmpty(treasureTransaction)) {
                    // An empty payload skips the parse, so showTreasure is only reached with a
                    // string that Gson has parsed.
                    TreasureInfo treasureInfo = new Gson().fromJson(treasureTransaction, TreasureInfo.class);
                    showTreasure(treasureInfo);
                }
                break;

            case 19:
                Logger3.d("userInvite", "\u6536\u5230\u6d88\u606f " + systemNotice.getExtJson());
                // The invite holder lives on the bottom holder. When it is null, the notice is
                // dropped after being logged.
                LiveUserInviteHolder userInviteHolder = liveMsgHolder.userInviteHolder;
                if (userInviteHolder != null) {
                    userInviteHolder.addUser(new Gson().fromJson(systemNotice.getExtJson(), LiveUserInviteHolder.UserInfo.class));
                }
                break;

            case 21:
                Logger3.d("delay_red_pack", "delay_red_pack best ");
                handleDelayRedPackMsg(parseMOMsg, false);
                break;

            case 24:
                // Room event, balloon gift and gift event notices all pass the raw ext JSON along
                // with the message, and parsing happens in those handlers.
                handleRoomEventMsg(parseMOMsg, systemNotice.getExtJson());
                break;

            case 25:
                handleBalloonGiftMsg(parseMOMsg, systemNotice.getExtJson());
                break;

            case 32:
            case 59:
                // Two snType values map to the same task handler. Both receive the full
                // SystemNotice rather than just its JSON.
                handleCommonTaskNotice(parseMOMsg, systemNotice);
                break;

            case 33:
            case 60:
                handleSilverGameEndNotice(parseMOMsg, systemNotice);
                break;

            case 34:
                handleGiftEventMsg(parseMOMsg, systemNotice.getExtJson());
                break;

            case 35:
                handleGiftEventResultMsg(parseMOMsg, systemNotice.getExtJson());
                break;

            case 36:
                if (getDreamGiftHolder() != null) {
                    // The second argument is the label string passed with the ext JSON. The
                    // dream-gift holder is optional.
                    getDreamGiftHolder().handleDreamGiftInfo(systemNotice.getExtJson(), "WISH_GIFT_PROGRESS_N_VALUE");
                }
                break;

            // 游戏创建
            case 37:
                if (gameMessageHolder != null) {
                    // A game-created notice reaches three consumers in this order: the optional
                    // message holder, the game notice handler, and handleGameCreatedMsg. All three
                    // get the same ext JSON.
                    gameMessageHolder.onGameCreated(parseMOMsg, systemNotice.getExtJson());
                }
                getGameNoticeHandler().handleGameCreated(systemNotice.getExtJson());
                handleGameCreatedMsg(systemNotice.getExtJson());
                break;

            // 游戏开启
            case 38:
                if (gameMessageHolder != null) {
                    gameMessageHolder.onGameOpened(parseMOMsg, systemNotice.getExtJson());
                }
                break;

            case 39:
                if (gameMessageHolder != null) {
                    // No payload is used here. The holder is only told that the event happened.
                    gameMessageHolder.onGameFirstBottom();
                }
                break;

            // 游戏结束
            case 40:
                // A game-closed notice goes to the notice handler and then to handleGameClosedMsg.
                // gameMessageHolder is not told.
                getGameNoticeHandler().handleGameClosed(systemNotice.getExtJson());
                handleGameClosedMsg(systemNotice.getExtJson());
                break;

            case 41:
                getGameNoticeHandler().handleGameDataSync(systemNotice.getExtJson());
                break;

            case 48:
                // attentionHolder is dereferenced without a null check, so it must exist before
                // snType 48 arrives.
                attentionHolder.handleBlessCardMessage(parseMOMsg);
                break;

            case 49:
                handleWebGameMsg(parseMOMsg, systemNotice.getExtJson());
                break;

            case 50:
                // With no break, snType 50 runs the daily-task handler and then the
                // withdrawable-coin handler with the same ext JSON. snType 51 runs only the
                // second.
                handleDailyTaskMsg(systemNotice.getExtJson());
                // 继续执行 51 的处理
            case 51:
                handleWithDrawableCoinUpdateMsg(systemNotice.getExtJson());
                break;

            case 52:
                // The stack-cake holder is used only in single-host rooms that are not video
                // silver-game rooms. In any other room, both progress and take notices hide the
                // stack cake instead.
                if (!RoomInfoManager.INSTANCE.isMultiLiveRoom() && !RoomInfoManager.isVideoSilverGameRoom()) {
                    getStackCakeHolder().handleStackCakeProgressMsg(parseMOMsg, systemNotice);
                } else {
                    hideStackCake();
                }
                break;

            case 53:
                if (!RoomInfoManager.INSTANCE.isMultiLiveRoom() && !RoomInfoManager.isVideoSilverGameRoom()) {
                    getStackCakeHolder().handleStackCakeTakeMsg(parseMOMsg, systemNotice);
                } else {
                    hideStackCake();
                }
                break;

            // 房间类型切换
            case 54:
                try {
                    // While LiveUtils.ignoreRoomTypeChange is set, room-type notices are skipped
                    // completely, with no logging or switching.
                    if (!LiveUtils.ignoreRoomTypeChange) {
                        String extJson = systemNotice.getExtJson();
                        Logger3.log("Ludo RoomType change n extJson = " + extJson);
                        // If roomTypeNew is missing, get returns null and getAsInt throws.
                        // Malformed JSON also throws. The catch below logs either case and leaves
                        // the current mode unchanged.
                        int roomType = JsonParser.parseString(extJson).getAsJsonObject().get("roomTypeNew").getAsInt();
                        Logger3.d(logTag, "setRoomType 2 RoomType = " + roomType);
                        // A notice that repeats the current type does nothing. With a current type
                        // of 1, roomTypeNew 1 is ignored, while roomTypeNew 2 switches the mode
                        // and saves the room-changed event.
                        if (roomGameMode.type() != roomType) {
                            switchRoomGameMode(LiveRoomGameMode.Modes.getRoomGameMode(roomType));
                            ClientStatisticsReporter reporter = ClientStatisticsReporter.INSTANCE;
                            reporter.saveOnRoomChangedEvent(roomType);
                            // The check reads the room type from getCurrentRoomInfo, not the
                            // parsed roomType. If that maps to a game mode, entering the game is
                            // reported with 1 for the room author and 2 for everyone else.
                            if (LiveRoomGameMode.Modes.isGameMode(LiveRoomGameMode.Modes.getRoomGameMode(getCurrentRoomInfo().getRoomType()))) {
                                reporter.saveEnterLudoGameEvent(0, RoomInfoManager.INSTANCE.isRoomAuthor() ? 1 : 2);
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger3.error(e);
                }
                break;

            case 55:
                handleLudoNotice(systemNotice);
                break;

            case 56:
                if (!TextUtils.isEmpty(systemNotice.getExtJson())) {
                    Logger3.d("LUCKY_BAG", "LUCKY_BAG_START_N_VALUE--\u5f00\u59cb----start" + systemNotice.getExtJson());
                    // The start payload is only logged. Its presence is the trigger, and an empty
                    // payload does not start the lucky bag.
                    startLuckyBag();
                }
                break;

            case 57:
                Logger3.d("LUCKY_BAG", "LUCKY_BAG_END_N_VALUE---\u7ed3\u675f finish");
                // The end and failure notices both cancel the lucky-bag timer, each after posting
                // its own message id.
                this.manager.sendEmptyMessage(4207);
                getLuckyPagTimerHolder().cancelTimer();
                break;

            case 58:
                Logger3.d("LUCKY_BAG", "LUCKY_BAG_END_N_VALUE---\u5931\u8d25error");
                this.manager.sendEmptyMessage(4208);
                getLuckyPagTimerHolder().cancelTimer();
                break;

            // 游戏开局同步 openId 与 uid 的映射
            case 61:
                try {
                    Logger3.d(logTag, "\u6e38\u620f\u5f00\u5c40\u540c\u6b65\u6d88\u606f\u6570\u636e");
                    String extJson = systemNotice.getExtJson();
                    Logger3.d(logTag, "\u6e38\u620f\u5f00\u5c40\u540c\u6b65\u6d88\u606f\u6570\u636e openId \u6620\u5c04 uid extJson = " + extJson);
                    // The half-screen game holder is optional. It receives the raw ext JSON, and
                    // any exception is caught and logged.
                    if (getHalfScreenGameHolder() != null) {
                        getHalfScreenGameHolder().syncGameUsers(extJson);
                    }
                } catch (Exception e) {
                    Logger3.error(e);
                }
                break;

            // 头像审核结果
            case 62:
                try {
                    String avatarApprovedExtJson = systemNotice.getExtJson();
                    Logger3.d(logTag, "AVATAR_APPROVED_N_VALUE extJson = " + avatarApprovedExtJson);
                    JsonObject jsonObject = JsonParser.parseString(avatarApprovedExtJson).getAsJsonObject();
                    // Nothing happens without a "pic" field. status defaults to 0 when absent, and
                    // an empty URL stops the update.
                    if (jsonObject.has("pic")) {
                        int status = 0;
                        if (jsonObject.has("status")) {
                            status = jsonObject.get("status").getAsInt();
                        }
                        String picUrl = jsonObject.get("pic").getAsString();
                        if (!TextUtils.isEmpty(picUrl)) {
                            // 更新房间信息中的图片
                            if (getCurrentRoomInfo().getPermanentRoomInfo() != null) {
                                // Updates three places in turn: the permanent room info if one
                                // exists, the top holder's avatar, and the seat manager, but the
                                // seat manager only when it is a LiveSeatManager.
                                getCurrentRoomInfo().getPermanentRoomInfo().updatePicAfterApprove(picUrl, status);
                            }
                            getLiveTopHolder().updateAvatar(picUrl);

                            if (getSeatManager() instanceof LiveSeatManager) {
                                ((LiveSeatManager) getSeatManager()).onAvatarReviewStatusChange(picUrl, status);
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger3.error(e);
                }
                break;

            // 幸运礼物 bingo 进度
            case 63:
                String bingoExtJson = systemNotice.getExtJson();
                if (!TextUtils.isEmpty(bingoExtJson)) {
                    JsonObject jsonObject = JsonParser.parseString(bingoExtJson).getAsJsonObject();
                    // The progress object is built only when both counts are present. For example,
                    // {"hasLightBingoCount":3,"bingoTotalCount":5} yields total 5 and lit 3, while
                    // a payload missing either field yields null and nothing updates.
                    GiftLuckyGiftBingoProgress.Response bingoProgress = jsonObject.has("hasLightBingoCount") && jsonObject.has("bingoTotalCount")
                            ? GiftLuckyGiftBingoProgress.Response.newBuilder()
                            .setBingoTotalCount(jsonObject.get("bingoTotalCount").getAsInt())
                            .setHasLightBingoCount(jsonObject.get("hasLightBingoCount").getAsInt()).build()
                            : null;
                    LiveBottomHolder bottomHolder = liveMsgHolder;
                    if (bottomHolder != null) {
                        LiveGiftHolder giftHolder = bottomHolder.giftHolder;
                        // Every link in the chain from the bottom holder through the gift holder
                        // to the public holder is null-checked. The update is skipped when any
                        // link, or the progress object, is missing.
                        if (giftHolder != null && giftHolder.getGiftPublicHolder() != null && bingoProgress != null) {
                            liveMsgHolder.giftHolder.getGiftPublicHolder().updateBingoProgress(bingoProgress);
                        }
                    }
                }
                break;

            case 65:
                try {
                    // Both message ids are sent back to back. A failure is logged and also passed
                    // to CrashReport, unlike the branches that only log.
                    this.manager.sendEmptyMessage(2034);
                    this.manager.sendEmptyMessage(4049);
                } catch (Exception e) {
                    Logger3.d(logTag, "handleSysNotice MALL_GOODS_AMOUNT_UPDATE_N_VALUE , " + e.getMessage());
                    CrashReport.INSTANCE.report(e);
                }
                break;

            // 截屏提示
            case 66:
                try {
                    String extJson = systemNotice.getExtJson();
                    Logger3.d(logTag, "SCREENSHOT_NOTICE_N_VALUE extJson = " + extJson);
                    JsonObject jsonObject = JsonParser.parseString(extJson).getAsJsonObject();
                    // uid is required. userName is optional, and when it is absent the built
                    // UserInfo has no name set.
                    if (jsonObject.has("uid")) {
                        Constant.UserInfo.Builder builder = Constant.UserInfo.newBuilder();
                        builder.setUId(jsonObject.get("uid").getAsLong());
                        if (jsonObject.has("userName")) {
                            builder.setUserName(jsonObject.get("userName").getAsString());
                        }
                        Constant.UserInfo info = builder.build();
                        Logger3.d(logTag, "SCREENSHOT_NOTICE_N_VALUE uid = " + info.getUId() + ",getUserName = " + info.getUserName());
                        // canShowScreenshotNotice decides whether this uid may be shown again. The
                        // notice is recorded before it is added, so a repeat from the same uid
                        // inside the checked window is logged and dropped.
                        if (canShowScreenshotNotice(info.getUId())) {
                            recordScreenshotNotice(info.getUId());
                            // Added as system-notice type 22 under the key
                            // SCREENSHOT_NOTICE_N_VALUE, with the built UserInfo as the attached
                            // payload.
                            addSystemNoticeMessage(StringFormatter2.format(this.manager.getString(R.string.uplive_screencapture_messge_870), info.getUserName()),
                                    "SCREENSHOT_NOTICE_N_VALUE", 22, info);
                        } else {
                            Logger3.d(logTag, "SCREENSHOT_NOTICE_N_VALUE 1\u5206\u949f\u5185\u5df2\u63d0\u793a,\u5ffd\u7565 " + info.getUId());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger3.d(logTag, "SCREENSHOT_NOTICE_N_VALUE errro " + e);
                }
                break;

            case 67:
                try {
                    String extJson = systemNotice.getExtJson();
                    Logger3.d(logTag, "handleSysNotice VIP_FORCED_OUT_CONFIRM_POPUP_N_VALUE extJson = " + extJson);
                    JsonObject jsonObject = JsonParser.parseString(extJson).getAsJsonObject();
                    // uName and uid fill the requesting side, and pName and pUid fill
                    // setManagedUserName and setManagerUid. With type 0, isValidRequest decides
                    // whether the permission holder sees the request.
                    LiveShowPermissonHolder.PermissionRequest request = new LiveShowPermissonHolder.PermissionRequest();
                    if (jsonObject.has("uName")) {
                        request.setRequesetUserName(jsonObject.get("uName").getAsString());
                    }
                    if (jsonObject.has("uid")) {
                        request.setRequestUid(jsonObject.get("uid").getAsLong());
                    }
                    if (jsonObject.has("pName")) {
                        request.setManagedUserName(jsonObject.get("pName").getAsString());
                    }
                    if (jsonObject.has("pUid")) {
                        request.setManagerUid(jsonObject.get("pUid").getAsLong());
                    }
                    request.setType(0);
                    if (request.isValidRequest()) {
                        getPermissionHolder().onPermissionUseRequest(request);
                    }
                } catch (Exception e) {
                    Logger3.d(logTag, "handleSysNotice VIP_FORCED_OUT_CONFIRM_POPUP_N_VALUE error " + e);
                }
                break;

            case 68:
                try {
                    String extJson = systemNotice.getExtJson();
                    Logger3.d(logTag, "handleSysNotice VIP_FORCED_OUT_CONFIRM_RESULT_N_VALUE extJson = " + extJson);
                    JsonObject jsonObject = JsonParser.parseString(extJson).getAsJsonObject();
                    if (jsonObject.has("result")) {
                        // Both result and pName are required for any toast. Success formats the
                        // name into live_remove_user_success, and failure shows a fixed string.
                        boolean result = jsonObject.get("result").getAsBoolean();
                        if (jsonObject.has("pName")) {
                            String managedUserName = jsonObject.get("pName").getAsString();
                            BaseManager manager = this.manager;
                            manager.showToastShort(result
                                    ? StringFormatter2.format(manager.getString(R.string.live_remove_user_success), managedUserName)
                                    : manager.getString(R.string.uplive_remove_fail_880));
                        }
                    }
                } catch (Exception e) {
                    Logger3.d(logTag, "handleSysNotice VIP_FORCED_OUT_CONFIRM_RESULT_N_VALUE error " + e);
                }
                break;

            case 69:
                try {
                    String extJson = systemNotice.getExtJson();
                    Logger3.d(logTag, "handleSysNotice VIP_SHUTUP_APPEAL_POPUP_N_VALUE extJson = " + extJson);
                    JsonObject jsonObject = JsonParser.parseString(extJson).getAsJsonObject();
                    LiveShowPermissonHolder.PermissionRequest request = new LiveShowPermissonHolder.PermissionRequest();
                    // For this type-1 request, pName and pUid fill the requesting fields, and no
                    // managed-user fields are set.
                    if (jsonObject.has("pName")) {
                        request.setRequesetUserName(jsonObject.get("pName").getAsString());
                    }
                    if (jsonObject.has("pUid")) {
                        request.setRequestUid(jsonObject.get("pUid").getAsLong());
                    }
                    request.setType(1);
                    if (request.isValidRequest()) {
                        getPermissionHolder().onPermissionUseRequest(request);
                    }
                } catch (Exception e) {
                    Logger3.d(logTag, "handleSysNotice VIP_SHUTUP_APPEAL_POPUP_N_VALUE error " + e);
                }
                break;

            case 70:
                try {
                    String extJson = systemNotice.getExtJson();
                    Logger3.d(logTag, "handleSysNotice VIP_SHUTUP_APPEAL_RESULT_N_VALUE extJson = " + extJson);
                    JsonObject jsonObject = JsonParser.parseString(extJson).getAsJsonObject();
                    new LiveShowPermissonHolder.PermissionRequest();
                    if (jsonObject.has("result")) {
                        boolean result = jsonObject.get("result").getAsBoolean();
                        // The toast string follows result. The forbidden holder is given the same
                        // result with 0L as its second argument.
                        this.manager.showToastShort(result ? R.string.uplive_appeal_done_880 : R.string.uplive_appeal_fail_880);
                        getForbiddenHolder().onAppealResult(result, 0L);
                    }
                } catch (Exception e) {
                    Logger3.d(logTag, "handleSysNotice VIP_SHUTUP_APPEAL_RESULT_N_VALUE error " + e);
                }
                break;

            case 71:
                try {
                    String extJson = systemNotice.getExtJson();
                    Logger3.d(logTag, "handleSysNotice CHEST_PIECE_N_VALUE extJson = " + extJson);
                    JsonObject jsonObject = JsonParser.parseString(extJson).getAsJsonObject();
                    if (jsonObject.has("content")) {
                        String content = jsonObject.get("content").getAsString();
                        String jumpUrl = jsonObject.has("jumpUrl") ? jsonObject.get("jumpUrl").getAsString() : null;
                        // The rewrite inserts parameters right after the first '?', or appends
                        // them when there is none. Without screenHeight on a non-stage build,
                        // "page?a=1" becomes "page?newwindow=1&screenHeight=65&a=1" and "page"
                        // becomes "page?newwindow=1&screenHeight=65&". A URL that already has
                        // screenHeight gets only "?newwindow=1&". replaceFirst takes a regex,
                        // which is why the '?' is escaped.
                        if (jumpUrl != null && jumpUrl.length() > 0) {
                            // 为跳转链接补充打开方式、屏幕高度及环境参数
                            String params = "?newwindow=1&";
                            if (!jumpUrl.contains("screenHeight")) {
                                params = new StringBuilder().append("?newwindow=1&").append("screenHeight=65&").toString();
                            }
                            // Both stage environments add env=stage& after the other parameters.
                            if (APIConfigs.environment == APIConfigs.Environment.STAGE
                                    || APIConfigs.environment == APIConfigs.Environment.STAGE_GW) {
                                params = params + "env=stage&";
                            }
                            if (jumpUrl.contains("?")) {
                                jumpUrl = jumpUrl.replaceFirst("\\?", params);
                            } else {
                                jumpUrl = jumpUrl + params;
                            }
                        }
                        // content is always shown as type 23. A null or empty jumpUrl is passed
                        // through unchanged.
                        addSystemNoticeMessage(content, "CHEST_PIECE_N_VALUE", 23, jumpUrl);
                    }
                } catch (Exception e) {
                    Logger3.d(logTag, "handleSysNotice CHEST_PIECE_N_VALUE error " + e);
                }
                break;

            case 81:
                handleFansPopularNotice(parseMOMsg, systemNotice);
                break;

            case 82:
                try {
                    String extJson = systemNotice.getExtJson();
                    Logger3.d(logTag, "handleSysNotice----> FANS_POPULAR_TICKET_UPDATE_N_VALUE, extJson = " + extJson);
                    FansGroupGiftConstant constant = FansGroupGiftConstant.INSTANCE;
                    // The gift response interface is optional on the FansGroupGiftConstant
                    // singleton. It receives the raw ext JSON.
                    if (constant.getGiftResponseInterface() != null) {
                        constant.getGiftResponseInterface().updateTicketInfoByMsg(extJson);
                    }
                } catch (Exception e) {
                    Logger3.d(logTag, "handleSysNotice----> FANS_POPULAR_TICKET_UPDATE_N_VALUE, error = " + e);
                }
                break;

            case 84:
                try {
                    String extJson = systemNotice.getExtJson();
                    Logger3.d(logTag, "handleSysNotice----> FANS_POPULAR_TICKET_TOP3_REWARD_N_VALUE, extJson = " + extJson);
                    JsonObject jsonObject = JsonParser.parseString(extJson).getAsJsonObject();
                    long roomId;
                    if (jsonObject.has("roomId")) {
                        roomId = jsonObject.get("roomId").getAsLong();
                    } else {
                        roomId = 0L;
                    }
                    // A missing roomId defaults to 0, which this check rejects, so payloads
                    // without a room id or for another room are ignored.
                    if (roomId != 0L && roomId == getRoomId()) {
                        int type;
                        if (jsonObject.has("type")) {
                            type = jsonObject.get("type").getAsInt();
                        } else {
                            type = 0;
                        }
                        int rankNum = jsonObject.has("rankNum") ? jsonObject.get("rankNum").getAsInt() : 0;
                        String rewardAvatar = jsonObject.has("popRewardAvatar") ? jsonObject.get("popRewardAvatar").getAsString() : null;
                        // The rank is stored before the type is checked, so it is saved for every
                        // type. Type 1 updates the avatar frame with popRewardAvatar, which may be
                        // null. Type 2 requests the author profile. Other types only store the
                        // rank.
                        RoomInfoManager.INSTANCE.setPopRankNumPreHour(rankNum);
                        if (type == 1) {
                            topHolder.updateAvatarFrame(rewardAvatar);
                        } else if (type == 2) {
                            sendMsgToManager(4080, new ProfileRequest(getAuthorUid(), false, false));
                        }
                    }
                } catch (Exception e) {
                    Logger3.d(logTag, "handleSysNotice----> FANS_POPULAR_TICKET_TOP3_REWARD_N_VALUE, error = " + e);
                }
                break;

            case 85:
                try {
                    String extJson = systemNotice.getExtJson();
                    Logger3.d(logTag, "handleSysNotice----> FANS_POPULAR_TICKET_RANK_UPDATE_N_VALUE, extJson = " + extJson);
                    // The local clock is the fallback when the payload has no timestamp, so such
                    // notices are normally accepted.
                    long timestamp = System.currentTimeMillis();
                    JsonObject jsonObject = JsonParser.parseString(extJson).getAsJsonObject();
                    if (jsonObject.has("timestamp")) {
                        timestamp = jsonObject.get("timestamp").getAsLong();
                    }
                    // 只处理比上次更新更新的排名
                    RoomInfoManager roomInfoManager = RoomInfoManager.INSTANCE;
                    // Only strictly newer updates are applied. With a stored time of 1000, a
                    // notice stamped 900 is dropped and one stamped 1200 is stored. The time is
                    // stored before rankNum is read, so it advances even when rankNum is absent.
                    if (timestamp > roomInfoManager.getPopRankNumUpdateTime()) {
                        roomInfoManager.setPopRankNumUpdateTime(timestamp);
                        if (jsonObject.has("rankNum")) {
                            int rankNum = jsonObject.get("rankNum").getAsInt();
                            topHolder.updateFansGroupPopularRankNum(rankNum);
                        }
                    }
                } catch (Exception e) {
                    Logger3.d(logTag, "handleSysNotice----> FANS_POPULAR_TICKET_RANK_UPDATE_N_VALUE, error = " + e);
                }
                break;

            default:
                break;
        }

        // Mirrors the record at the top. It is reached after every handled case, including default
        // and the scheduled-but-pending snType 15.
        LiveMethodRecorder.INSTANCE.remove("handleSysNotice_" + systemNotice.getSnType());
    }

}
