/*
 * Base controller for a live-room screen. It holds the room's shared state (room model, stream
 * manager, holder list, gift maps, game values and deferred pages) and updates it from EventBus
 * events, configuration changes, network changes and gift purchase responses. Game events write
 * their values into every registered holder before the game UI is refreshed. Gift responses branch
 * on the server result code to update balances, gift panels, retry requests or error prompts.
 * onDestroy tears resources down in a fixed order.
 */
package unnamed;
import android.app.Dialog;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.widget.FrameLayout;
import androidx.collection.LongSparseArray;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.fansgroup.FansGroupGiftConstant;
import com.ixdevex.uplive.live.LiveDebugUtils;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.bluetooth.DLBluetoothManager;
import com.ixdevex.uplive.live.dc.holder.AttentionHolder;
import com.ixdevex.uplive.live.dc.holder.LiveBottomHolder;
import com.ixdevex.uplive.live.dc.holder.LiveDreamGiftHolder;
import com.ixdevex.uplive.live.dc.holder.LiveEndShowHolder;
import com.ixdevex.uplive.live.dc.holder.LiveTopHolder;
import com.ixdevex.uplive.live.dc.holder.luckypag.LiveLuckyPagWinnerResultHolder;
import com.ixdevex.uplive.live.gpt.LiveGptManager;
import com.ixdevex.uplive.live.manager.conference.ConferenceLiveManager;
import com.ixdevex.uplive.live.manager.conference.ConferenceLiveReportManager;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.AudioMixEvent;
import com.ixdevex.uplive.live.model.AudioMixFinishEvent;
import com.ixdevex.uplive.live.model.DecorGiftModel;
import com.ixdevex.uplive.live.model.GiftListResponse;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.GoldGiftModel;
import com.ixdevex.uplive.live.model.LiveGiftRequest;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.RoomModel;
import com.ixdevex.uplive.live.model.WebViewParams;
import com.ixdevex.uplive.live.model.event.CloseLiveShowEvent;
import com.ixdevex.uplive.live.model.event.FriendListEvent;
import com.ixdevex.uplive.live.monitor.LiveMonitorDataFactory;
import com.ixdevex.uplive.live.monitor.LiveMonitorReportManager;
import com.ixdevex.uplive.live.stream.IStreamSdkManagerInterface;
import com.ixdevex.uplive.live.utils.LiveMethodRecorder;
import com.ixdevex.uplive.live.widget.LiveFrameLayout;
import com.ixdevex.uplive.model.db.GuardianResourceConfigs;
import com.ixdevex.uplive.model.event.GameRoomChange;
import com.ixdevex.uplive.model.event.GameStateChange;
import com.ixdevex.uplive.model.json.TreasureInfo;
import com.ixdevex.uplive.proto.MallGiftSendResult;
import com.ixdevex.uplive.proto.PackGiftSendResult;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.utils.CrashReport;
import com.ixdevex.uplive.utils.RtlUtils;
import com.ixdevex.uplive.utils.download.Task;
import com.ixdevex.pplive.stream.VideoProcessor;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * live dc
 *
 */
