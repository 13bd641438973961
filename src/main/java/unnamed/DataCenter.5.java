/*
 * An abstract live-room controller that keeps the room's shared state and sends incoming room
 * messages to the view holders. That state covers the PK status, the last fight message, gift
 * caches, open dialogs and the holders. PK multilive messages enter handlePkMessage, which drops
 * messages from another PK, dispatches on the message type, and then always forwards to pkHolder
 * and refreshes the PK views. Fight messages go through handlePokemonMessage into
 * handlePokemonFight, which picks a toast, an alert or nothing. Gift animation downloads are
 * started once per gift id, with delayedGiftIds as the record shared across calls. Most handlers
 * expect liveMsgHolder, pkHolder and the other holders to be set before messages arrive.
 */
package unnamed;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.ViewGroup;
import androidx.collection.LongSparseArray;
import androidx.fragment.app.DialogFragment;
import com.ixdevex.garuda.chatroom.proto.ConnectorSystem;
import com.ixdevex.garuda.chatroom.proto.ConnectorUser;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.common.StorageUtils;
import com.ixdevex.uplive.guardian.dialog.AbstractGuardianOpeningDialogFragment;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.dc.holder.LiveBottomHolder;
import com.ixdevex.uplive.live.dc.holder.LiveGPTResultBubbleHolder;
import com.ixdevex.uplive.live.dc.holder.LivePkHolder;
import com.ixdevex.uplive.live.dc.holder.LiveShowPermissonHolder;
import com.ixdevex.uplive.live.dc.holder.LiveTopHolder;
import com.ixdevex.uplive.live.dc.holder.multipk.LivePkTypeSelectHolder;
import com.ixdevex.uplive.live.floatingwindow.PkMsgUtils;
import com.ixdevex.uplive.live.httpgift.LiveGiftAntiLostManager;
import com.ixdevex.uplive.live.httpgift.MsgConvertHelper;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.GiftBannerResponse;
import com.ixdevex.uplive.live.model.GiftGoldLabelList;
import com.ixdevex.uplive.live.model.GiftGoldLabelListResponse;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.GoldGiftModel;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.MultiWaitListResponse;
import com.ixdevex.uplive.live.model.PkStatus;
import com.ixdevex.uplive.live.model.RoomInfoResponse;
import com.ixdevex.uplive.live.model.SystemHint;
import com.ixdevex.uplive.live.model.WebpGiftModel;
import com.ixdevex.uplive.live.model.json.JackpotGift;
import com.ixdevex.uplive.live.model.json.LivePkResult;
import com.ixdevex.uplive.live.multipk.LiveMultiPkHolder;
import com.ixdevex.uplive.live.player.LivePlayerDelegate;
import com.ixdevex.uplive.live.stream.IStreamSdkManagerInterface;
import com.ixdevex.uplive.live.wallpaper.model.LiveWallPaperModel;
import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.profile.ProfileConfigHelper;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.game.GameGiftConfigInfo;
import com.ixdevex.uplive.utils.CollectionUtils;
import com.ixdevex.uplive.utils.download.CacheManager;
import com.ixdevex.uplive.utils.download.Task;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements many listener interfaces so that one instance receives room, session, gift panel, PK,
 * exchange, lifecycle, conference, share and event callbacks. It relies on `manager` from
 * BaseController for the context, strings, posting and alerts.
 */
