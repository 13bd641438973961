/*
 * Keeps the shared state of a live room and routes room messages and server responses to the UI
 * holders that show them. Incoming LiveMsgModel messages go through the handle methods, which pull
 * out protobuf or JSON payloads and then update pkStatus, topThreeList or the delayed-gift queue,
 * or pass the message to a holder. Server responses such as the PK info, prop use and gift list
 * responses first update this shared state and then tell the holders. Some holders are built
 * lazily on first use and registered with addHolder, so broadcasts like notifyIMListStatusChange
 * reach them. Delayed work, such as the PK invite state runnable and WebP gift retries, is posted
 * through manager, so it can be removed or delayed there.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import androidx.collection.LongSparseArray;
import androidx.fragment.app.DialogFragment;
import com.ixdevex.game.download.GameResourceInfo;
import com.ixdevex.game.mode.LiveRoomGameMode;
import com.ixdevex.garuda.chatroom.proto.ConnectorSystem;
import com.ixdevex.garuda.chatroom.proto.ConnectorUser;
import com.ixdevex.pplive.stream.filter.BeautifyConfigModel;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.asyncpk.holder.LiveAsyncPkHolder;
import com.ixdevex.uplive.live.dc.holder.LiveAudioInputHolder;
import com.ixdevex.uplive.live.dc.holder.LiveBottomHolder;
import com.ixdevex.uplive.live.dc.holder.LiveDreamGiftHolder;
import com.ixdevex.uplive.live.dc.holder.LivePkHolder;
import com.ixdevex.uplive.live.dc.holder.LiveTopHolder;
import com.ixdevex.uplive.live.dc.holder.RedPackHolder;
import com.ixdevex.uplive.live.dc.holder.multipk.LivePkTypeSelectHolder;
import com.ixdevex.uplive.live.floatingwindow.PkMsgUtils;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.GiftListResponse;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.GoldGiftModel;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.PKHistoryResponse;
import com.ixdevex.uplive.live.model.PkInfoResponse;
import com.ixdevex.uplive.live.model.PkStatus;
import com.ixdevex.uplive.live.model.PropUseResponse;
import com.ixdevex.uplive.live.model.RoomInfoModel;
import com.ixdevex.uplive.live.model.WebpGiftModel;
import com.ixdevex.uplive.live.model.json.GameLuckyBagInfoBean;
import com.ixdevex.uplive.live.model.json.LiveLoudSpeak;
import com.ixdevex.uplive.live.monitor.LiveMonitorReportManager;
import com.ixdevex.uplive.live.statistics.LiveRoomClientStatisticsReporter;
import com.ixdevex.uplive.live.stream.IStreamSdkManagerInterface;
import com.ixdevex.uplive.live.utils.LiveMethodRecorder;
import com.ixdevex.uplive.model.json.TreasureInfo;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.mall.MallWithdrawLongBalance;
import com.ixdevex.uplive.utils.CrashReport;
import com.ixdevex.uplive.utils.RtlUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 数据中心
 */
public abstract class DataCenter extends BaseController
implements LiveRoomCallback, LiveSessionListener, GiftPanelListener,
     PkStateListener, ExchangeListener, RoomLifecycleListener,
     ConferenceListener, ShareListener, LiveEventListener