public abstract class DataCenter extends BaseController implements LiveRoomCallback, LiveSessionListener,
        GiftPanelListener, PkStateListener, ExchangeListener, RoomLifecycleListener,
        ConferenceListener, ShareListener,LiveEventListener {
    /**
     * Gets its landscape flag on every configuration change, so it must be set before the first
     * rotation; that path does not null-check it.
     */
    public LiveFrameLayout liveFrameLayout;// main frame view
    /**
     * Replaced through updateRoomModel, which also publishes it to RoomInfoManager. Gift handling
     * compares its uid with the gift recipient to tell gifts sent to others apart.
     */
    public RoomModel roomModel; // main live room model
    /**
     * Receives the merged gift model map each time a full gift list arrives; it is used there
     * without a null check.
     */
    public AttentionHolder attentionHolder;
    public String logTag;
    /**
     * Every holder here receives game state updates and is asked, in list order, whether it
     * consumes a back press. onGameStateChange skips a null list, but the room-type and back-press
     * loops iterate it directly, so it must be set before those arrive.
     */
    public List<BaseHolder2> holders;
    /**
     * Null means no stream is available. Conference publish and audio mixing become no-ops or
     * failures in that case, and onDestroy only drops this reference when a conference config
     * exists.
     */
    public IStreamSdkManagerInterface streamSdkManager; // stream manager


    public TreasureInfo treasureInfo;

    /**
     * Blocks overlapping audio-mix starts. This class resets it to false only when a mix could not
     * be started.
     */
    public boolean isAudioMixing;

    /**
     * onDestroy detaches each task's listener but does not cancel the tasks.
     */
    public List<Task> downloadTasks;
    public int gameMode;
    /**
     * Both game values are reset to 0 when the room game type changes, and are copied into every
     * holder.
     */
    public int gameState;
    public int gameRoomState;
    /**
     * Refreshed after each full gift list merge.
     */
    public VideoRoomHolder animationHolder;
    public LiveDreamGiftHolder dreamGiftHolder;
    /**
     * Cancelled from the manager's queue whenever the screen is in landscape after a configuration
     * change.
     */
    public final Runnable delayedRunnable;
    /**
     * Cancelled and cleared in onDestroy.
     */
    public Runnable delayedRunnable2;
    /**
     * Created lazily on the first decor gift download, then released and nulled in onDestroy.
     */
    public MediaState decorEffectManager;
    public LiveLuckyPagWinnerResultHolder luckyPagWinnerHolder;
    /**
     * When null, removeSticker returns -1 without touching any processor.
     */
    public VideoProcessor videoProcessor;

    /**
     * Entries are merged in with putAll on every full list, so keys accumulate and a later list
     * overwrites models that share an id.
     */
    public final LongSparseArray<GiftModel> giftModelMap;

    /**
     * Web-view parameters held back until the screen returns to portrait. They take priority over
     * isGamePlaying and are cleared once opened.
     */
    public WebViewParams         isMuted;
    /**
     * URL shown on return to portrait only when isMuted is null and this value is non-empty; it is
     * cleared after showing.
     */
    public String                isGamePlaying;
    /**
     * Receives the host's accumulated bill after each successful gift.
     */
    public LiveTopHolder         topHolder;
    /**
     * Dismissed in onDestroy if set.
     */
    public Dialog                dialog;
    /**
     * Most gift UI updates route through this holder and its giftHolder. The gift response path
     * uses it without a null check, while the gift list path checks it.
     */
    public LiveBottomHolder      liveMsgHolder;
    /**
     * Released inside a try block in onDestroy, so a release failure does not abort teardown.
     */
    public FriendDialog          backgroundPlayer;
    public FrameLayout           containerLayout;
    /**
     * Created lazily on the first added holder.
     */
    public List<PageHolder>      friendListHolders;
    /**
     * Cleared only when the selected tab matches the current tab and no pay-limit dialog is
     * showing.
     */
    public boolean               bottomTabPending;
    /**
     * Set to true after any successful gift send that reaches the common success steps.
     */
    public boolean               flag;
    public LiveEndShowHolder     endShowHolder;//直播结束页组件
    public LongSparseArray<GoldGiftModel> goldGiftModels;

    /**
     * Cleared when a type 16 gift is sent successfully.
     */
    public GiftModel giftModel;
    public LiveMsgModel currentMsg;
    //会议直播相关数据类
    public ConferenceLiveManager        conferenceLiveManager;
    public ConferenceLiveReportManager conferenceReportManager;

    /**
     * Runs on the main thread. Both game values are zeroed and pushed into every holder before the
     * new mode is applied, so no holder keeps values from the previous room type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameRoomTypeChange(GameRoomChange change) {
        this.gameState = 0;
        gameRoomState = 0;
        LiveDebugUtils.showGameStateText(this, "全部重置", "all");
        for (BaseHolder2 holder2 : holders) {
            if (holder2 != null) {
                holder2.setGameState(gameState);
                holder2.setGameRoomState(gameRoomState);
            }
        }
        // The mode is applied after the reset so that refreshGameUi sees zeroed state together
        // with the new mode.
        applyGameRoomMode(change.getRoomGameMode());
        refreshGameUi();
    }

    /**
     * game state change
     *
     * @param gameStateChange
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameStateChange(GameStateChange gameStateChange) {
        // Only gameState changes here; gameRoomState keeps its current value.
        gameState = gameStateChange.getState();
        LiveDebugUtils.showGameStateText(this, "state " + gameState, "my");

        if (holders != null) {
            for (BaseHolder2 holder : holders) {
                if (holder != null) {
                    holder.setGameState(gameState);
                }
            }
        }
        refreshGameUi();
        Logger3.debug("HalfScreenGame", "change game gameState =" + gameState);
    }

    public void updateRoomModel(RoomModel model) {
        // Order matters: the model is stored locally, then published to the shared
        // RoomInfoManager, and only then is the UI refreshed, so the refresh sees the new model in
        // both places.
        this.roomModel = model;
        RoomInfoManager.INSTANCE.setRoomInfo(model);
        refreshRoomUi();
    }

    public void startConferencePublish() {
        // Does nothing when there is no stream manager.
        if (streamSdkManager != null) {
            streamSdkManager.startConferencePublish();
        }
    }

    @Override
    public void onAddFriendListHolder(@NotNull PageHolder pageHolder) {
        // Duplicates are not checked, so a holder added twice appears twice.
        if (friendListHolders == null) {
            friendListHolders = new ArrayList<>();
        }
        friendListHolders.add(pageHolder);
    }


    public int removeSticker(int vid) {
        // Stays -1 when there is no video processor; otherwise it takes the processor's result
        // code. The result is logged in both cases.
        int code = -1;
        if (videoProcessor != null) {
            code = videoProcessor.removeSticker(vid);
        }
        Logger3.info("removeSticker mVideoProcessor = " + videoProcessor + " ,stickerId=" + vid + ",result= " + code);
        return code;
    }

    /**
     * POSTING delivery runs on the poster's thread, not the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onAudioMix(AudioMixEvent event) {
        // A second event that arrives while a mix is running is only logged and dropped, not
        // queued.
        if (!isAudioMixing) {
            isAudioMixing = true;
            Logger3.debug(logTag, "startAudioMix " + event.filePath + ",audioMixer = " + streamSdkManager);
            if (streamSdkManager != null && !streamSdkManager.isSteamObjectEmpty()) {
                streamSdkManager.startAudioMix(event.filePath);
            } else {
                isAudioMixing = false;
                EventBusHelper.post(new AudioMixFinishEvent());
            }
        } else {
            Logger3.debug(logTag, "startAudioMix " + event.filePath + ",audioMixer = " + streamSdkManager + ", but isAudioMixing");
        }
    }

    /**
     * 返回true表示自行处理返回按键
     *
     * @return
     */
    public boolean onBackPressed() {
        // Returns true for the first holder whose shouldTakePress is true, and later holders are
        // not asked. An exception from one holder is printed and the loop moves on. The click
        // event is tracked only when no holder consumed the press.
        for (BaseHolder2 holder : holders) {
            try {
                if (holder.shouldTakePress()) {
                    Logger3.debug(logTag, "onBackPressed " + holder);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        EventTracker.onEvent("window_button_click");
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseLiveShow(CloseLiveShowEvent event) {
        // Finishes the activity only when isDialogShowing returns true. Any failure is logged and
        // sent to CrashReport rather than propagated.
        try {

            if (isDialogShowing()) {
                manager.getContext().finish();
            }

        } catch (Exception e) {
            Logger3.debug(logTag, "onNameChanged , " + e.getMessage());
            CrashReport.INSTANCE.report(e);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        Logger3.debug("orientation", "onConfigurationChanged " + configuration.orientation);

        // The orientation hook runs first. The frame layout's flag and the layout update follow,
        // and only then are panels closed or deferred pages reopened.
        onOrientationChanged(configuration);
        boolean isLandscape = isLandscape();
        liveFrameLayout.setLandscape(isLandscape);
        updateLayoutForConfig(configuration);
        if (isLandscape) {
            // Entering landscape closes portrait-only panels, web dialogs and the pay dialog.
            dismissPortraitPanels();
            hideWebDialogs();
            closePayDialog();
        } else {
            // At most one deferred page is reopened per rotation. If both values are set, the URL
            // stays pending until the next return to portrait.
            if (isMuted != null) {
                openWebView(isMuted);
                isMuted = null;
            } else if (!TextUtils.isEmpty(isGamePlaying)) {
                showUrlPage(isGamePlaying);
                isGamePlaying = null;
            }
        }
        if (isLandscape()) {
            // In landscape, pending state is cleared and delayedRunnable is removed so it cannot
            // fire while landscape.
            clearPendingState();
            manager.removeCallbacks(delayedRunnable);
        }
    }

    public void onTabSelected(int id) {
        // Has an effect only when id equals the current tab index and no pay-limit dialog is
        // showing; otherwise nothing changes.
        if (getTabIndex() == id && !isPayLimitDialogShowing()) {
            bottomTabPending = false;
            refreshBottomState();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the monitor's reference to this controller so it is not reported on after
        // destruction.
        LiveMonitorReportManager.getInstance().setBaseLiveDC(null);
        if (delayedRunnable2 != null) {
            manager.removeCallbacks(delayedRunnable2);
            delayedRunnable2 = null;
        }
        dismissNobleDialog();
        dismissSnsDialog();
        dismissGuardianDialog();
        // Stops further @Subscribe callbacks from reaching the destroyed controller.
        EventBusHelper.unregister(this);
        if (decorEffectManager != null) {
            decorEffectManager.release();
            decorEffectManager = null;
        }
        // Listeners are cleared so download callbacks no longer call back into this controller.
        if (RtlUtils.isNotEmpty(downloadTasks)) {
            for (Task task : downloadTasks) {
                task.setListener(null);
            }
        }
        if (conferenceLiveManager != null) conferenceLiveManager.onDestroy();
        conferenceLiveManager = null;
        if (dialog != null) dialog.dismiss();

        // Kept inside a try block so a failure while removing permission windows does not abort
        // the rest of teardown.
        try {
            PermissionRequestManager.getInstance().removeWindow("live");
            PermissionRequestManager.getInstance().clear();
        } catch (Exception e) {
            Logger3.warn(logTag, "DialogWindowTaskManager remove issue:" + e.getMessage());
        }

        // The camera is released before the stream is torn down.
        releaseCameraCaptureSync(true);
        // Without a conference config, the stream is released and then its SDK destroyed. With a
        // conference config, only the reference is dropped.
        if (LiveUtils.liveConfig.getConference() == null) {
            releaseStream();
            destroyStreamSdk();
        } else {
            streamSdkManager = null;
        }

        LiveMethodRecorder.INSTANCE.clear();
        DLBluetoothManager.getInstance(manager.getContext().getApplication()).unRegister(this);
        replaceStreamConfig(null);
        LiveGptManager.INSTANCE.onDestroy();

        // Delayed tasks are removed near the end, after the stream and helper managers are shut
        // down.
        removeDelayTasks();
        try {
            if (backgroundPlayer != null) {
                backgroundPlayer.release();
                backgroundPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppBackground(AppStateEvent event) {
        // Reports only when live monitoring is enabled. An active app is reported as 2 and a
        // background app as 1.
        if (event != null && LiveMonitorReportManager.getInstance().isLiveMonitorEnabled()) {
            LiveMonitorDataFactory liveMonitorDataFactory = LiveMonitorReportManager.getInstance().getDataFactory();
            if (event.isActive) {
                liveMonitorDataFactory.onAppActiveStateChanged(2);
            } else {
                liveMonitorDataFactory.onAppActiveStateChanged(1);
            }
        }
    }

    /**
     * network status change
     *
     * @param networkStatusModel
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetworkStatusModel networkStatusModel) {
        Logger3.debug(logTag, "onEvent NetworkStatusModel = " + networkStatusModel);
        // The status is handled first and the hub refreshed, then the connected or disconnected
        // branch runs.
        handleNetworkStatus(networkStatusModel);

        NetworkStateHub.getInstance().refresh();
        if (networkStatusModel != null) {
            if (networkStatusModel.isConnected) {
                //网络回复
                if (!RoomInfoManager.INSTANCE.isAvatarLiveRoom() && !RoomInfoManager.INSTANCE.isMultiPkOrConnecting())
                    requestPkInfo("NetworkStatusChange");
                if (!isPking() && !RoomInfoManager.INSTANCE.isAvatarLiveRoom() && !RoomInfoManager.INSTANCE.isMultiLiveRoom())
                    getMultiPkInfo("NetworkStatusChange");
            } else {
                //网断开
                if (manager instanceof LiveActivity) {
                    // On disconnect with a LiveActivity manager and known room info, network mode
                    // becomes 0 when the new proto switch is on, else 1.
                    if (getCurrentRoomInfo() != null) {
                        ((LiveActivity) manager).setNetworkMode(getCurrentRoomInfo().isNewProtoSwitch() ? 0 : 1);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAddFriend(FriendListEvent event) {
        // Ignores the event when there is no manager.
        if (manager == null) {
            return;
        }
        manager.sendEmptyMessage(51009);
    }

    public void onGiftBuyResponse2(LiveGiftRequest gift, boolean needParseItemInfo) {
        // Does nothing when the gift or its response is null. The fans-group interface, when set,
        // sees every response before the result code is examined.
        if (gift != null && gift.getResponse() != null) {
            Logger3.info("Diamond be bound up with：" + "onGiftBuyResponse request= " + gift + ",isBuyResponse=" + needParseItemInfo);
            if (FansGroupGiftConstant.INSTANCE.getGiftResponseInterface() != null) {
                FansGroupGiftConstant.INSTANCE.getGiftResponseInterface().onGiftByResponse(gift);
            }
            // Both SC_SUCCESS and GIFTO_MALL_REQUEST_SUCCESS take the success path.
            if (ResultResponse.Code.SC_SUCCESS == gift.getResponse().getCode()
                    || ResultResponse.Code.GIFTO_MALL_REQUEST_SUCCESS == gift.getResponse().getCode()) {
                if (roomModel != null && roomModel.getUid() != gift.getRid()) {
                    EventTracker.onEvent("chatroom_sendgift_others_success");
                }

                // A type 100 gift with a model takes the gold-gift path and returns early. Price
                // tracking, the host total, the switch and the diamond update below are all
                // skipped for it.
                if (gift.model != null && gift.getType() == 100) {
                    long gold = gift.getResponse().getGoldBalance();
                    // The balance is stored only when positive, so a zero in the response leaves
                    // the stored value unchanged.
                    if (gold > 0) {
                        CurrentUserManager.setGoldBalance(gold);
                    }
                    GoldGiftModel goldGiftModel = (GoldGiftModel) gift.model;
                    if (goldGiftModel.isLimitGoldGift()) {
                        //更新剩余次数
                        int useNumber = gift.getResponse().getSendAmount();
                        int leftNumber = gift.getResponse().getLeftAmount();

                        Logger3.debug("GoldGift", String.format(
                                "buyGoldGiftSuccess giftId = %s , giftName = %s , sendAmount = %s , leftAmount = %s , LimitNumber = %s "
                                , goldGiftModel.giftId, goldGiftModel.getName(), useNumber, leftNumber, goldGiftModel.getLimitNumber()));

                        // The first purchase time is set once; later purchases keep the original
                        // time.
                        if (goldGiftModel.getFirstPurchaseTime() == 0) {
                            goldGiftModel.setFirstPurchaseTime(System.currentTimeMillis());
                        }
                        // The remaining count from the response becomes the new buyable count
                        // before the gold gift list is refreshed.
                        goldGiftModel.setCanBuy(leftNumber);

                        liveMsgHolder.giftHolder.refreshGoldGifts();
                    }
                    liveMsgHolder.giftHolder.onGoldGiftBought(goldGiftModel, gift.getResponse().getGoldGiftExtJson());
                    return;
                } else if (gift.model != null) {
                    int type = gift.model.type;
                    // Types 1, 12, 23 and 24, or show type 3, mark a special gift as used.
                    if (type == 1 || type == 12
                            || type == 24 || type == 23
                            || gift.model.showType == 3) {
                        CurrentUserManager.setSpecialGiftUsed(true);
                    }
                    // Type 16 clears the selected gift, and type 17 skips the per-room sent
                    // counter. All other types count toward it, and both 16 and the counted types
                    // refresh the input hint.
                    if (type == 16) {
                        giftModel = null;
                        liveMsgHolder.updateEditTextHint();
                    } else if (type != 17) {
                        CurrentUserManager.onRoomGiftSent(getRoomId());
                        liveMsgHolder.updateEditTextHint();
                    }
                }

                // The price is divided by 72 and formatted with two decimals and English symbols,
                // so the separator is always a dot. For example, a price of 144 gives "2.00" and
                // 100 gives "1.39".
                EventTracker.trackPrice(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(gift.price / 72f));
                if (gift.getResponse().isFirstSendValuableGift()) {
                    EventTracker.trackWithContext(manager.getContext(), "barrage_success_people");
                    onValuableGiftSent();
                }
                flag = true;
                topHolder.setTotalCoinsNum(gift.getResponse().getHostAccBill(), "onGiftBuy");
                onRedPackPurchased(gift);

                liveMsgHolder.setRoomVisible();
                // For request type 1 with a pack request, the selected number is replaced by the
                // amount the server actually sent.
                if (gift.getRequestType() == 1 && gift.getPackSendRequest() != null) {
                    int responseNum = gift.getResponse().getSendAmount();
                    Logger3.debug(logTag, "onGiftBuyResponse TYPE_GIFT_LIST_PACK sendAmount = " + responseNum);
                    gift.setSelectNum(responseNum);
                }

                // Request type 5 returns after updating the sent gift and its balance, so the
                // switch and diamond update are skipped.
                if (gift.getRequestType() == 5) {
                    liveMsgHolder.giftHolder.onGiftSent(gift);
                    liveMsgHolder.giftHolder.updateGtoBalance(gift.getResponse().getGtoBalance());
                    return;
                }

                switch (gift.getType()) {
                    case 0://normal
                        // Type 0 gifts are shown only when not delayed.
                        if (!gift.isDelayGift()) {
                            liveMsgHolder.giftHolder.onGiftSent(gift);
                        }
                        break;
                    case 1://danmu
                        EventTracker.track("user_bulletscreen");
                        liveMsgHolder.onDanmuBuyResponse(gift);
                        break;
                    case 7://loudspeaker
                        liveMsgHolder.handleLoudSpeakGift(gift);
                        break;
                    case 14://whisper
                        liveMsgHolder.onWhisperBuySuccess(gift);
                        break;
                    case 6:
                        manager.showToastSys(R.string.guardian_buy_success);
                        // The guard barrage is shown only when a room model exists and the sender
                        // is not invisible.
                        if (roomModel != null && gift.getResponse() != null && !gift.getResponse().isUserInvisible()) {
                            BarrageNotifier.show(manager.getString(R.string.live_guard_danmu), manager, CurrentUserManager.getGuardBarrageInfo(getCurrentRoomInfo()), 1000, !isLandscape());
                        }
                        break;
                    default:
                        break;

                }
                // For request type 0, the user's stored diamonds are updated unless the produce
                // type is 5, while the panel balance is always updated.
                if (gift.getRequestType() == 0) {
                    if (gift.model != null && gift.model.getProduceType() != 5) {
                        CurrentUserManager.updateDiamond(gift.getResponse().getDiamond(), "BaseLiveDC_ONGiftBuyResponse");
                    }
                    liveMsgHolder.giftHolder.updateDiamondBalance(gift.getResponse().getDiamond(), "BaseLiveDC_OnGiftBuy");
                }
            } else if (ResultResponse.Code.SC_MALL_MONEY_NOT_ENOUGH == gift.getResponse().getCode()) {
                // An insufficient-money response is passed back to sendGiftRequest with the gift's
                // price.
                sendGiftRequest(gift.getPrice(), gift);
            } else if (gift.getResponse().getCode() == ResultResponse.Code.SC_SYSTEM_ERROR) {
                // On a system error, produce type 5 is only logged. Otherwise a request carrying
                // only the transaction id is built, a mall request for request type 0 and a pack
                // request for the rest. Message 1030 is sent only when needParseItemInfo is true.
                if (gift.model != null && gift.model.getProduceType() == 5) {
                    Logger3.debug("liveGiftBuy", "TYPE_SILVER_DIAMOND_GIFT SC_SYSTEM_ERROR ");
                } else {
                    if (gift.getRequestType() == 0) {
                        gift.setMallSendRequest(MallGiftSendResult.Request.newBuilder().setTransactionId(gift.getRequestTransactionId()).build());
                    } else {
                        gift.setPackSendRequest(PackGiftSendResult.Request.newBuilder().setTransactionId(gift.getRequestTransactionId()).build());
                    }
                    if (needParseItemInfo) {
                        manager.sendMessage(manager.obtainMessage(1030, gift));
                    }
                }
            } else if (gift.getResponse().getCode() == ResultResponse.Code.SC_MALL_TRANSACTION_REPEATED) {
                Logger3.debug("liveGiftBuy", " order transaction id repeat ");
            } else if (gift.getResponse().getCode() == ResultResponse.Code.SC_MALL_BUY_GUARD_DIAMOND_LOW) {
                // Shows loading and a short low-price toast for this guardian purchase code.
                manager.showloading();
                manager.showToastShort(R.string.guardian_buy_price_low);
            } else if (gift.getResponse().getCode() == ResultResponse.Code.SC_PACK_GIFT_EXPIRE) {
                liveMsgHolder.giftHolder.onPackGiftExpired(gift);
            } else if (gift.getResponse().getCode() == ResultResponse.Code.SC_PACK_GIFT_NOT_AVAILABLE) {//包裹中不可用的礼物.
                // A pack gift that is not available stops continuous sending and resets the count.
                liveMsgHolder.giftHolder.lianfaStop();
                liveMsgHolder.giftHolder.resetNum();
            } else if (gift.getResponse().getCode() == ResultResponse.Code.SC_MALL_GIFT_GUARD_TOO_LOW) {
                GuardianResourceConfigs configs = CurrentUserManager.getGuardConfig(gift.getModel().getGuardLevel());
                // Uses an empty guard name when no config exists for the gift's guard level.
                String giftLevel = configs != null ? configs.getGuardName() : "";
                String cStr = StringFormatter2.format(manager.getString(R.string.guardian_gift_tips), giftLevel);
                // When the gift is not for the host, a toast is shown and the method returns,
                // which skips the produce type 5 and half-screen game steps below. For the host,
                // an alert is shown whose second button posts message 19010.
                if (gift.getRid() != getHostUid()) {
                    manager.showToastSys(cStr);
                    return;
                }
                manager.showAlert("", cStr, manager.getString(R.string.cancel), manager.getString(R.string.live_more_guard), (dialogInterface, which) -> {
                    dialogInterface.dismiss();
                }, (dialogInterface, which) -> {
                    dialogInterface.dismiss();
                    manager.sendEmptyMessage(19010);
                });
            } else if (gift.getResponse().getCode() == ResultResponse.Code.GIFTO_MALL_GTO_BALANCE_NOT_ENOUGH) {
                // The GTO balance is refreshed before the recharge page opens.
                liveMsgHolder.getGiftHolder().updateGtoBalance(gift.getResponse().getGtoBalance());
                ActivityNavigator.openUrl(manager.getContext(), APIConfigs.getGiftoRechargeUrl());
            } else if (gift.getResponse().getCode() == ResultResponse.Code.GIFTO_MALL_GIFT_SEND_VIP_LIMIT) {
                manager.showToastSys(StringFormatter2.format(manager.getString(R.string.gift_for_vip_x), gift.getModel().getVipGrade()), true);
            } else if (gift.getResponse().getCode() == ResultResponse.Code.GIFTO_MALL_GIFTO_RECEIVE_NOT_AUTHORITY) {
                manager.showAlertSingleBtn(R.string.gifto_can_not_receive);
            } else if (gift.getResponse().getCode() == ResultResponse.Code.SC_MALL_NOT_SEND_TO_ONESELF) {
                try {
                    liveMsgHolder.getGiftHolder().lianfaStop();
                } catch (Exception e) {
                    Logger3.error(e);
                }
            }

            // Any code other than SC_SUCCESS, including GIFTO_MALL_REQUEST_SUCCESS, stops
            // continuous sending for produce type 5 gifts.
            if (ResultResponse.Code.SC_SUCCESS != gift.getResponse().getCode()
                    && gift.model != null && gift.model.getProduceType() == 5) {
                try {
                    liveMsgHolder.getGiftHolder().lianfaStop();
                } catch (Exception e) {
                    Logger3.error(e);
                }
            }

            try {
                // Runs only when no branch above returned. The game holder receives the gift tag,
                // 1 for any non-SC_SUCCESS code or 0 otherwise, and the gift id; exceptions are
                // logged instead of thrown.
                if (getHalfScreenGameHolder2() != null && isGameRoomMode()) {
                    getHalfScreenGameHolder2().onGiftBuyResponse(gift.getTag().toString(), gift.getResponse().getCode() != ResultResponse.Code.SC_SUCCESS ? 1 : 0, gift.getId());
                }
            } catch (Exception e) {
                Logger3.error(e);
            }
        }
    }

    public void onGiftAllListResponse(GiftListResponse response) {
        // A null response or an empty model list changes nothing. Otherwise the models are merged,
        // then the attention holder, seat manager, dream holder, animation holder and message
        // holder are updated in that order.
        if (null != response && RtlUtils.isNotEmpty(response.getGiftModels())) {
            String out = "onGiftAllListResponse size = " + response.getGiftModels().size();
            giftModelMap.putAll(response.getAllGiftModelsMap());
            attentionHolder.setGiftModels(getGiftModelMapFinal());
            if (getSeatManager() instanceof EmojiGameHolder) {
                ((EmojiGameHolder) getSeatManager()).onGiftAllListResponse();
            }

            if (getDreamGiftHolder() != null) {
                getDreamGiftHolder().onGiftAllResponse();
            }
            animationHolder.refresh();
            Logger3.debug("giftPay", out + " , globalGiftModelsMap size " + giftModelMap.size());
            if (liveMsgHolder != null) {
                liveMsgHolder.onGiftAllListResponse(response);
            }
        }
    }

    public void onGiftDownloadEvent(GiftDownloadEvent event) {
        // Only decor gifts create or use the effect manager. The panel is refreshed with false for
        // every event, including ids that match no decor model.
        GiftModel giftModel = getGiftModelById(event.getGiftId());
        if (giftModel instanceof DecorGiftModel) {
            if (decorEffectManager == null) {
                decorEffectManager = new MediaState(this, manager);
            }
            decorEffectManager.showDecor((DecorGiftModel) giftModel);
        }
        updateGiftPanel(false);
    }
}