public abstract class DataCenter extends BaseController implements LiveRoomCallback, LiveSessionListener, GiftPanelListener, PkStateListener, ExchangeListener, RoomLifecycleListener, ConferenceListener, ShareListener, LiveEventListener {
    public long authorUid;
    public LivePkHolder pkHolder;
    public LiveMultiPkHolder multiPkHolder;
    public TipBubbleFactory hintHolder;
    public LiveGPTResultBubbleHolder gptBubbleHolder;
    public LiveTopHolder topHolder;
    public LiveBottomHolder liveMsgHolder;
    public LiveShowPermissonHolder showPermissionHolder;
    public LivePkTypeSelectHolder pkTypeSelectHolder;
    public List<BaseHolder2> holders;
    /**
     * Volatile because it is read and replaced across threads. Null means no PK data is held, and
     * most PK handlers check for null before using it.
     */
    public volatile PkStatus pkStatus;
    /**
     * When true, handlePokemonFight shows only the author-start toast and never posts the alert.
     * It also stops a type 91 PK message from calling refreshPkState.
     */
    public boolean isAsyncPkPlaying = false;
    public Runnable pendingRunnable;
    public VideoRoomHolder animationHolder;

    public LongSparseArray<Long> giftTimeMap;
    public LiveSubHolder gameMessageHolder;

    /**
     * Set together with currentMsg only for accepted fight messages (action 1 or 2). The alert
     * posted in handlePokemonFight appears only if both are still non-null when it runs.
     */
    public ConnectorUser.UserFight userFight;
    public LiveMsgModel currentMsg;

    public final String sessionId;
    public final String cacheKey;
    public final long createTimestamp;
    public final String roomTag;
    public boolean friendInviteFlag;
    public SharedPreferences preferences;

    public RoomInfoResponse roomInfo;

    public String logTag;

    public List<String> tagList;
    public int lastLiveStatus;
    public boolean audioInputAllowed;
    public boolean hasPkStarted;
    public ViewGroup conferenceContainer;

    public boolean avatarRoomFlag;
    /**
     * Replaced as a whole by updateGiftGoldLabels, which clears it before refilling, so it must be
     * non-null before gold labels arrive.
     */
    public LongSparseArray<GoldGiftModel> goldGiftModels;

    /**
     * Holds the ids of gifts whose animation download has been started. downloadWebpAnimation
     * creates it lazily and uses it to skip repeats.
     */
    public List<Integer> delayedGiftIds;
    /**
     * Created lazily by getPkHelper. Read it through that method rather than directly.
     */
    public PkHelper pkHelper;
    public int delayedCount;
    public Dialog dialogOther;
    public ProfilePop profilePop;
    public Dialog alertDialog;
    public IStreamSdkManagerInterface streamSdkManager;
    public Runnable pendingRunnable2;
    public DialogFragment dialogFragment;
    public AbstractGuardianOpeningDialogFragment guardianOpeningDialog;