{
    /**
     * Held until the gift list arrives; parseGiftLabelData shows it once and then sets it back to
     * null.
     */
    public TreasureInfo treasureInfo;
    /**
     * Broadcast target for holder-wide events; notifyIMListStatusChange skips it when it is empty.
     */
    public List<BaseHolder2> holders;
    public UserListPopHolder userListPopHolder;
    /**
     * isFighting reads the action of this value; null means not fighting.
     */
    public ConnectorUser.UserFight userFight;
    public LivePopupHolder popupHolder;
    public LiveAsyncPkHolder asyncPkHolder;
    /**
     * Queue of gifts waiting to play. onWebpGiftDownloadFail removes entries by gift id and may
     * queue them again with a retry.
     */
    public List<DelayPlayGiftInfo> delayGiftList;
    /**
     * Gift now being played from the delay queue; a finished but failed download of its gift
     * resets it.
     */
    public DelayPlayGiftInfo currentDelayGift;
    /**
     * Failed gifts are queued again only while this view is visible.
     */
    public View delayGiftView;
    public LivePkTypeSelectHolder pkTypeSelectHolder;
    public View contentView;
    public GiftModel giftModel;
    public boolean giftGuideShown;
    public LiveTopHolder topHolder;
    public LiveBottomHolder liveMsgHolder;
    public LiveDreamGiftHolder dreamGiftHolder;
    public LiveAudioInputHolder audioInputHolder;
    public VideoRoomHolder animationHolder;
    public ViewGroup conferenceContainer;
    public CommonHtmlHolder htmlHolder;
    public DialogFragment dialogFragment;
    public RedPackHolder redPackHolder;
    public BeautifyConfigModel beautifyConfig;
    public LivePkHolder pkHolder;
    /**
     * Volatile so a status replaced by onPkInfoGetResponse is seen by other threads; null means no
     * PK status has been taken yet.
     */
    public volatile PkStatus pkStatus;
    public volatile long pkMuteUid;
    public GameLuckyBagInfoBean luckyBagInfo;
    public LiveLoudSpeakHolder loudSpeakHolder;
    /**
     * Final map; parseGiftLabelData only logs its size.
     */
    public final LongSparseArray<GiftModel> giftModelMap;
    /**
     * Final list that parseGiftLabelData clears and refills, so holders keeping this reference see
     * the new gifts.
     */
    public final List<GiftModel> giftModels;
    public boolean hasCreateLiveShareDialog;
    public boolean webpGiftPlayAtLastTime;
    /**
     * Replaced as a whole by handleTopThreeMsg, and only when a message brings one to three
     * entries.
     */
    public final List<ConnectorSystem.TopThree> topThreeList;
    /**
     * Pending invite-state update; PK cancel and reject messages remove it from manager before it
     * runs.
     */
    public Runnable pkInviteStateRunnable;
    /**
     * Set to true only after a successful PK info response that has a body.
     */
    public boolean hasRequestedPkInfo;
    public String logTag;
    public final String sessionId;
    public final String cacheKey;
    public final String configKey;
    public final long createTimestamp;
    public long currentRoomId;
    public IStreamSdkManagerInterface streamSdkManager;
    /**
     * Not final and may be null, in which case addGoldGiftModels does nothing; entries are keyed
     * by gift id.
     */
    public LongSparseArray<GoldGiftModel> goldGiftModels;

    /**
     * Messages the server sent to this user are skipped. Others are retyped, and only those that
     * support red packs reach the holder and the chat list.
     */
    public final void handleRedPackMsg(LiveMsgModel liveMsgModel) {
        if (liveMsgModel.isServerMsgToThisUser()) {
            return;
        }
        // Type is set before the support check, so unsupported messages are retyped too, even
        // though they are never added.
        liveMsgModel.setType(1);
        if (liveMsgModel.isSupportRedPack()) {
            LiveMethodRecorder recorder = LiveMethodRecorder.INSTANCE;
            // The recorder key brackets the holder call, being recorded just before it and removed
            // just after.
            recorder.record("_redPackHolder");
            redPackHolder.handleRedPackMsg(liveMsgModel, false);
            recorder.remove("_redPackHolder");
            liveMsgHolder.addMsg(liveMsgModel);
        }
    }

    //处理PkMsg消息，包括取消和拒绝PK邀请
    public final void handlePkMsg(LiveMsgModel liveMsgModel) {
        // The cast throws if the payload is not a MultiliveMsg; the catch reports it, so the
        // caller never sees the exception.
        try {
            ConnectorSystem.MultiliveMsg message = (ConnectorSystem.MultiliveMsg) liveMsgModel.getMessage();
            int type = message.getType();
            // Types 50 and 78 only cancel the pending invite-state runnable. Type 79 also clears
            // the inviting flag, and any other type does nothing.
            if (type != 50 && type != 78) {
                if (type == 79) {
                    setPkInviting(false);
                    Logger3.d("room_modify", "handlePkMsg udpate pk invite state false by pk reject msg");
                    // Removing the runnable after clearing the flag keeps a delayed update from
                    // running later and setting the state again.
                    manager.removeCallbacks(pkInviteStateRunnable);
                }
            } else {
                manager.removeCallbacks(pkInviteStateRunnable);
                Logger3.d("room_modify", "handlePkMsg cancel delay runable update pk invite state" + message.getType());
            }
        } catch (Exception e) {
            CrashReport.INSTANCE.report(e);
        }
    }

    public void handleNetworkChange(NetworkStatus networkStatus) {
        // The conference holder is always told; the half-screen game holder only when one exists.
        getConferenceHolder().onNetworkChange(networkStatus);
        if (getHalfScreenGameHolder() != null) {
            getHalfScreenGameHolder().onNetworkChange(networkStatus);
        }
    }

    /**
     * For the failed gift id, a finished download takes the queued entry out and retries it with a
     * growing delay. An unfinished download only resets the entry's audio download and leaves it
     * in place.
     */
    public final void onWebpGiftDownloadFail(WebpGiftModel model, boolean isDownloadFinished, Throwable t) {
        if (DebugUtils.isDebug()) {
            Logger3.d(logTag, "onWebpResourceDownloadFail delayGift ,isWebp = " + isDownloadFinished + " ,webpGiftModel = " + model + " ,throwable = " + t);
        }
        try {
            // When the queue is empty nothing happens, and that includes the currentDelayGift
            // check further down.
            if (RtlUtils.isNotEmpty(delayGiftList)) {
                Logger3.d(logTag, "onWebpResourceDownloadFail delayGift ,isWebp = " + isDownloadFinished + " ,webpGiftModel = " + model + " ,throwable = " + t);
                // Removing through the iterator lets entries be dropped during the walk without a
                // ConcurrentModificationException.
                Iterator it = delayGiftList.iterator();
                List<DelayPlayGiftInfo> needReAddList = new ArrayList<>();
                while (it.hasNext()) {
                    DelayPlayGiftInfo wrapper = (DelayPlayGiftInfo) it.next();
                    // Matching is by gift id, so every queued entry for the same gift is handled.
                    if (wrapper.getWebpGiftModel() != null && wrapper.getWebpGiftModel().giftId == model.giftId) {
                        if (isDownloadFinished) {
                            needReAddList.add(wrapper);
                            it.remove();
                        } else {
                            wrapper.resetAudioDownload();
                        }
                        Logger3.d(logTag, "onWebpResourceDownloadFail delayGift delete " + wrapper);
                    }
                }
                // Removed entries come back only while the delay gift view is visible; otherwise
                // they stay out of the queue.
                if (needReAddList.size() > 0 && delayGiftView != null && delayGiftView.getVisibility() == View.VISIBLE) {
                    for (final DelayPlayGiftInfo wrapper : needReAddList) {
                        // The entry is back in the queue before its retry is scheduled, so it
                        // waits there during the delay.
                        addDelayGiftInfo(wrapper);
                        int retryCount = wrapper.getRetryCount() + 1;
                        // 重试次数越多，重试间隔越长
                        long delayRetryTime = retryCount > 10 ? 5000 : retryCount > 5 ? 2000 : 300;
                        manager.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                retryWebpGiftDownload(wrapper, retryCount);
                            }
                        }, delayRetryTime);
                    }
                }
                Logger3.d(logTag, "onWebpResourceDownloadFail delayGift after delete size " + delayGiftList.size());
                // The gift in play is compared by gift id the same way as the queue. A finished
                // download resets it; otherwise only its audio download is reset.
                if (currentDelayGift != null && currentDelayGift.getWebpGiftModel() != null && currentDelayGift.getWebpGiftModel().getGiftId() == model.getGiftId()) {
                    if (isDownloadFinished) {
                        resetCurrentDelayGift("onWebpResourceDownloadFail");
                    } else {
                        currentDelayGift.resetAudioDownload();
                    }
                    Logger3.d(logTag, "onWebpResourceDownloadFail delayGift currentDelayGiftInfo " + currentDelayGift);
                }
            }
        } catch (Exception e) {
            // Failures are printed and reported, not rethrown, so the caller carries on.
            e.printStackTrace();
            CrashReport.INSTANCE.report(e);
        }
    }

    public final void handleLoudSpeak(LiveLoudSpeak liveLoudSpeak) {
        // Skipped while speech is blocked; the current topHolder is handed over on every call,
        // just before showing.
        if (!isSpeakBlocked()) {
            loudSpeakHolder.setTopHolder(topHolder);
            loudSpeakHolder.showLoudSpeak(liveLoudSpeak);
        }
    }

    public void notifyIMListStatusChange() {
        if (RtlUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                holder.onIMListStatusChange();
            }
        }
    }

    public void initUserListPopHolder() {
        // Built only for the author in their own room, and only once, because of the null check.
        // It is then registered so that broadcasts reach it.
        if (RoomInfoManager.INSTANCE.isAuthorInSelfRoom() && userListPopHolder == null) {
            (userListPopHolder = new UserListPopHolder(manager)).initViews(view);
            addHolder(userListPopHolder);
        }
    }

    public void clearPkState() {
        // The status object is only told the PK finished; it is kept and not set to null.
        // Streaming is then stopped and the PK timer updated.
        if (pkStatus != null) {
            pkStatus.onPkFinish();
        }
        stopPkStreaming();
        updatePKTimer();
    }

    public LivePopupHolder getPopupHolder() {
        // Built and registered on first access; later calls return the same holder.
        if (popupHolder == null) {
            (popupHolder = new LivePopupHolder(manager)).initViews(view);
            addHolder(popupHolder);
        }
        return popupHolder;
    }

    public final void handleTopThreeMsg(LiveMsgModel liveMsgModel) {
        // Anything that is not a TopThreeMsg is ignored.
        if (liveMsgModel.getMessage() == null || !(liveMsgModel.getMessage() instanceof ConnectorSystem.TopThreeMsg)) {
            return;
        }
        ConnectorSystem.TopThreeMsg mTopThreeMsgNotify = (ConnectorSystem.TopThreeMsg) liveMsgModel.getMessage();
        // Empty lists and lists of more than three are ignored and the old list stays; the
        // non-empty check also makes get(0) in the log safe.
        if (RtlUtils.isNotEmpty(mTopThreeMsgNotify.getTopThreesList()) && mTopThreeMsgNotify.getTopThreesList().size() <= 3) {

            Logger3.d("updateTopThreeData", "handelMouthRankUpdateMsg" + mTopThreeMsgNotify.getTopThreesList().size() +
                    ",first = " + mTopThreeMsgNotify.getTopThreesList().get(0).getUid());

            // Clear and addAll keep the same final list instance and only replace its contents.
            topThreeList.clear();
            topThreeList.addAll(mTopThreeMsgNotify.getTopThreesList());
        }
    }

    public final void handlePkRevengeData(LiveMsgModel liveMsgModel) {
        // When the content does not parse into a JSON object, the PK status is left as it is.
        JsonObject jsonObject = parseMultiliveContent(liveMsgModel);
        if (jsonObject != null) {
            PkMsgUtils.INSTANCE.parsePKRevengePrepareData(pkStatus, jsonObject);
        }
    }

    public boolean isFighting() {
        ConnectorUser.UserFight fight = userFight;
        // Actions 1 and 2 both count as fighting.
        return fight != null && (fight.getAction() == 2 || userFight.getAction() == 1);
    }

    public void onPropUseResponse(PropUseResponse propUseResponse) {
        if (propUseResponse != null) {
            // Success passes the response to the gift panel and posts message 4049. Other codes
            // show a toast, and a null response is ignored.
            if (propUseResponse.getCode() == ResultResponse.Code.SC_SUCCESS) {
                getLiveActionHolder().getGiftPanelHolder().onPropUseResponse(propUseResponse);
                manager.sendEmptyMessage(4049);
            } else if (propUseResponse.getCode() == ResultResponse.Code.SC_MALL_PROP_SAME_EXIST) {
                manager.showToastSys(R.string.pack_prop_same_exist);
            } else {
                manager.showToastSys(R.string.live_gift_error);
            }
        }
    }

    public void onWithDrawableCoinNum(MallWithdrawLongBalance.Response response) {
        long bill = response.getBill();
        // Stored in a static field on LiveUtils, so other code can read the latest withdraw
        // permission; the coin count is shown only when withdrawing is allowed.
        LiveUtils.canWithdraw = response.getCanWithdraw();
        Logger3.d("WithDrawableCoin", "onWithDrawableCoinNumResponse  coinNum-->" + bill + "  canWithdraw-->" + LiveUtils.canWithdraw);
        if (LiveUtils.canWithdraw) {
            topHolder.setWithDrawableCoin(bill);
        }
    }

    /**
     * 设置当前的房间信息
     */
    public void setCurrentUserRoomInfo(RoomInfoModel roomInfoModel) {
        try {
            // copySdkParams runs even for a null model. Exceptions are logged and swallowed, so
            // the audio input update below still runs.
            copySdkParams(roomInfoModel);
            if (roomInfoModel != null) {
                RoomInfoManager.INSTANCE.setCurrentUserRoomInfo(roomInfoModel);
                LiveRoomClientStatisticsReporter.INSTANCE.setHeartLiveModelId(roomInfoModel.getLiveModel());
                LiveRoomClientStatisticsReporter.INSTANCE.setHeartLiveGameId(GameResourceInfo.Games.gameMode2GameId(LiveRoomGameMode.Modes.getRoomGameMode(roomInfoModel.getRoomType())));
                LiveRoomClientStatisticsReporter.INSTANCE.setHeartLiveAuthorUid(getAuthorUid());
            }
            Logger3.fileLog(logTag, "setCurrentUserRoomInfo currentUserRoomInfo = " + roomInfoModel);
        } catch (Exception e) {
            Logger3.error(e);
        }
        // The show path may create the audio input holder through its getter. The hide path only
        // touches an existing holder, so hiding never builds one.
        if (roomInfoModel != null && roomInfoModel.isChatGptLiveRoom() && LiveUtils.isChatGptAudioEnabled()) {
            getAudioInputHolder().showOrHide(true);
        } else if (audioInputHolder != null) {
            audioInputHolder.showOrHide(false);
        }
    }

    public void addGoldGiftModels(List<GoldGiftModel> list) {
        // A null list or a null map returns at once; a later model with the same gift id replaces
        // the earlier one.
        if (list == null || goldGiftModels == null) {
            return;
        }
        for (GoldGiftModel goldGiftModel : list) {
            goldGiftModels.put(goldGiftModel.getGiftId(), goldGiftModel);
        }

    }

    public void showGiftSendFirstHint() {
        GiftHintPopup.show(manager.getString(R.string.gift_send_first),
                manager, CurrentUserManager.getHintPosition(getCurrentRoomInfo()), 1000L, !isLandscape());
    }

    public void handleAvatarLiveSync(LiveMsgModel liveMsgModel) {
        if (getAvatarHolder() != null) {
            getAvatarHolder().handleAvatarLiveSyncMsg(liveMsgModel);
        }
    }

    public final void handlePkRevengeAccept(LiveMsgModel liveMsgModel) {
        // Ignored unless a PK is running. The revenge flags are set before parsing, so they stay
        // set even when the content fails to parse.
        if (!isPking()) {
            return;
        }
        pkStatus.setInRevengePreparation(true);
        pkStatus.setRevengeShowFlag(false);
        JsonObject jsonObject = parseMultiliveContent(liveMsgModel);
        if (jsonObject == null) return;

        PkMsgUtils.INSTANCE.parsePKRevengePrepareData(pkStatus, jsonObject);
        // The preparation time left is changed only when the key is present; otherwise the old
        // value stays.
        if (jsonObject.has("revengePreparationLeftTime")) {
            pkStatus.setRevengePreparationLeftTime(jsonObject.get("revengePreparationLeftTime").getAsLong());
        }
        String revengeAuthorName = pkStatus.getAuthorName(pkStatus.getRevengeUid());
        // The enemy is whichever side did not ask for revenge. With current author 1, pkWith 2 and
        // revenge uid 1 the enemy is 2; with revenge uid 2 the enemy is 1.
        String enemyAuthorName = pkStatus.getAuthorName(pkStatus.getCurrentAuthorUid() == pkStatus.getRevengeUid()
                ? pkStatus.getPkWithUid() : pkStatus.getCurrentAuthorUid());
        // PK model 0 uses the invite text with three names; any other model uses the match text,
        // which also takes the revenge star ratio.
        sendSystemHint(pkStatus.getPkModel() == 0 ? StringFormatter2.format(manager.getString(R.string.revenge_accept_invite_msg_format),
                enemyAuthorName, revengeAuthorName, revengeAuthorName)
                : StringFormatter2.format(manager.getString(R.string.revenge_accept_match_msg_format), enemyAuthorName, revengeAuthorName, revengeAuthorName, String.valueOf(pkStatus.getRevengeStarRatio())));

        Logger3.d("pkmsg", "handlePkRevengeAccept " + pkStatus.toString());
    }

    public boolean isPrivateLiveRoom() {
        RoomInfoManager roomInfoManager = RoomInfoManager.INSTANCE;
        // Returns false when no room info is set yet.
        if (roomInfoManager.getCurrentUserRoomInfo() != null) {
            return roomInfoManager.getCurrentUserRoomInfo().isPrivateLiveFlag();
        }
        return false;
    }

    public void onPkHistoryResponse(PKHistoryResponse pKHistoryResponse) {
        LivePkTypeSelectHolder livePkTypeSelectHolder = pkTypeSelectHolder;
        // The PK history is dropped when the type select holder has not been built.
        if (livePkTypeSelectHolder != null) {
            livePkTypeSelectHolder.onPkHistoryResponse(pKHistoryResponse);
        }
    }

    public void parseGiftLabelData(GiftListResponse mList) {
        Logger3.d("gift_list", "parseGiftLabelData globalGiftModelsMap size = " + giftModelMap.size());
        // A null response or one with no label models returns before anything is changed.
        if (mList == null || RtlUtils.isEmpty(mList.getGiftLabelModels())) {
            return;
        }
        // The label update goes to AppExecutors with the lifecycle owner; errors there are only
        // printed.
        AppExecutors.getInstance().execute(manager.getLifecycleOwner(), new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                try {
                    DataCenter.updateGiftLabels(DataCenter.this, mList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        giftModels.clear();
        giftModels.addAll(mList.getGiftModels());
        if (RtlUtils.isNotEmpty(giftModels)) {
            for (GiftModel giftModel2 : giftModels) {
                // Type 21 gifts set the multi-gift price; when there are several, the last one
                // wins.
                if (giftModel2 != null && giftModel2.getType() == 21) {
                    CurrentUserManager.setMultiGiftPrice(giftModel2.getPrice());
                    Logger3.d("gift_list", "parseGiftLabelData find multi price = " + giftModel2.getPrice());
                }
            }
        }
        Logger3.d("gift_list", "parseGiftLabelData getGiftModels = " + mList.getGiftModels().size());
        liveMsgHolder.onGiftListLoaded(mList);
        liveMsgHolder.onResume();

        // A treasure that arrived before the gift list is shown now and then cleared, so it is
        // shown only once.
        if (treasureInfo != null) {
            showTreasureInfo(treasureInfo);
            treasureInfo = null;
        }
        // The gift guide logic runs only for viewers, never for the author.
        if (!isAuthor()) {
            if (mList.getGuideGiftId() > 0) {
                giftModel = getGiftModelById(mList.getGuideGiftId());

                // A guide gift that is found and needs no loading makes the message visible for
                // 60000 ms with false; otherwise currentRoomId is set to the current time.
                if (giftModel != null && !giftModel.isNeedLoad()) {
                    liveMsgHolder.setMessageVisible(60000L, false);
                } else {
                    currentRoomId = System.currentTimeMillis();
                }

            } else {
                giftModel = null;
                long time = CurrentUserManager.getGiftGuideTime(getRoomId());
                // 记录值与当天日期(yyyyMMdd)乘10比较，判断今天是否已展示过
                if (time == 0 || time <= 10 * Long.parseLong(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()))) {
                    liveMsgHolder.setMessageVisible(60000L, true);
                }
            }
        }
        // Called last, after the gift list, the treasure and the guide state are all in place.
        animationHolder.onGiftListUpdated();
    }

    public void addCommonSysMsg(String content, String from, int extra, Object tag) {
        Logger3.d(logTag, "addCommonSysMsg content = " + content + ",from = " + from + ",extra = " + extra);
        // Empty or null content adds no message.
        if (!TextUtils.isEmpty(content)) {
            LiveMsgModel liveMsgModel = new LiveMsgModel();
            liveMsgModel.setNewViewType(1);
            liveMsgModel.setType(1004);
            // Old-style rooms use the purple text id and format; the new-style flag from either
            // check switches to the new ones.
            if (!LiveUtils.isNewMsgStyle() && !LiveUtils.newMsgStyle) {
                liveMsgModel.setTextId(LiveMsgModel.MSG_PURPLE_ALL);
                liveMsgModel.setMsgContent(StringFormatter2.format(getString(R.string.live_msg_purple), content));
            } else {
                liveMsgModel.setTextId(LiveMsgModel.MSG_PURPLE_ALL_NEW);
                liveMsgModel.setMsgContent(StringFormatter2.format(getString(R.string.live_msg_purple_new), content));
            }
            // The tag is attached only when extra is nonzero and tag is not null.
            if (extra != 0 && tag != null) {
                liveMsgModel.setTag(extra, tag);
            }
            // System messages skip the message check and show no bubble or icons.
            liveMsgModel.setNeedCheckMessage(false);
            liveMsgModel.setUserMsgContentAsAllMsg(true);
            liveMsgModel.setShowBubble(false);
            liveMsgModel.setShowIcons(false);
            liveMsgHolder.addMsg(liveMsgModel);
        }
    }

    // 游戏房间游戏进行中时，忽略他人送礼的礼物动画
    public final boolean gameIgnoreGiftAnimation(long fromId, String logMsg) {
        boolean ignore;
        // Gifts are ignored only in game room mode, when the sender is not the current user and a
        // game is playing, so the user's own gifts always animate.
        if (isGameRoomMode() && fromId != CurrentUserManager.getUid() && isGamePlaying()) {
            ignore = true;
        } else {
            ignore = false;
        }
        Logger3.d(logTag,
                "gameIgnoreGiftAnimation flag = " + ignore + " , from = " + logMsg + " , isRoomGameMode = " + isGameRoomMode()
                + " , sendUid = " + fromId + " , isGamePlaying = " + isGamePlaying());
        return ignore;
    }

    public void handleBackgroundUrlUpdate(LiveMsgModel liveMsgModel, String json) {
        Logger3.d("multiLiveRoomBgUrl", "handleBackgroundUrlUpdate json " + json);
        if (!TextUtils.isEmpty(json)) {
            // Malformed JSON or a non-object root makes Gson throw here, and nothing in this
            // method catches it.
            JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
            if (jsonObject.has("backgroundUrl")) {
                JsonObject urlObject = jsonObject.getAsJsonObject("backgroundUrl");
                if (urlObject.has("android")) {
                    // Only the android entry of backgroundUrl is used; a missing key leaves the
                    // background as it is.
                    setBackgroundUrl(urlObject.get("android").getAsString());
                }
            }
        }
    }

    public final void sendRevengePrepareFail() {
        // The text depends on whether the side that asked for revenge is this room's author.
        sendSystemHint(manager.getString(pkStatus.getRevengeUid() == getAuthorUid() ? R.string.revenge_prepare_fail_msg : R.string.revenge_prepare_enemy_fail_msg));
    }

    public void onPkInfoGetResponse(PkInfoResponse pkInfoResponse) {
        if (pkInfoResponse == null) {
            return;
        }

        Logger3.d(LivePkHolder.Companion.getTAG(), "onPkInfoGetResponse code  "
                + pkInfoResponse.getCode() +" ,getRoomInfoStr = " + getRoomDebugInfo());
        // Only a success code with a body reaches the sync logic. Any other result ends a local PK
        // and tells the holder and seat manager that the PK stopped.
        if (ResultResponse.Code.SC_SUCCESS == pkInfoResponse.getCode()
                && pkInfoResponse.getResponse() != null) {
            hasRequestedPkInfo = true;
            PkStatus pkStatus = pkInfoResponse.getResponseStatus();
            // A null status returns before the holder refresh, onResume and the mute update at the
            // end.
            if (pkStatus == null) {
                return;
            }
            Logger3.d(LivePkHolder.Companion.getTAG(), "onPkInfoGetResponse response pkStatus " + pkStatus.getUuid());
            if (this.pkStatus != null) {
                Logger3.d(LivePkHolder.Companion.getTAG(), "onPkInfoGetResponse current pkStatus " + this.pkStatus.getUuid());
            }

            // 如果接口返回pk正在进行,且没有结束，则启动PK,否则结束PK
            if (pkStatus.isPking() && !pkStatus.isPkRealFinish()) {
                boolean startPK = false;
                // A new PK starts when none runs locally, no status is held or the uuid differs.
                // For the same uuid only the stream mixing is refreshed, and only when a stream
                // object exists.
                if (!isPking() || this.pkStatus == null || !TextUtils.equals(this.pkStatus.getUuid(), pkStatus.getUuid())) {
                    startPK = true;
                } else if (this.pkStatus != null && TextUtils.equals(this.pkStatus.getUuid(), pkStatus.getUuid())) {
                    //同一场pk,刷新混流设置
                    if (streamSdkManager != null && !streamSdkManager.isSteamObjectEmpty()) {
                        Logger3.d(LivePkHolder.Companion.getTAG(), "onPkInfoGetResponse conference.updatePK ");
                        streamSdkManager.updatePK(this.pkStatus.getSdkParams(), this.pkStatus.getPkWithUid());
                    }
                }

                Logger3.d("pkmsg", "onPkInfoGetResponse 接口返回正在pk startPK " + startPK);
                // The response is taken only when its current author is this room's author;
                // otherwise only the refresh at the end runs.
                if (pkStatus.getCurrentAuthorUid() == getAuthorUid()) {
                    if (this.pkStatus == null) {
                        this.pkStatus = pkStatus;
                        RoomInfoManager.INSTANCE.setPkStatus(this.pkStatus);
                        // The first status taken also reports the user's own media state in
                        // multi-live rooms without anchor seat control, when the current user is
                        // the author.
                        if (RoomInfoManager.INSTANCE.isMultiLiveRoom() && ! RoomInfoManager.INSTANCE.isAnchorSeatControl() && pkStatus.getCurrentAuthorUid() == CurrentUserManager.getUid()) {
                            getConferenceReportManager().reportSelfMediaState("onPkInfoGetResponse");
                        }
                    } else {
                        this.pkStatus = pkStatus;
                        RoomInfoManager.INSTANCE.setPkStatus(this.pkStatus);
                    }

                    // Reads the live type from the status just taken, so this.pkStatus is not null
                    // here.
                    LiveMonitorReportManager.getInstance().getDataFactory().updatePkLiveType(this.pkStatus.getSdkParams().getLiveType());

                    //更新holders的pkStatus
                    updatePkStatusToHolders();
                    if (startPK) {
                        // Start order: countdown on, orientation 1, then the start-PK handling.
                        onCountdown(true, "onPkInfoGetResponse_1");
                        setOrientation(1);
                        handleStartPkInfo();
                        Logger3.d(LivePkHolder.Companion.getTAG(), "onPkInfoGetResponse 正常开始pk " + this.pkStatus.getUuid());
                    } else {
                        //不开启直接尝试结束pk
                        if (pkStatus.isPkRealFinish()){
                            endPk();
                            Logger3.d(LivePkHolder.Companion.getTAG(), "onPkInfoGetResponse 直接结束PK");
                        }
                    }
                }
            } else {
                Logger3.d("pkmsg", "onPkInfoGetResponse 接口返回 pk已结束");
                // The server says the PK is over, so the countdown stops and a PK still running
                // locally is ended.
                onCountdown(false, "onPkInfoGetResponse_2");
                if (isPking()) {
                    Logger3.d(LivePkHolder.Companion.getTAG(), "onPkInfoGetResponse 本地结束异常,关闭当前PK");
                    endPk();
                }
            }
        } else {
            if (isPking()) {
                Logger3.d(LivePkHolder.Companion.getTAG(), "onPkInfoGetResponse pk已结束");
                endPk();
            }
            // Both holder and seat manager get null as the stop argument.
            pkHolder.onPkStop(null);
            getSeatManager().onPkStop(null);
        }
        // Runs after both success and failure, except when a successful response has no status.
        pkHolder.onPkInfoResponse();
        //pk数据更新
        onResume();
        // Mute state is updated last, after onResume has refreshed the PK data.
        updatePkMuteState();
    }
}
