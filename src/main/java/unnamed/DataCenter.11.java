/*
 * Base live-room controller that turns incoming room messages and server responses into updates on
 * its view holders, video processor and gift-animation pipeline. Most message handlers follow one
 * path: read the LiveMsgModel payload, often JSON content, set a text style and content on the
 * model, then pass it to liveMsgHolder for the chat list. Gift playback goes through
 * playWebpAnimation, which checks visibility, the effect switch, a one-time storage hint, local
 * cache state and game state before playing, deferring or downloading. The holder fields are read
 * without null checks in most handlers, so they must be set before messages arrive; videoProcessor
 * and luckyPagTimerHolder are the optional ones and are always null-checked.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import androidx.collection.LongSparseArray;
import androidx.fragment.app.DialogFragment;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.garuda.chatroom.proto.ConnectorSystem;
import com.ixdevex.garuda.chatroom.proto.ConnectorUser;
import com.ixdevex.garuda.chatroom.proto.extend.UserRedpacketMsg;
import com.ixdevex.pplive.stream.VideoProcessor;
import com.ixdevex.router.Router;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.common.StorageUtils;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.asyncpk.holder.LiveAsyncPkHolder;
import com.ixdevex.uplive.live.base.BaseliveDCConfig;
import com.ixdevex.uplive.live.base.GiftAnimLog;
import com.ixdevex.uplive.live.dc.holder.LiveAttentionHolder;
import com.ixdevex.uplive.live.dc.holder.LiveBottomHolder;
import com.ixdevex.uplive.live.dc.holder.LivePkHolder;
import com.ixdevex.uplive.live.dc.holder.LiveTopHolder;
import com.ixdevex.uplive.live.dc.holder.luckypag.LiveLuckyPagTimerHolder;
import com.ixdevex.uplive.live.fansgroup.FansGroupConstants;
import com.ixdevex.uplive.live.fansgroup.FansGroupEvent;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.AnimationUserModel;
import com.ixdevex.uplive.live.model.FollowRequest;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.GoldGiftModel;
import com.ixdevex.uplive.live.model.LiveAttentionResponse;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.ProfileResponse;
import com.ixdevex.uplive.live.model.RoomConfig;
import com.ixdevex.uplive.live.model.WebpGiftModel;
import com.ixdevex.uplive.live.model.json.AsyncPkInfo;
import com.ixdevex.uplive.live.model.json.GameLuckyBagInfoBean;
import com.ixdevex.uplive.live.permission.PermissHintDialog;
import com.ixdevex.uplive.live.player.LivePlayerDelegate;
import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.model.db.ProfileModel;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.utils.download.CacheManager;
import com.ixdevex.uplive.utils.download.Task;
import com.ixdevex.uplive.widget.CircleProgressView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.jetbrains.annotations.NotNull;

public abstract class DataCenter extends BaseController implements LiveRoomCallback,
        LiveSessionListener, GiftPanelListener, PkStateListener, ExchangeListener,
        RoomLifecycleListener, ConferenceListener, ShareListener, LiveEventListener {

    public Dialog dialog, alertDialog, dialogOther;

    public ProfilePop chatHolder;


    public String logTag;

    public LongSparseArray<GoldGiftModel> goldGiftModels;

    /**
     * In this class it is only set true after the storage-permission hint has been shown for a
     * WebP gift, and once true it makes later gifts skip that hint.
     */
    public boolean hasPkStarted;

    public int giftCount;

    /**
     * Last value passed to setStreamMuted, kept even when no video processor exists.
     */
    public boolean cameraFlag;

    public VideoRoomHolder animationHolder;

    public long anchorUidCached;

    /**
     * Receives every chat line built by the handlers below; it is dereferenced without a null
     * check.
     */
    public LiveBottomHolder liveMsgHolder;

    /**
     * May be null; updateLuckyBag checks it before use.
     */
    public LiveLuckyPagTimerHolder luckyPagTimerHolder;

    /**
     * Last bean passed to updateLuckyBag, stored even when the timer holder is absent or the
     * feature is off.
     */
    public GameLuckyBagInfoBean luckyBagInfo;

    /**
     * Optional; every call on it here is guarded by a null check.
     */
    public VideoProcessor videoProcessor;


    /**
     * Maps a request key to the millisecond time it was last made; only read here, by
     * isRecentlyRequested. The volatile modifier covers the reference, not the map's contents.
     */
    public volatile Map<String, Long> cache;

    public int gameState;


    /**
     * A nonzero value, with its debug switch on, lets updateLuckyBag feed the timer.
     */
    public int lastLiveStatus;

    /**
     * Same role as lastLiveStatus, under its own debug switch.
     */
    public int liveState;


    /**
     * 异步PK控制holder
     */
    public LiveAsyncPkHolder asyncPkHolder;
    /**
     * Gates the fans-group type 4 refresh and is part of the storage-hint condition in
     * playWebpAnimation.
     */
    public boolean isAsyncPkPlaying;

    /**
     * View shown or hidden by showVoiceAnimation.
     */
    public View getLuckyPagWinnerHolder;
    /**
     * Image that receives the voice-animation autoplay URL when the view above is visible.
     */
    public PPImageView getLuckyPagTimerHolder;
    public CircleProgressView progressView;

    /**
     * Created lazily on the first storage hint and reused after that.
     */
    public PermissHintDialog permissHintDialog;
    public LiveAttentionHolder attentionHolder;
    public LiveTopHolder topHolder;
    public LivePkHolder pkHolder;
    public View contentView;
    /**
     * Created once through the router by showRankPkDialog and reused on later calls.
     */
    public DialogFragment dialogFragment2;
    /**
     * Created lazily by addTask.
     */
    public List<Task> downloadTasks;


    public View audienceView;
    /**
     * May be null; handleProfileResponse updates it only when it is present.
     */
    public RoomConfig roomConfig;
    public PPImageView avatarImageView;
    /**
     * Its canShowVoiceAni check gates showVoiceAnimation.
     */
    public final BaseliveDCConfig dcConfig;


    /**
     * Types 1 to 3 need non-empty JSON content; type 4 is handled only when the content is empty.
     * Malformed or non-object content throws out of this method, because only the type 1 branch
     * catches its own errors.
     */
    public final void handleFansGroupMessage(LiveMsgModel msg) {
        if (msg.getMessage() != null && msg.getMessage() instanceof ConnectorSystem.FansGroupMsg) {
            ConnectorSystem.FansGroupMsg fansGroupMsg = (ConnectorSystem.FansGroupMsg) msg.getMessage();
            Logger3.d("fans_group", "handleFansGroupMessage json " + fansGroupMsg.getContent());

            if (!TextUtils.isEmpty(fansGroupMsg.getContent())) {
                JsonObject jsonContent = JsonParser.parseString(fansGroupMsg.getContent()).getAsJsonObject();

                switch (fansGroupMsg.getType()) {
                    case 1:
                        try {
                            // Each field is optional and stays null when absent; a value of the
                            // wrong type throws and is caught below.
                            Integer fansNumber = jsonContent.has("fansNumber")
                                    ? jsonContent.get("fansNumber").getAsInt() : null;
                            String groupName = jsonContent.has("groupName")
                                    ? jsonContent.get("groupName").getAsString() : null;

                            // Refreshes when at least one field is present, so the holder may
                            // receive a null for the other. For example, {"groupName":"A"} passes
                            // fansNumber null.
                            if (fansNumber != null || groupName != null) {
                                topHolder.refreshFansGroupLabel(fansNumber, groupName);
                            }
                        } catch (Exception e) {
                            Logger3.error(e);
                        }
                        break;

                    case 2:
                        // Only taskType is required; taskPoint, taskTarget and limit default to 0
                        // when absent.
                        if (jsonContent.has("taskType")) {
                            int taskType = jsonContent.get("taskType").getAsInt();
                            int taskPoint = 0;
                            int taskTarget = 0;
                            int limit = 0;
                            if (jsonContent.has("taskPoint")) {
                                taskPoint = jsonContent.get("taskPoint").getAsInt();
                            }
                            if (jsonContent.has("taskTarget")) {
                                taskTarget = jsonContent.get("taskTarget").getAsInt();
                            }
                            if (jsonContent.has("limit")) {
                                limit = jsonContent.get("limit").getAsInt();
                            }
                            // The new-style or new-UI flag picks the newer white text style. The
                            // same choice appears again for type 3.
                            msg.setTextId(LiveUtils.isNewMsgStyle() || LiveUtils.isNewUiMode ?
                                    LiveMsgModel.MSG_WHITE_NO_COLON_NEW : LiveMsgModel.MSG_WHITE_NO_COLON);
                            msg.setNewViewType(1);
                            // A limit of 1 shows the limit text without the point value. Otherwise
                            // the points are passed as a string, so taskPoint 5 becomes "5".
                            if (limit == 1) {
                                msg.setMsgContent(FansGroupConstants.INSTANCE.getTaskMsgLimit(manager, taskType, taskTarget));
                            } else {
                                msg.setMsgContent(FansGroupConstants.INSTANCE.getTaskMsg(manager, taskType, taskTarget, String.valueOf(taskPoint)));
                            }
                            liveMsgHolder.handleLiveMessage(msg);

                            // The event is posted only for the current user's own message, after
                            // the chat line has been added.
                            if (msg.getUserInfo() != null && msg.getUserInfo().getUId() == CurrentUserManager.getUid()) {
                                EventBusHelper.post(new FansGroupEvent(0, "", "BaseLiveDC_收到消息"));
                            }
                        }
                        break;
                    case 3:
                        if (jsonContent.has("newGrade")) {
                            msg.setTextId(LiveUtils.isNewMsgStyle() || LiveUtils.isNewUiMode ?
                                    LiveMsgModel.MSG_WHITE_NO_COLON_NEW : LiveMsgModel.MSG_WHITE_NO_COLON);
                            // newGrade is formatted into the upgrade string, so 3 becomes "3".
                            msg.setMsgContent(StringFormatter2.format(manager.getString(R.string.fansgroup_msg_upgrade), String.valueOf(jsonContent.get("newGrade").getAsInt())));
                            msg.setNewViewType(1);
                            liveMsgHolder.handleLiveMessage(msg);


                            if (msg.getUserInfo() != null && msg.getUserInfo().getUId() == CurrentUserManager.getUid()) {
                                EventBusHelper.post(new FansGroupEvent(0, "", "BaseLiveDC_收到消息2"));
                            }
                        }
                        break;
                }
            } else if (fansGroupMsg.getType() == 4 && isAsyncPkPlaying && manager instanceof LiveShowManager) {
                com.ixdevex.uplive.proto.fans.FansGroupInfo.GroupInfo groupInfo = CurrentUserManager.getFansGroupInfo();
                // Refreshes the message list only when the current user's group info exists but
                // has an empty name.
                if (groupInfo != null && TextUtils.isEmpty(groupInfo.getName())) {
                    liveMsgHolder.getMessageHolder().refresh();
                }
            }
        }
    }

    /**
     * Only the current user's grade is copied into the local profile; messages about other users
     * are only logged.
     */
    public final void handleUserInfoChangedMsg(LiveMsgModel msg) {

        if (msg.getUserInfo() != null) {
            Logger3.d(logTag, "handleUserInfoChangedMsg getUserLabelsList() " + msg.getUserInfo().getUserLabelsList().size() + " ,getUserInfo = " + msg.getUserInfo().getUId());

            long uid = msg.getUserInfo().getUId();

            if (uid == CurrentUserManager.getUid()) {
                CurrentUserManager.getProfile().setGrade(msg.getUserInfo().getUserGrade());
            }
        }
    }

    /**
     * A null response is ignored. The PK state is reset before the holder is told the PK ended.
     */
    public void handlePkFinish(ResponseBaseModel response) {
        if (response != null) {
            resetPkState();
            pkHolder.onPkFinish();
        }
    }


    /**
     * The bean is stored first in every case. The timer gets it only when a debug switch is on and
     * its matching status is nonzero. For example, liveState 0 and lastLiveStatus 2 with the
     * last-status switch on still sets the bean; otherwise the result view is hidden and the timer
     * cancelled.
     */
    public void updateLuckyBag(GameLuckyBagInfoBean bean) {
        luckyBagInfo = bean;
        if (luckyPagTimerHolder != null) {
            if ((DebugUtils.isLiveStateLuckyBagEnabled() && liveState != 0) || (DebugUtils.isLastStatusLuckyBagEnabled() && (lastLiveStatus != 0))) {
                luckyPagTimerHolder.setLuckyPagBean(bean);
            } else {
                //取消定时器，并且重置状态
                luckyPagTimerHolder.setResultShow(false);
                luckyPagTimerHolder.cancelTimer();
            }
        }
    }

    /**
     * Does nothing in new UI mode or when the config disallows it. The view is shown only if show
     * is true and no PK is running.
     */
    public void showVoiceAnimation(boolean show) {
        if (!LiveUtils.isNewUiMode && dcConfig.canShowVoiceAni()) {
            getLuckyPagWinnerHolder.setVisibility(show && !isPking() ? View.VISIBLE : View.GONE);
            // The autoplay URL is set only when the view ends up visible; hiding it leaves the
            // image as it was.
            if (getLuckyPagWinnerHolder.getVisibility() == View.VISIBLE) {
                getLuckyPagTimerHolder.setAutoPlayUrl("http://cdn.example/background/live_voice_ani.webp");
            }
        }
    }

    public void setVideoSize(int width, int height) {
        if (videoProcessor != null) {
            videoProcessor.setVideoSize(width, height);
        }
    }

    /**
     * Returns -1 when no processor exists; otherwise returns the processor's own result.
     */
    public int addSticker(String configPath, String contentPath) {
        int result = -1;
        if (videoProcessor != null) {
            result = videoProcessor.addSticker(configPath, contentPath);
        }
        Logger3.info("addSticker  mVideoProcessor = " + videoProcessor + " ,path=" + contentPath + ",result= " + result);
        return result;
    }

    /**
     * Messages flagged as server messages to this user are dropped here instead of shown.
     */
    public void addLiveMsg(LiveMsgModel msgModel) {
        if (!msgModel.isServerMsgToThisUser()) {
            liveMsgHolder.handleLiveMessage(msgModel);
        }
    }


    /**
     * 响应钱包币的变更广播消息，
     * 可提现钱包的数值
     */
    public final void handleWithDrawableCoinUpdateMsg(String json) {
        Logger3.d("WithDrawableCoin", "handleWithDrawableCoinUpdateMsg isCoinCanWithdraw-->" + LiveUtils.isCoinCanWithdraw + "--json-->" + json);
        if (LiveUtils.isCoinCanWithdraw) {
            if (!TextUtils.isEmpty(json)) {
                JsonObject jsonObject = JsonParser.parseString(json).getAsJsonObject();
                if (jsonObject.has("WITHDRAW_BILL_NUM")) {
                    int withDrawableCoin = jsonObject.get("WITHDRAW_BILL_NUM").getAsInt();
                    topHolder.setWithDrawableCoin(withDrawableCoin);
                }
            }
        }
    }


    /**
     * True if either redpacket predicate accepts the packet.
     */
    public boolean canShowRedpacket(UserRedpacketMsg.UserRedpacket up) {
        return isRedpacketGiftOne(up) || isRedpacketOther(up);
    }

    /**
     * A null info tears down the async PK, and info for another room is ignored. The period is
     * stored before the view is prepared. The holder is created and registered only once, then
     * updated on every call.
     */
    public void updateAsyncPk(AsyncPkInfo asyncPkInfo) {
        if (asyncPkInfo != null) {

            if (asyncPkInfo.getRoomId() == getRoomId()) {
                MessageValidator.asyncPkPeriod = asyncPkInfo.getCurrentPeriod();
                prepareAsyncPkView();

                if (asyncPkHolder == null) {//创建PK界面
                    asyncPkHolder = new LiveAsyncPkHolder(manager);
                    asyncPkHolder.initViews(view);

                    registerHolder(asyncPkHolder);
                }
                asyncPkHolder.updateAsyncPkStatusView(asyncPkInfo);
            }
        } else {
            destroyAsyncPk();
        }

    }

    /**
     * Gift effects are dropped when the room is cleared or the user has switched effects off. WebP
     * gifts may trigger a one-time storage hint. Gifts not yet cached are queued for delay and
     * downloaded. Cached gifts play now, or are deferred during a game unless tapped. A sound file
     * is then fetched if needed.
     */
    public final void playWebpAnimation(long senderId, AnimationUserModel userModel, int numContinuous, boolean gifto, GiftModel giftModel, String receiveGiftUserName) {
        String webpInfo = " giftId " + giftModel.getGiftId() + " name " + giftModel.getName() + " showName " + receiveGiftUserName
                + " sendUid " + senderId + " UserInfo send id " + (userModel.getUserInfo() == null ? 0 : userModel.getUserInfo().getUId())
                + " receive id " + userModel.getRid() + " receive name " + userModel.getReciever();

        // When the author is hidden or the screen is cleared, the gift is dropped and logged with
        // the full gift description.
        boolean isCanShowAnimation = isAuthorOrVisible();
        Logger3.d("WebpAnimation", "isCanShowAnimation:: " + isCanShowAnimation);
        if (!isCanShowAnimation) {
            GiftAnimLog.INSTANCE.onException("ClearScreenDrop", "BaseLiveDC" + ".playWebpAnimation.isShowOrWatch="
                    + isAsyncPkPlaying + ",isShowOtherViews=" + isShowOtherViews() + ",webpInfo=" + webpInfo);
            return;
        }
        // The switch is checked per sender and receiver; non-WebP gift models pass it but do
        // nothing more here.
        boolean isOpen = isGiftEffectOpen(senderId, userModel.getRid());
        if (isOpen) {
            if (giftModel instanceof WebpGiftModel) {
                // The hint is skipped if any of these holds: Android Q storage mode, hasPkStarted
                // already true, permission granted, hint debug switch off, or no async PK running.
                boolean hasLoadStoragePermission = StorageUtils.INSTANCE.isAndroidQ() || hasPkStarted
                        || LiveUtils.hasStoragePermission(manager) || !DebugUtils.isStorageHintEnabled() || !isAsyncPkPlaying;
                if (!hasLoadStoragePermission) {
                    Logger3.d("WebpAnimation", "playWebpAnimation STORAGE_PERMISSION_REQUEST_CODE_RECEIVE_GIFT ");
                    if (permissHintDialog == null) {
                        permissHintDialog = new PermissHintDialog(manager);
                    }
                    permissHintDialog.showStoragePermissionOnReceiveGiftHint(new PermissHintDialog.OnPermissionHintListener() {

                        @Override
                        public void onAgreeClick(@NotNull PermissHintDialog.PermissionHint hint) {
                            // Agreeing requests storage permission through the manager; declining
                            // does nothing. Either way this gift was already dropped by the return
                            // below.
                            LiveUtils.requestStoragePermission(DataCenter.accessManager(DataCenter.this), 203, true, false);
                        }

                        @Override
                        public void onDisAgreeClick(@NotNull PermissHintDialog.PermissionHint hint) {
                        }
                    });
                    CurrentUserManager.markStorageHintShown();
                    // Setting this makes the condition above pass for later gifts, so the hint
                    // appears at most once while the flag stays true.
                    hasPkStarted = true;
                    GiftAnimLog.INSTANCE.onException("Permission", webpInfo);
                    return;
                }
                WebpGiftModel webpGiftModel = (WebpGiftModel) giftModel;

                //检查特效是否下载到本地
                webpGiftModel.checkWebpGiftInCacheForce();
                if (!webpGiftModel.getCouldAnimShow()) {
                    Logger3.d("WebpAnimation", "playWebpAnimation 特效文件未下载 " + webpInfo);

                    // Type 6 gifts are not delayed or downloaded here; they are only logged.
                    if (webpGiftModel.type != 6) {
                        // 动画特效地址不为空时加入延迟播放
                        if (!TextUtils.isEmpty(webpGiftModel.getAnimUrl()) && (LiveUtils.hasStoragePermission(manager) || StorageUtils.INSTANCE.isAndroidQ())) {
                            addDelayGift(userModel, numContinuous, gifto, webpGiftModel);
                            GiftAnimLog.INSTANCE.onException("UnDown", webpInfo + " url=" + webpGiftModel.getAnimUrl());

                        } else if (TextUtils.isEmpty(webpGiftModel.getAnimUrl())) {
                            GiftAnimLog.INSTANCE.onException("Other", "BaseLiveDC" + ".playWebpAnimation.url为空" + "=" + webpGiftModel + " webpInfo=" + webpInfo);
                        } else {
                            GiftAnimLog.INSTANCE.onException("Permission", "BaseLiveDC" + ".playWebpAnimation.无存储权限=" + webpInfo);
                        }
                        // The download is started whether or not the gift was queued for delay.
                        downloadWebpAnimation(webpGiftModel);
                    } else {
                        Logger3.d("WebpAnimation", "精灵不显示延迟播放 webpGiftModel =" + webpGiftModel.getName());
                    }
                } else {
                    Logger3.d("WebpAnimation", "playGift PlayFormTap + " + (userModel.getPlayFormTap() ? "通过点击播放" : "非点击播放"));
                    // While a game runs, gifts are deferred unless the user started playback by
                    // tapping.
                    if (isGamePlaying(senderId, "playWebpAnimation") && !userModel.getPlayFormTap()) {
                        Logger3.d("WebpAnimation", "GamePlaying addDelayGiftInfo ");
                        addDelayGift(userModel, numContinuous, gifto, webpGiftModel);
                    } else {
                        boolean isGiftShowByMe = CurrentUserManager.isGiftShowByMe();
                        Logger3.d("WebpAnimation", "playWebpAnimation 文件已下载,开始播放 " + webpInfo + ",isGiftShowByMe=" + isGiftShowByMe);
                        // Plays once per continuous count, so 3 gives three calls and 0 plays
                        // nothing.
                        for (int j = 0; j < numContinuous; j++) {

                            // For "gifto" gifts the receiver name gets a space and the gifto
                            // label. The last argument is true only when gifts are shown by me and
                            // sender and receiver are the same user.
                            animationHolder.playWebpGift(webpGiftModel, userModel, (receiveGiftUserName) + (gifto ? " " : "") + (gifto ? manager.getString(R.string.gifto_gift_name) : ""), (isGiftShowByMe && isSameUser(senderId, userModel.getRid())));
                        }
                    }
                }

                // 存在音频文件地址且无PAG/MP4资源时，下载未缓存的声音文件
                if (!TextUtils.isEmpty(webpGiftModel.getSoundUrl()) && !webpGiftModel.hasPAGRes() && !webpGiftModel.hasMp4Res()) {

                    if (!CacheManager.INSTANCE.isGiftResourceLocalExist(webpGiftModel.getSoundUrl())) {
                        Logger3.d("WebpAnimation", "playWebpAnimation 声音文件未下载 " + webpInfo);
                        CacheManager.INSTANCE.downloadUrlToCache(new Task().setMd5(webpGiftModel.getSoundMD5()).setUrl(webpGiftModel.getSoundUrl()).setPath(StorageUtils.Configs.PENGPENG_GIFT_DIR_INTERNAL));
                    }
                }
            }
        } else {
            // A drop caused by the switch being off is logged as an exception only for gifts from
            // other users.
            if (senderId != CurrentUserManager.getUid()) {
                GiftAnimLog.INSTANCE.onException("CloseDrop", webpInfo);
            }
            Logger3.d("WebpAnimation", "playWebpAnimation 用户关闭了礼物特效 " + webpInfo);
        }
    }


    /**
     * The router instance is created once and kept. Each call replaces its arguments with the
     * current author uid before showing it. If the router returns null, nothing is shown and the
     * next call tries again; any failure is caught and logged.
     */
    public void showRankPkDialog() {
        try {
            if (dialogFragment2 == null) {
                dialogFragment2 = (DialogFragment) Router.createInstanceRouter("router://scheme.ixdevex.module/rank/pk/list").createInstance();
            }
            if (dialogFragment2 != null) {
                Bundle bundle = new Bundle();
                bundle.putLong("uid", getAuthorUid());
                dialogFragment2.setArguments(bundle);
                dialogFragment2.show(manager.getContext().getSupportFragmentManager(), "LiveRankPKDialog1");

            }
        } catch (Exception e) {
            Logger3.error(e);
        }


    }


    /**
     * Tasks are only appended; the list is never trimmed or deduplicated here.
     */
    public final void addTask(Task task) {
        if (downloadTasks == null) {
            downloadTasks = new ArrayList<>();
        }
        downloadTasks.add(task);
        Logger3.d(logTag, "addTask task size " + downloadTasks.size());
    }


    /**
     * The message is formatted and shown only when third-party or own games may be shown;
     * foundingSwitch is only logged.
     */
    public final void handleGameWinningMsg(LiveMsgModel msg) {
        if (msg.getMessage() != null && msg.getMessage() instanceof ConnectorSystem.GameWinningMsg) {
            boolean foundingSwitch = LiveUtils.foundingSwitch == 1;
            boolean canShowThirdOrSelfGame = UserSession.canShowThirdOrSelfGame("BaseLiveDC_handleGameWinningMsg");
            ConnectorSystem.GameWinningMsg gameWinningMsg = (ConnectorSystem.GameWinningMsg) msg.getMessage();

            Logger3.d(logTag, "handleGameWinningMsg msg = {getContent = " + gameWinningMsg.getContent() + " ,getTargetGameUrl = "
                    + gameWinningMsg.getTargetGameUrl() + " ,foundingSwitch = " + foundingSwitch + " ,canShowThirdOrSelfGame = " + canShowThirdOrSelfGame);
            if (canShowThirdOrSelfGame) {
                msg.setShowIcons(false);
                if (!TextUtils.isEmpty(gameWinningMsg.getTargetGameUrl())) {
                    // Tag 9 carries the game URL only when one is present.
                    msg.setTag(9, gameWinningMsg.getTargetGameUrl());
                }
                msg.setUserMsgContentAsAllMsg(true);
                // The style flag picks which purple template supplies both the text id and the
                // formatted content.
                if (LiveUtils.isNewMsgStyle() || LiveUtils.isNewUiMode) {
                    msg.setTextId(LiveMsgModel.MSG_PURPLE_ALL_NEW);
                    msg.setMsgContent(StringFormatter2.format(manager.getString(LiveMsgModel.MSG_PURPLE_ALL_NEW), gameWinningMsg.getContent()));
                } else {
                    msg.setTextId(LiveMsgModel.MSG_PURPLE_ALL);
                    msg.setMsgContent(StringFormatter2.format(manager.getString(LiveMsgModel.MSG_PURPLE_ALL), gameWinningMsg.getContent()));
                }
                msg.setNewViewType(1);
                liveMsgHolder.handleLiveMessage(msg);
            }
        }
    }


    /**
     * True only if the key was recorded and no more than timeout milliseconds have passed. For
     * example, a time stored at 1000 and a check at 100000 with timeout 120000 gives an elapsed
     * time of 99000, so the result is true. Any exception, such as a missing map, yields false.
     */
    public boolean isRecentlyRequested(String key, long timeout) {
        try {
            // 进房提示时使用固定的间隔
            if (RoomInfoManager.enterRoomHint()) {
                // The enter-room hint overrides the caller's timeout with 120000 ms.
                timeout = 120 * 1000;
            }
            if (!cache.containsKey(key)) {
                return false;
            }
            return System.currentTimeMillis() - cache.get(key) <= timeout;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * On success every holder is told about the follow. A follow-and-quit request stops the player
     * and signals the manager. In a multi-host room, following a seated guest who is not the
     * author also broadcasts it and posts a local copy, since the broadcast is not echoed back as
     * a server message. Known error codes map to specific toasts and all others to a generic
     * failure toast.
     */
    public void handleAttentionResponse(LiveAttentionResponse response) {
        if (ResultResponse.Code.SC_SUCCESS == response.getCode()) {
            chatHolder.onFollowSuccess(response.getUid());
            getLiveTopHolder().onAttentionResponse(response);
            getAnimationHolder().attentionSuccess(response.getUid());
            getLiveActionHolder().onAttentionResponse(response);
            if (response.getFollowRequest() != null && (response.getFollowRequest().getType()
                    == FollowRequest.Companion.getTYPE_FOLLLOW_AND_QUIT())) {
                LivePlayerDelegate.INSTANCE.stop();
                manager.sendEmptyMessage(1002);
            }

            if (RoomInfoManager.INSTANCE.isMultiLiveRoom() && response.getUid() != getAuthorUid()) {
                if (getSeatManager().isMultiLiving(response.getUid())) {
                    ConnectorUser.UserBroadcast userBroadcast = ConnectorUser.UserBroadcast.newBuilder()
                            .setRName(TextUtils.isEmpty(response.getFollowRequest().getUserName()) ? "" : response.getFollowRequest().getUserName())
                            .build();
                    ChatRoomClient.getInstance().sendBroadcast(49, userBroadcast);
                    LiveMsgModel liveMsgModel = new LiveMsgModel(54);
                    liveMsgModel.setMessage(userBroadcast);
                    // Marked as a local message so the chat path treats it as self-generated.
                    liveMsgModel.setServerMsg(false);
                    liveMsgModel.setUserInfo(CurrentUserManager.buildUserInfo(getCurrentRoomInfo()));
                    manager.sendMessage(manager.obtainMessage(1017, liveMsgModel));
                }
            }
            attentionHolder.onAttentionResponse(response);
        } else if (ResultResponse.Code.SC_FOLLOW_ALREADY_REACH_MAX_FOLLOW == response.getCode()) {
            showToastSysCenter(R.string.follow_response_max_num);
        } else if (ResultResponse.Code.SC_FOLLOW_ADD_LIMIT == response.getCode()) {
            showToastSysCenter(R.string.can_not_see_action);
        } else if (ResultResponse.Code.SC_ACCOUNT_USER_NOT_EXIST == response.getCode()) {
            // This code uses the manager's plain system toast; the other failures use the centered
            // one.
            manager.showToastSys(R.string.uplive940_follow_banned);
        } else {
            showToastSysCenter(R.string.live_attention_failure);
        }
    }

    /**
     * Invalid or null responses are ignored. The profile pop is updated only when the request
     * asked for it. The room's author profile is replaced only when roomConfig exists and the uid
     * matches the author.
     */
    public void handleProfileResponse(ProfileResponse response) {
        if (response != null && response.isValid()) {
            ProfileModel profileModel = response.getProfileModel();
            if (response.getProfileRequest().getShowProfilePop()) {
                chatHolder.onProfileResponse(response);
            }
            //更新房间的主播信息
            if (null != roomConfig && profileModel.getUidLong() == getAuthorUid()) {
                roomConfig.setAuthorProfile(profileModel);
            }
            // Every valid profile is still dispatched and passed to the conference manager,
            // whatever the two checks above decided.
            dispatchProfileResponse(profileModel);
            getConferenceLiveManager().onProfileNewResponse(profileModel);
        }
    }

    /**
     * Builds the animation user from the message's sender and gift fields, with a 100-by-100 size
     * suffix on the icon URL, then hands off to startGiftAnimation.
     */
    public final void playGiftAnimation(LiveMsgModel msg, GiftModel giftModel) {
        startGiftAnimation(
                msg.getUid(),
                new AnimationUserModel(
                        LiveUtils.getShowName(msg.getUserInfo()),
                        ImageUrlHelper.appendSizeSuffix(msg.getUserInfo().getUserIcon(), "_100_100"),
                        msg.getGiftMsgModel().getGiftReceiveUid(), msg.getGiftMsgModel().getReceiveGiftUserName(),
                        LiveUtils.getUserLabels(msg.getUserInfo().getUserLabelsList()),
                        msg.getUserInfo()),
                msg.getGiftMsgModel().getNumContinuous(), msg.getGiftMsgModel().isGifto(), giftModel);
    }


    /**
     * The flag is stored before the null check, so it reflects the last request even without a
     * processor.
     */
    public void setStreamMuted(boolean flag) {
        this.cameraFlag = flag;
        if (videoProcessor != null) {
            videoProcessor.setMuted(flag);
        }
    }


}