    /**
     * Each dialog is dismissed only if it is showing and the host activity exists and is not
     * finishing. A dialog belonging to a closing screen is left for the activity teardown.
     */
    public void dismissDialogs() {
        if (dialogOther != null && dialogOther.isShowing() && manager.getContext() != null && !manager.getContext().isFinishing()) {
            dialogOther.dismiss();
        }
        if (alertDialog != null && alertDialog.isShowing() && manager.getContext() != null && !manager.getContext().isFinishing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Returns true only when anti-lost handling is on and the inner message type needs processing.
     * In that case the message goes to the anti-lost manager for a repeat check, with this
     * instance as callback. False tells the caller to handle the message itself, and null input
     * also gives false.
     */
    public boolean checkGiftRepeat(LiveMsgModel liveMsg) {
        if (liveMsg != null) {
            LiveGiftAntiLostManager liveGiftAntiLostManager = LiveGiftAntiLostManager.INSTANCE;
            if (liveGiftAntiLostManager.isUseGiftAntiLost()
                    && liveMsg.getGMessage() != null
                    && MsgConvertHelper.INSTANCE.msgNeedProcessed(liveMsg.getGMessage().getType(), liveMsg.getGMessage().getMType())) {

                if (AppConfig.isDebug()) {
                    LogUtils.d(logTag, "GiftHttp.giftRepeatCheck.liveMsg.type=" + liveMsg.getType());
                }
                liveGiftAntiLostManager.checkRepeat(liveMsg, this);
                return true;
            }
        }
        return false;
    }

    /**
     * The message must carry a MultiliveMsg, because the cast runs before any check. The result
     * text is stored under tag 16 alongside the PK status. flushPendingMessages runs even when
     * nothing was added.
     */
    public final void addPkResultMessage(LiveMsgModel msg) {
        if (!TextUtils.isEmpty(((ConnectorSystem.MultiliveMsg) msg.getMessage()).getContent()) && pkStatus != null) {
            msg.setTag(16, pkStatus.getResultContent(manager));
            msg.setTagPkStatus(pkStatus);
            liveMsgHolder.addMsg(msg);
        }
        flushPendingMessages();
    }

    /**
     * Any exception thrown along the config chain is logged and reported as false, so a missing
     * config reads as no dialog showing.
     */
    public final boolean isPayLimitDialogShowing() {
        try {
            return ProfileConfigHelper.getInstance().getConfig().getPayLimitCallBack().isDialogShowing();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return false;
    }

    /**
     * The preferences are passed only when the helper is created. Replacing `preferences` later
     * does not reach a helper that already exists.
     */
    public PkHelper getPkHelper() {
        if (pkHelper == null) {
            pkHelper = new PkHelper(manager);
            pkHelper.setPreferences(preferences);
        }
        return pkHelper;
    }

    /**
     * Only a seat manager that is a MultiGameHolder receives the wait or give-up response; with
     * any other seat manager the response is ignored.
     */
    public void onMultiGameWaitResponse(ResponseBaseModel msg) {
        SeatManager h = getSeatManager();
        if (h instanceof MultiGameHolder) {
            ((MultiGameHolder) h).onMultiGameWaitOrGiveUpResponse(msg);
        }
    }

    /**
     * Both profilePop and topHolder must be non-null, because neither is checked.
     */
    public void setBlocked(boolean on, long blockedUid) {
        profilePop.setBlocked(on, blockedUid);
        topHolder.setBlocked(on, blockedUid);
    }


    public void updateGiftBanner(GiftBannerResponse response) {
        if (liveMsgHolder != null) {
            liveMsgHolder.updateGiftBanner(response);
        }
    }

    /**
     * Clears pending views first, then closes both gift dialogs around the release of the gift
     * holder.
     */
    public void clearLiveState() {
        clearPendingViews();
        dismissGiftDialog();
        releaseGiftHolder();
        dismissGiftDialog2();
    }

    /**
     * Every call flushes delayed gifts before returning the holder, so callers get that side
     * effect as well.
     */
    public LiveGPTResultBubbleHolder getGptResultBubble() {
        flushDelayedGifts();
        return gptBubbleHolder;
    }

    /**
     * Reads the room-wide PK flag from the RoomInfoManager singleton and logs it on every call.
     * handlePkMessage calls it twice per message.
     */
    public boolean isPking() {
        RoomInfoManager roomInfoManager = RoomInfoManager.INSTANCE;
        boolean result = roomInfoManager.isPking();
        LogUtils.d("pkmsg", "isPKing " + result);
        return result;
    }

    /**
     * Returns early when the feature is off, the message is null, or the action is anything other
     * than 1 or 2. For example, action 4 stops here, so the finish branch in handlePokemonFight is
     * reached only when that method is called directly.
     */
    public void handlePokemonMessage(LiveMsgModel liveMsg) {
        if (!PokemonConfig.isEnabled()) {
            return;
        }
        ConnectorUser.UserFight msg = (ConnectorUser.UserFight) liveMsg.getMessage();
        if (msg == null) return;
        boolean isReturn = !(2 == msg.getAction() || 1 == msg.getAction());
        LogUtils.d("pokemon", "进入聊天室 精灵 action " + msg.getAction() + " fight " + msg.getGiftId()+ " , isReturn = " + isReturn);
        if (isReturn) return;
        // Stored before the animation and handlePokemonFight run, so the alert posted later can
        // check that a fight is still current.
        userFight = msg;

        currentMsg = liveMsg;//保存当前的liveMsg
        if (animationHolder != null) {
            animationHolder.showPokemonFight(currentMsg);
        }
        handlePokemonFight(liveMsg);
    }

    /**
     * end is the fight's target gift and start is the cheapest online gift. Either may be null,
     * and each branch falls back to empty names or the generic start text.
     */
    public final void handlePokemonFight(LiveMsgModel liveMsg) {
        ConnectorUser.UserFight msg = (ConnectorUser.UserFight) liveMsg.getMessage();
        if (msg == null) return;
        try {
            GiftModel end = getGiftModelById(msg.getTargetGiftId());
            GiftModel start = findLowestPriceOnlineGift();

            String msgTips = null;
            // There are three cases. If async PK is playing, only action 1 gives a toast naming
            // the sender and target. If the room was already watched, only action 1 gives a hint,
            // with the generic text when a gift is missing. Otherwise a tip is built for any
            // action and a delayed alert is posted.
            if (isAsyncPkPlaying) {
                if (1 == msg.getAction()) {
                    String name = LiveUtils.getDisplayName(liveMsg.getUserInfo());
                    String endName = end == null ? "" : end.getName();
                    msgTips = StringFormatter2.format(manager.getString(R.string.live_pokemon_start_author), name, endName);
                }
            } else if (hasWatchedRoom()) {
                if (1 == msg.getAction()) {
                    if (end != null && start != null) {
                        msgTips = StringFormatter2.format(manager.getString(R.string.live_pokemon_start_hint_msg), end.getName(), start.getName(), end.getName());
                    } else {
                        msgTips = manager.getString(R.string.live_pokemon_start_users_first);
                    }
                }
            } else {
                msgTips = end != null && start != null ? StringFormatter2.format(manager.getString(R.string.live_pokemon_start_hint_msg), end.getName(), start.getName(), end.getName()) : manager.getString(R.string.live_pokemon_start_users_first);
                // The runnable runs later on the manager's queue and captures end and start. It
                // still checks userFight and currentMsg at that time.
                manager.post(new Runnable() {

                    @Override
                    public void run() {
                        if (userFight != null && currentMsg != null) {
                            String startUserFirst = end != null && start != null ? StringFormatter2.format(manager.getString(R.string.live_pokemon_start_users_first_new), end.getName(), start.getName(), end.getName(), start.getName(), end.getName()) : manager.getString(R.string.live_pokemon_start_users_first);
                            manager.showAlert(
                                    manager.getString(R.string.hint),
                                    startUserFirst,
                                    manager.getString(R.string.cancel),
                                    manager.getString(R.string.ok),
                                    null,
                                    null);
                        }
                    }
                });
                // Records through saveShowWatchPreference that this alert path was taken. This
                // runs right after posting, before the alert is shown.
                saveShowWatchPreference();
            }

            // Action 4 overrides any tip built above and uses empty names for missing gifts.
            if (4 == msg.getAction()) {
                String name = start == null ? "" : start.getName();
                String endName = end == null ? "" : end.getName();
                msgTips = StringFormatter2.format(manager.getString(R.string.live_pokemon_finish), name, endName);
            }
            // An empty tip means no toast, for example action 2 while async PK is playing.
            if (!TextUtils.isEmpty(msgTips)) LiveToast.show(msgTips, manager);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Copies each JackpotGift field one-to-one into a new GiftConfigInfo proto. The gift must be
     * non-null.
     */
    public final GameGiftConfigInfo.GiftConfigInfo buildGiftConfig(JackpotGift gift) {
        return GameGiftConfigInfo.GiftConfigInfo.newBuilder()
                .setAmount(gift.getAmount())
                .setGiftId(gift.getGiftId())
                .setGiftName(gift.getGiftName())
                .setGiftUrl(gift.getGiftUrl())
                .setIntro(gift.getIntro())
                .setPrice(gift.getPrice())
                .build();
    }

    /**
     * The content is a JSON object keyed by uid strings, and only the author's and the opponent's
     * entries are stored. For example, author 100 and opponent 200 with
     * {"100":{..},"200":{..},"300":{..}} gives two putPkResult calls, and key 300 is ignored.
     * Parse errors are not caught here.
     */
    public final void putPkResults(LiveMsgModel msg) {
        String content = ((ConnectorSystem.MultiliveMsg) msg.getMessage()).getContent();
        if (!TextUtils.isEmpty(content) && pkStatus != null) {
            Gson gson = new Gson();
            JsonObject results = new JsonParser().parse(content).getAsJsonObject();
            // results are keyed by the uid of each side
            if (results.has(String.valueOf(getAuthorUid()))) {
                pkStatus.putPkResult(getAuthorUid(),
                        gson.fromJson(results.get(String.valueOf(getAuthorUid())).toString(), LivePkResult.class));
            }
            if (results.has(String.valueOf(pkStatus.getPkWithUid()))) {
                pkStatus.putPkResult(pkStatus.getPkWithUid(),
                        gson.fromJson(results.get(String.valueOf(pkStatus.getPkWithUid())).toString(), LivePkResult.class));
            }
        }
    }

    /**
     * Both parse steps update the same pkStatus: first the results, then the revenge prepare data.
     * Nothing happens when pkStatus is null or the content is empty.
     */
    public void parsePkRevengeResult(LiveMsgModel msg) {
        String content = ((ConnectorSystem.MultiliveMsg) msg.getMessage()).getContent();
        if (pkStatus != null && !TextUtils.isEmpty(content)) {
            JsonObject json = new JsonParser().parse(content).getAsJsonObject();
            PkMsgUtils pkMsgUtils = PkMsgUtils.INSTANCE;
            pkMsgUtils.parseResult(getAuthorUid(), json, pkStatus);
            pkMsgUtils.parsePKRevengePrepareData(pkStatus, json);
        }
    }

    /**
     * The type-select holder sees messages only when the author watches as audience, while the
     * multi-PK holder sees every message. Both run before the uuid filter, so they also get
     * messages that are dropped below.
     */
    public void handlePkMessage(LiveMsgModel liveMsg) {
        if (pkTypeSelectHolder != null && RoomInfoManager.INSTANCE.isAuthorAsAudience()) {
            pkTypeSelectHolder.handlePkMsg(liveMsg, false);
        }
        if (multiPkHolder != null) {
            multiPkHolder.handleMultiPkMsg(liveMsg);
        }
        ConnectorSystem.MultiliveMsg msg = (ConnectorSystem.MultiliveMsg) liveMsg.getMessage();
        // The uuid check applies only during a PK with non-empty content. Type 50 is exempt, so a
        // start message is handled even if its uuid differs from the stored one. A message without
        // a pkUuid, or one that fails to parse, is logged and processed anyway.
        if (isPking() && !TextUtils.isEmpty(msg.getContent())) {
            try {
                if (msg.getType() != 50) {
                    JsonObject json = new JsonParser().parse(msg.getContent()).getAsJsonObject();
                    if (json != null && json.get("pkUuid") != null) {
                        String pkUuid = json.get("pkUuid").getAsString();
                        // messages that belong to another PK are dropped
                        if (pkStatus != null && !TextUtils.isEmpty(pkUuid) && !TextUtils.equals(pkUuid, pkStatus.getUuid())) {
                            LogUtils.d(LivePkHolder.Companion.getTAG(),
                                    "\u975e\u6cd5pk\u6d88\u606f,\u4e0d\u5904\u7406 \n" + msg.getContent() + " type " + msg.getType());
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
        // typeDesc is used only in the log line after the switch. Types without a case, such as
        // 91, get an empty description but still continue below.
        String typeDesc;
        switch (msg.getType()) {
            case 50:
                handlePkStart(liveMsg);
                typeDesc = "pk\u5f00\u59cb";
                break;
            case 51:
                typeDesc = "\u590d\u4ec7\u9080\u8bf7 ";
                break;
            case 52:
                handleRevengeAccept(liveMsg);
                if (pkStatus != null) {
                    pkStatus.setPunishShowFlag(false);
                }
                typeDesc = "\u590d\u4ec7\u63a5\u53d7 ";
                break;
            case 53:
                pkStatus.setRevengeShowFlag(false);
                typeDesc = "\u590d\u4ec7\u62d2\u7edd ";
                break;
            case 54:
                typeDesc = "\u590d\u4ec7\u7b79\u5907\u8fdb\u5ea6\u66f4\u65b0 ";
                break;
            case 55:
                handlePrepareFailed();
                typeDesc = "\u7b79\u5907\u5931\u8d25\u6d88\u606f";
                break;
            case 60:
                handlePkStageEnd(liveMsg);
                if (pkStatus != null) {
                    pkStatus.setThemeShowFlag(false);
                }
                typeDesc = "pk\u9636\u6bb5\u7ed3\u675f";
                break;
            case 62:
                typeDesc = "\u60e9\u7f5a\u9080\u8bf7";
                handlePunishInvite(liveMsg);
                onPkEvent("\u60e9\u7f5a\u9080\u8bf7");
                break;
            case 64:
                typeDesc = "\u60e9\u7f5a\u7ed3\u679c";
                onPkEvent("\u60e9\u7f5a\u7ed3\u679c");
                break;
            case 65:
                typeDesc = "\u4e3b\u9898\u9080\u8bf7";
                onPkEvent("\u4e3b\u9898\u9080\u8bf7");
                break;
            case 66:
                typeDesc = "\u4e3b\u9898\u62d2\u7edd";
                onPkEvent("\u4e3b\u9898\u62d2\u7edd");
                break;
            case 67:
                typeDesc = "\u4e3b\u9898\u63a5\u53d7";
                onPkEvent("\u4e3b\u9898\u63a5\u53d7");
                break;
            case 68:
                typeDesc = "\u4e3b\u9898\u7ed3\u679c";
                handleThemeResult(msg.getContent());
                onPkEvent("\u4e3b\u9898\u7ed3\u679c");
                break;
            case 69:
                typeDesc = "\u6bb5\u4f4d\u5347\u7ea7\u6d88\u606f";
                break;
            case 70:
                handlePunishEnd(liveMsg);
                if (pkStatus != null) {
                    pkStatus.setPunishShowFlag(false);
                }
                typeDesc = "\u60e9\u7f5a\u7ed3\u675f";
                break;
            case 75:
                // The invite is shown only when none is already showing, and friendInviteFlag is
                // set just in that case.
                if (!isFriendInviteShowing()) {
                    friendInviteFlag = true;
                    showFriendInvite();
                }
                typeDesc = "\u88ab\u597d\u53cb\u9080\u8bf7";
                break;
            case 79:
                typeDesc = "\u88ab\u597d\u53cb\u62d2\u7edd";
                break;
            case 80:
                typeDesc = "\u6218\u6597\u529b\u66f4\u65b0";
                onPkEvent("\u6218\u6597\u529b\u66f4\u65b0");
                break;
            case 81:
                addPkResultMessage(liveMsg);
                typeDesc = "\u5bf9\u65b9\u4e3b\u52a8\u7ed3\u675f";
                break;
            default:
                typeDesc = "";
                break;
        }
        // Every message that was not dropped reaches this point, whatever its type. It is logged,
        // passed to pkHolder, and the PK views are refreshed.
        LogUtils.d(LivePkHolder.Companion.getTAG(),
                " pk\u6d88\u606f\u7c7b\u578b type " + msg.getType() + "(" + typeDesc + ") \ncontent \n"
                        + msg.getContent() + " isPking " + isPking() + " pkStatus " + pkStatus);
        pkHolder.handlePkMsg(liveMsg);
        updatePkViews();
        if (RoomInfoManager.INSTANCE.isAuthorAsAudience()) {
            handleAuthorAsAudiencePkMsg(liveMsg);
        }
        // Type 91 has no case in the switch, and its only effect beyond the common steps is this
        // refresh, skipped while async PK is playing.
        if (msg.getType() == 91 && !isAsyncPkPlaying) {
            refreshPkState();
        }
    }

    /**
     * Calls onAuthorInfoUpdate on each holder in list order. A null or empty list does nothing.
     */
    public void notifyAuthorInfoUpdate() {
        if (CollectionUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                holder.onAuthorInfoUpdate();
            }
        }
    }

    /**
     * Builds a type 12 message with an empty SystemBroadcast, so the hint text travels only in the
     * SystemHint tag, with its flag false. liveMsgHolder must be set.
     */
    public void sendSystemHint(String hintStr) {
        LiveMsgModel msgModel = new LiveMsgModel(12);
        msgModel.setMessage(ConnectorSystem.SystemBroadcast.newBuilder().build());
        msgModel.setTag(new SystemHint(hintStr, false));
        liveMsgHolder.addMsg(msgModel);
    }

    /**
     * The stream SDK gets the setting whenever it exists. The player delegate gets it only once it
     * has a data source, so a player that has not started is not changed.
     */
    public void enableAudioCallback(boolean enable) {
        LogUtils.d(logTag, "enableAudioCallback.enable=" + enable + ",conference=" + this.streamSdkManager);
        if (streamSdkManager != null) {
            streamSdkManager.enableAudioCallback(enable);
        }
        LivePlayerDelegate delegate = LivePlayerDelegate.INSTANCE;
        if (!TextUtils.isEmpty(delegate.getDataSource())) {
            delegate.setEnableAudioCallback(enable);
        }
    }

    /**
     * Does nothing when the feature is off or liveMsgHolder is null. A null response is still
     * passed to the holder but keeps the cached models. A null label list also keeps them, and
     * otherwise the cache is cleared and rebuilt from every label's gift models.
     */
    public void updateGiftGoldLabels(GiftGoldLabelListResponse msg) {
        if (!AppConfig.isGiftGoldEnabled()) return;
        LogUtils.d("GiftGold", "update gift gold info ");
        if (liveMsgHolder != null) {
            liveMsgHolder.updateGiftGoldLabels(msg);
            if (msg != null) {
                List<GiftGoldLabelList> labelList = msg.getGiftGoldLabelLists();
                if (labelList != null) {
                    goldGiftModels.clear();
                    for (GiftGoldLabelList it : labelList) {
                        List<GoldGiftModel> goldGiftModels = it.getGiftModels();
                        if (goldGiftModels != null) {
                            addGoldGifts(goldGiftModels);
                        }
                    }
                }

            }
        }
    }

    public void updateWallPapers(List<LiveWallPaperModel> wallPapers) {
        if (liveMsgHolder != null) {
            liveMsgHolder.updateWallPapers(wallPapers);
        }
    }

    /**
     * Synchronized, so the duplicate check and the add happen as one step for concurrent callers.
     * In avatar rooms, all paused cache downloads are resumed first.
     */
    public synchronized void downloadWebpAnimation(final WebpGiftModel model) {
        if (RoomInfoManager.INSTANCE.isAvatarLiveRoom()) {
            CacheManager.INSTANCE.resumeAllDownload();
        }
        EventTracker.onEventHappenCount(new CountEvent(manager.getContext(), "webp_dowload"));

        if (delayedGiftIds == null) delayedGiftIds = new ArrayList<>();
        //避免对同一礼物重复下载
        if (delayedGiftIds.contains(model.getGiftId())) {
            LogUtils.d(logTag, "downloadWepAnimation delayGift has add to download webpGiftModel " + model.getGiftId());
            return;
        }
        // The id is recorded before the task is queued, so a second call for the same gift returns
        // early while the first download is still running.
        delayedGiftIds.add(model.getGiftId());

        {
            // The animation task is checked against its MD5 and queued at high priority. addTask
            // runs before downloadUrlToCache, so the task is tracked by the time the download
            // starts. WebpDownloadListener receives the model and the task.
            Task give = new Task().setUrl(model.getAnimUrl()).setMd5(model.getAnimMD5()).setPath(StorageUtils.Configs.PENGPENG_GIFT_DIR_INTERNAL).setFrom("baselivedc_downloadWepAnimation").setHighPriority(true);
            give.setListener(new WebpDownloadListener(this, model, give));
            addTask(give);
            CacheManager.INSTANCE.downloadUrlToCache(give, true);
            LogUtils.d("CacheManager", " baselivedc downloadWepAnimation " + model.getGiftId());
        }
        { //下载声音文件
            // The sound file is fetched only for gifts with neither a PAG nor an MP4 resource,
            // with a sound URL, and with no local copy. Its progress and failure are reported with
            // the flag false, and success needs no action here.
            if (!model.hasPAGRes()
                    && !model.hasMp4Res()
                    && !TextUtils.isEmpty(model.getSoundUrl())
                    && !CacheManager.INSTANCE.isGiftResourceLocalExist(model.getSoundUrl())) {
                CacheManager.INSTANCE.downloadUrlToCache(new Task().setHighPriority(true).setFrom("baselivedc_downloadWepAnimation").setMd5(model.getSoundMD5()).setUrl(model.getSoundUrl()).setPath(StorageUtils.Configs.PENGPENG_GIFT_DIR_INTERNAL).setListener(new DownloadListener() {
                    @Override
                    public void onProgress(float progress, long total, long current) {
                        onDownloadProgress(DataCenter.this, current, total, false, model);
                    }

                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        onDownloadFailure(DataCenter.this, model, false, throwable);
                    }
                }), true);
            }
        }
    }

    /**
     * Only an EmojiGameHolder seat manager is refreshed, and getSeatManager is called twice in the
     * process.
     */
    public void refreshGameState() {
        if (getSeatManager() instanceof EmojiGameHolder) {
            ((EmojiGameHolder) getSeatManager()).refreshGame();
        }
    }

    /**
     * Only successful responses are applied. In multi-live rooms the wait list goes to the chat
     * holder even when empty. Elsewhere only a non-empty list reaches waitListHolder, so an empty
     * one leaves the previous data shown.
     */
    public void onMultiWaitList(MultiWaitListResponse msg) {
        LogUtils.d(logTag, "onMultiWaitListResponse response = " + msg);
        if (msg != null && msg.getCode() == ResultResponse.Code.SC_SUCCESS) {
            if (RoomInfoManager.INSTANCE.isMultiLiveRoom()) {
                getChatHolder().setWaitList(msg);
            } else {
                if (!CollectionUtils.isEmpty(msg.getModels())) {
                    liveMsgHolder.waitListHolder.setData(msg.getModels());
                }
            }

        }
    }

    /**
     * Acts only on UserAiResponse messages. getGptResultBubble flushes delayed gifts again, so
     * each response flushes twice before the result is shown with its gift id.
     */
    public void handleAiResponse(LiveMsgModel msg, long giftId) {
        if (msg.getMessage() instanceof ConnectorUser.UserAiResponse) {
            ConnectorUser.UserAiResponse response = (ConnectorUser.UserAiResponse) msg.getMessage();
            flushDelayedGifts();
            getGptResultBubble().showResult(msg, giftId);
        }
    }
}
