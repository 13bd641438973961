/*
 * Holds the shared state of one live-room screen (UI holders, gift catalogues, mount list, room
 * model, web dialog) and turns server responses and system notices into updates on those holders.
 * initHolders builds every holder and must run before the response handlers, which call
 * liveMsgHolder and the others directly. While the screen is in landscape, web requests are stored
 * in fields and the orientation is switched instead of opening anything. Red packet, coin
 * exchange, pack list, room config and lucky-gift notices update the user's account, holders and
 * event bus. Work that must leave the calling thread goes through manager.post or through
 * AppExecutors bound to the lifecycle owner.
 */
package unnamed;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import com.ixdevex.garuda.chatroom.proto.ConnectorSystem;
import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.garuda.chatroom.proto.Message;
import com.ixdevex.uplive.base.dialog.base.BaseDialogFragment;
import com.ixdevex.uplive.bridge.IExchangeCoinBridge;
import com.ixdevex.uplive.common.StorageUtils;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.dc.holder.HalfScreenWindowHolder;
import com.ixdevex.uplive.live.dc.holder.LiveDreamGiftHolder;
import com.ixdevex.uplive.live.dc.holder.LiveGPTResultBubbleHolder;
import com.ixdevex.uplive.live.dc.holder.LiveGestureHintHolder;
import com.ixdevex.uplive.live.dc.holder.LivePkHolder;
import com.ixdevex.uplive.live.dc.holder.LiveScreenShotHolder;
import com.ixdevex.uplive.live.dc.holder.LiveTopHolder;
import com.ixdevex.uplive.live.dc.holder.LiveWebViewDialog;
import com.ixdevex.uplive.live.dc.holder.floaticon.LiveFloatIconManagerHolder;
import com.ixdevex.uplive.live.dc.holder.luckypag.LiveLuckyPagJoinUserHolder;
import com.ixdevex.uplive.live.dc.holder.luckypag.LiveLuckyPagShowHolder;
import com.ixdevex.uplive.live.dc.holder.luckypag.LiveLuckyPagTimerHolder;
import com.ixdevex.uplive.live.dc.holder.luckypag.LiveLuckyPagWinnerResultHolder;
import com.ixdevex.uplive.live.manager.MediaStateManager;
import com.ixdevex.uplive.live.manager.conference.ConferenceLiveReportManager;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.AnimationUserModel;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.GiftMsgModel;
import com.ixdevex.uplive.live.model.GoldGiftModel;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.LiveRedPackRequest;
import com.ixdevex.uplive.live.model.PackListResponse;
import com.ixdevex.uplive.live.model.RedPacketResponse;
import com.ixdevex.uplive.live.model.RoomConfigInfoModel;
import com.ixdevex.uplive.live.model.RoomModel;
import com.ixdevex.uplive.live.model.WebViewParams;
import com.ixdevex.uplive.live.model.WebpGiftModel;
import com.ixdevex.uplive.live.model.event.ExchangeCoinResultEvent;
import com.ixdevex.uplive.live.model.json.AnniversaryTakeResult;
import com.ixdevex.uplive.live.model.json.LuckyGiftExtraInfo;
import com.ixdevex.uplive.live.multipk.LiveMultiPkHolder;
import com.ixdevex.uplive.live.stream.IStreamSdkManagerInterface;
import com.ixdevex.uplive.live.utils.RedPackTypeConstants;
import com.ixdevex.uplive.main.leisure.model.DiamondExchangeConfigModel;
import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.model.db.PropModel;
import com.ixdevex.uplive.model.db.TempDaoManager;
import com.ixdevex.uplive.model.json.TreasureInfo;
import com.ixdevex.uplive.proto.MallMountInfo;
import com.ixdevex.uplive.proto.RedpacketNormalTake;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.tempgd.PropModelDao;
import com.ixdevex.uplive.utils.AuditSwitchConstant;
import com.ixdevex.uplive.utils.download.CacheManager;
import com.ixdevex.uplive.utils.download.Task;
import com.ixdevex.uplive.webview.WebViewModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.util.List;

/**
 * 数据源
 */
public abstract class DataCenter extends com.ixdevex.uplive.base.BaseController implements LiveRoomCallback, LiveSessionListener, GiftPanelListener, PkStateListener, ExchangeListener, RoomLifecycleListener, ConferenceListener, ShareListener, LiveEventListener {

    /**
     * Tag passed to Logger3.d by the config and lucky-gift handlers; it must be set before they
     * run or the logs go out under a null tag.
     */
    public String logTag;

    public IStreamSdkManagerInterface streamSdkManager;
    public ControlPanel bannerManager;
    public LiveTopHolder topHolder;
    public LiveGiftHolder giftHolder;
    public VideoRoomHolder animationHolder;
    public com.ixdevex.uplive.live.dc.holder.LiveBottomHolder liveMsgHolder;
    public LiveMsgModel currentMsg;
    public View delayGiftView;
    public boolean flag;
    public TextView hintView;
    public LiveGPTResultBubbleHolder gptBubbleHolder;
    /**
     * Copied into topHolder.isShowOrWatch once, inside initHolders, and read again in onUnstable
     * to decide whether to raise the reconnect alert.
     */
    public boolean secondaryFlag;
    public boolean friendInviteFlag;
    public boolean isAsyncPkPlaying;
    public boolean hasOpenedPk;
    public LiveLoudSpeakHolder loudSpeakHolder;
    public ProfilePop chatHolder;
    public LiveEventHolder eventHolder;
    public LiveLuckyBagHolder luckyBagManager;
    public com.ixdevex.uplive.live.dc.holder.LiveAttentionHolder attentionHolder;
    public com.ixdevex.pplive.stream.VideoProcessor videoProcessor;
    public LivePkHolder pkHolder;
    public LiveMultiPkHolder multiPkHolder;
    public RankHolder rankHolder;
    public BaseDialogFragment baseDialog;
    /**
     * 用户座驾信息
     */
    public final List<MallMountInfo.MountInfo> mountInfos;
    /**
     * The one web dialog reused across calls: it is handed back to ActivityNavigator on each open
     * and replaced only when the navigator returns a non-null dialog.
     */
    public LiveWebViewDialog webViewDialog;
    public LongSparseArray<GoldGiftModel> goldGiftModels;
    public LiveOverlayHolder overlayPanel;
    /**
     * Holds the URL that openWebPage received while in landscape, in place of opening it.
     */
    public String isGamePlaying;
    /**
     * Holds the parameters that openWebViewDialog received while in landscape, in place of showing
     * the dialog.
     */
    public WebViewParams isMuted;
    public TreasureInfo treasureInfo;
    public RoomModel roomModel;
    public MediaStateManager mediaStateManager;
    /**
     * Gift list kept alongside giftModelMap; both are final, so they are filled in place and never
     * reassigned.
     */
    public final List<GiftModel> giftModels;
    /**
     * Whether this map has entries decides, in onConfigInfoResponse, if treasure info is applied
     * at once through updateTreasureInfo or only stored in treasureInfo.
     */
    public final LongSparseArray<GiftModel> giftModelMap;
    public GiftHolder giftHolder2;
    public GroupDialog bottomHolder;

    public LiveFloatIconManagerHolder floatIconManager;

    public LiveScreenShotHolder screenShotHolder;

    public ConferenceLiveReportManager conferenceReportManager;

    public LiveDreamGiftHolder dreamGiftHolder;

    public LiveGestureHintHolder gestureHintHolder;

    /**
     * Chooses one of three paths. In landscape it stores the URL and switches orientation.
     * Otherwise it reads the newwindow query parameter: the value 1 opens a standalone web view
     * with no dialog, and any other value or no value opens the page inside the reusable
     * webViewDialog. Example: a URL with newwindow=1 goes standalone, and one with newwindow=0
     * goes to the dialog. Any exception, including a URL that fails to parse, is logged and
     * swallowed.
     */
    public void openWebPage(String url) {
        try {
            if (isLandscape()) {
                isGamePlaying = url;
                setOrientation(1);
            } else {
                // getQueryParameter gives null when the key is absent, and the isEmpty check below
                // turns that case into the dialog path.
                String param = Uri.parse(url).getQueryParameter("newwindow");
                if (!TextUtils.isEmpty(param) && "1".equals(param)) {
                    ActivityNavigator.showWebView(manager.getContext(), null, new WebViewModel().setUrl(url).setAuthorUid(getAuthorUid()).setRoomId(getRoomId()));
                } else {
                    // The current dialog is passed in so the navigator can reuse it; the result is
                    // kept only when it is non-null, so a null return leaves the earlier dialog in
                    // place.
                    LiveWebViewDialog dialog = ActivityNavigator.showWebView(manager.getContext(), webViewDialog, new WebViewModel().setUrl(url).setAuthorUid(getAuthorUid()).setRoomId(getRoomId()));
                    if (dialog != null) {
                        webViewDialog = dialog;
                    }
                }
            }
        } catch (Exception e) {
            Logger3.logException(e);
        }
    }

    /**
     * Same landscape rule as openWebPage, but it stores the whole WebViewParams. In portrait the
     * page always opens in the reusable dialog, and the dismiss listener is attached again each
     * time a dialog is returned.
     */
    public void openWebViewDialog(WebViewParams params) {
        try {
            if (isLandscape()) {
                setOrientation(1);
                isMuted = params;
            } else {
                LiveWebViewDialog dialog = ActivityNavigator.showWebViewDialog(manager.getContext(), webViewDialog,
                        params);

                if (dialog != null) {
                    webViewDialog = dialog;
                }

                if (dialog != null) {
                    // Dismissing the dialog calls notifyWebViewDismiss on this object, so any
                    // dialog the navigator returns reports its dismissal here.
                    dialog.setOnWebViewDialogDismissListener(this::notifyWebViewDismiss);

                }
            }
        } catch (Exception e) {
            Logger3.logException(e);
        }
    }

    /**
     * The condition reduces to isAsyncPkPlaying and (not permanent live, or canOpenPk()). Example:
     * with PK playing in a permanent-live room where canOpenPk() is false, no alert is shown; the
     * same state in an ordinary room does show it. The alert is posted through manager rather than
     * shown directly.
     */
    @Override
    public void onUnstable() {
        Logger3.d("conference", "onUnstable roomInfo " + roomModel);
        if (isAsyncPkPlaying && (!RoomInfoManager.INSTANCE.isPermanentLive()
                || (RoomInfoManager.INSTANCE.isPermanentLive() && canOpenPk()))) {
            manager.post(this::showReconnectAlert);
        }
    }

    public LiveLuckyPagShowHolder luckyPagShowHolder;
    public LiveLuckyPagJoinUserHolder luckyPagJoinUserHolder;
    public LiveLuckyPagTimerHolder luckyPagTimerHolder;

    public HalfScreenWindowHolder halfScreenWindowHolder;

    /**
     * Returns null when videoProcessor has not been assigned, so callers must handle null even for
     * a valid identify.
     */
    @Nullable
    public StreamItem getStreamItem(String identify) {
        if (null != videoProcessor) {
            return videoProcessor.getStreamItem(identify);
        }
        return null;
    }

    /**
     * Creates every UI holder from manager. mediaStateManager must already be non-null, because
     * liveMsgHolder is registered on it as a switch-state listener. topHolder reads
     * isAsyncPkPlaying only at this moment. rankHolder must exist before conferenceReportManager,
     * which receives it. Calling this again replaces every holder with a new instance.
     */
    public void initHolders() {
        bannerManager = new ControlPanel(this.manager);
        {
            topHolder = new LiveTopHolder(manager, this);
            topHolder.isShowOrWatch = isAsyncPkPlaying;
        }
        giftHolder = new LiveGiftHolder(this.manager, this);
        animationHolder = new VideoRoomHolder(this.manager, this);
        liveMsgHolder = new com.ixdevex.uplive.live.dc.holder.LiveBottomHolder(this.manager, this);
        mediaStateManager.addSwitchStateChangeListener(liveMsgHolder);
        loudSpeakHolder = new LiveLoudSpeakHolder(manager);
        giftHolder2 = new GiftHolder(manager);
        chatHolder = new ProfilePop(this.manager, true);
        eventHolder = new LiveEventHolder(manager, false);
        luckyBagManager = new LiveLuckyBagHolder(this.manager);
        attentionHolder = new com.ixdevex.uplive.live.dc.holder.LiveAttentionHolder(this.manager);
        pkHolder = new LivePkHolder(manager);
        multiPkHolder = new LiveMultiPkHolder(this.manager);
        rankHolder = new RankHolder(manager);
        bottomHolder = FriendListHolderFactory.create(manager);
        // Unlike the other holders, the overlay also receives the controller's view, so view must
        // be set before this runs.
        overlayPanel = new LiveOverlayHolder(manager, view);
        screenShotHolder = new LiveScreenShotHolder(manager);
        gestureHintHolder = new LiveGestureHintHolder(manager);
        dreamGiftHolder = new LiveDreamGiftHolder(manager);
        luckyPagTimerHolder = new LiveLuckyPagTimerHolder(manager);
        halfScreenWindowHolder = new HalfScreenWindowHolder(manager);
        luckyPagShowHolder = new LiveLuckyPagShowHolder(manager);
        luckyPagJoinUserHolder = new LiveLuckyPagJoinUserHolder(manager);
        // The winner holder gets its type before it is published to luckyPagWinnerHolder, so
        // readers of the field never see it unconfigured.
        LiveLuckyPagWinnerResultHolder winnerHolder = new LiveLuckyPagWinnerResultHolder(manager);
        winnerHolder.setType(4097);
        luckyPagWinnerHolder = winnerHolder;
        floatIconManager = new LiveFloatIconManagerHolder(manager);
        conferenceReportManager = new ConferenceLiveReportManager(manager, rankHolder);
    }

    public LiveLuckyPagWinnerResultHolder luckyPagWinnerHolder;

    /**
     * Does nothing once the activity is finishing, so no alert is attached to a dying window.
     * Cancel only dismisses the dialog; confirm sends the kick-out for uId with 0L as the second
     * argument, then dismisses and logs.
     */
    public void kickOutUser(final int uId) {
        if (!manager.getContext().isFinishing()) {
            manager.showAlert(R.string.hint, R.string.conference_kickout, R.string.cancel, R.string.ok,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DataCenter.this.sendKickOut(uId, 0L);
                            dialog.dismiss();
                            Logger3.d("conference", "\u4e3b\u64ad " + DataCenter.this.getAuthorName()
                                    + " \u4e3b\u52a8\u8e22\u51fa\u4e86 uid " + uId
                                    + " getAuthorUid " + DataCenter.this.getAuthorUid());
                        }
                    });
        }
    }

    /**
     * A null model is ignored entirely. Treasure info is merged through updateTreasureInfo when
     * gifts are already loaded, and otherwise only stored. The loudspeaker notice is handled when
     * message filtering is off, or when its country code matches the current country.
     * liveMsgHolder is called without a null check, so initHolders must have run. attentionHolder
     * is optional. Last, onRoomConfigReady runs on the lifecycle-bound executor.
     */
    public void onConfigInfoResponse(RoomConfigInfoModel roomConfigInfoModel) {
        if (roomConfigInfoModel != null) {
            if (giftModelMap != null && giftModelMap.size() > 0) {
                updateTreasureInfo(roomConfigInfoModel.getTreasureInfo());
            } else {
                treasureInfo = roomConfigInfoModel.getTreasureInfo();
            }
            onSetStatus(roomConfigInfoModel.getPhoneAuth());
            if (roomConfigInfoModel.getLoudSpeak() != null) {
                Logger3.d(logTag, "onConfigInfoResponse getLoudSpeak = " + roomConfigInfoModel.getLoudSpeak().print());
                if (!AuditSwitchConstant.INSTANCE.shouldFilterLiveRoomMsg()
                        || CountryUtils.isCurrentCountry(roomConfigInfoModel.getLoudSpeak().getsCountryCode())) {
                    handleLoudSpeak(roomConfigInfoModel.getLoudSpeak());
                }
            }
            liveMsgHolder.updateRoomConfig(roomConfigInfoModel);
            if (attentionHolder != null) {
                attentionHolder.updateRoomConfig(roomConfigInfoModel, getGiftModelMapFinal());
            }
            AppExecutors.getInstance().execute(manager.getLifecycleOwner(), new Runnable() {
                @Override
                public void run() {
                    DataCenter.onRoomConfigReady(DataCenter.this);
                }
            });
        }
    }

    /**
     * Clears the invite flag and invite state before forwarding the response, so the PK type
     * holder sees no pending invite when it handles the rejection.
     */
    public void onRejectInvite(ResponseBaseModel responseBaseModel) {
        friendInviteFlag = false;
        clearInviteState();
        getPkTypeSelectHolder().onRejectInviteResponse(responseBaseModel);
    }

    /**
     * Both the unity game holder and its half-screen holder may be missing; the flag is reset only
     * when both exist.
     */
    public void resumeHalfScreenGame() {
        if (getUnityGameHolder() != null && getUnityGameHolder().getHalfScreenGameHolder() != null) {
            getUnityGameHolder().getHalfScreenGameHolder().setPauseGameWhenActivityThisOncePause(false);
        }
    }

    /**
     * attentionHolder sees every response, successful or not. Only SC_SUCCESS goes further. An
     * anniversary-box take with a response body goes to onRedPacketTakeResponse on the lifecycle
     * executor. The account is overwritten only with a positive value, so 0 keeps the current
     * balance. The shared result helper then runs, and the gift panel balance is refreshed on a
     * posted runnable. Any exception is logged and swallowed.
     */
    public void onRedPacketResponse(RedPacketResponse redPacketResponse) {
        try {

            if (attentionHolder != null) {
                attentionHolder.onRedPacketResponse(redPacketResponse);
            }

            if (ResultResponse.Code.SC_SUCCESS == redPacketResponse.getCode()) {//拆红包成功
                final LiveRedPackRequest request = redPacketResponse.getRequest();
                RedpacketNormalTake.Response response = redPacketResponse.getResponse();
                // Both conditions are needed: the type must equal the anniversary box constant and
                // a response body must be present.
                if (request.getRedPackType() == RedPackTypeConstants.INSTANCE.getANNIVERSARY_BOX() && response != null) {
                    AppExecutors.getInstance().execute(manager.getLifecycleOwner(), () -> onRedPacketTakeResponse(response));
                }

                Logger3.log("Diamond be bound up with\uff1aonRedPackTakeResponse redpack \u62a2\u7ea2\u5305\u6210\u529f,giftId= " + response.getGiftId() + ",userAccount= " + response.getUserAccount() + ",redpacketAmount= " + response.getRedpacketAmount()
                        + ",giftType= " + response.getGiftType() + ",num= " + response.getNum());
                // A balance of 0 or less from the server is treated as "no value" and never
                // written.
                if(response.getUserAccount() > 0) {
                    CurrentUserManager.updateUserAccount(response.getUserAccount(), "BaseLiveDC_onRedPackTaskResponse");
                }

                if (response.getGiftType() == 3) {
                    // 道具礼物
                    manager.sendEmptyMessage(2034);
                }

                RedPacketResultHelper.handle(manager, redPacketResponse, CurrentUserManager.fromRoomInfo(getCurrentRoomInfo()));


                // The posted runnable captures request and response from this call. Normal
                // red-pack types refresh the user's balance, the gift-to type refreshes the
                // gift-to account, and any other type leaves the panel unchanged.
                if (liveMsgHolder != null && liveMsgHolder.getGiftHolder() != null) {
                    manager.post(new Runnable() {
                        @Override
                        public void run() {
                            RedPackTypeConstants constants = RedPackTypeConstants.INSTANCE;
                            if (constants.isNormalRedPackType(request.getRedPackType())) {//普通礼物红包
                                liveMsgHolder.getGiftHolder().updateUserAccount(response.getUserAccount(), "BaseLiveDC_Onredpack");
                            } else if (request.getRedPackType() == constants.getREDPACK_GIFTO()) {//众包
                                liveMsgHolder.getGiftHolder().updateGiftToAccount(redPacketResponse.getUserAccountGifTo());
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            Logger3.logException(e);
        }

    }


    /***
     * 处理钻石兑换成功
     */

    public void handleExchangeCoinSuccess(DiamondExchangeConfigModel diamondExchangeConfigModel) {
        CurrentUserManager.updateUserAccount(diamondExchangeConfigModel.getDiamondCount(),"BaseLiveDC_handleExchangeCoinSuccess");
        if (baseDialog != null && baseDialog instanceof IExchangeCoinBridge) {
            ((IExchangeCoinBridge) baseDialog).getBaseUpManager(manager);
            ((IExchangeCoinBridge) baseDialog).getDiamondExchangeConfigModel(diamondExchangeConfigModel);
        }
        EventBusHelper.post(new ExchangeCoinResultEvent(true, diamondExchangeConfigModel.getCoinCount()));
    }

    /**
     * Only a non-null response with SC_SUCCESS reaches liveMsgHolder; failures are silently
     * dropped.
     */
    public void onPackListResponse(PackListResponse packListResponse) {
        if (packListResponse != null &&
                packListResponse.getCode() == ResultResponse.Code.SC_SUCCESS) {
            liveMsgHolder.updatePackList(packListResponse);
        }
    }


    /**
     * Missing fields get defaults first: an expire time of null becomes "0", and a gift id or type
     * of null becomes 0. Types 1 and 2 fill the shared take template with a fixed label and the
     * count. Type 3 looks up a prop name, type 4 a gift name, types 5 to 9 each use their own
     * expiry template, and anything else, including a null type, uses the default string. Example:
     * type 4 with a gift id missing from the catalogue uses the live_gift_imagic string as the
     * name.
     */
    public String buildTakeMessage(AnniversaryTakeResult anniversaryResult) {

        String expiredTime = anniversaryResult.getExpireTime() != null ? TimeFormatter.format(anniversaryResult.getExpireTime()) : "0";
        long giftId = anniversaryResult.getGiftId() != null ? anniversaryResult.getGiftId() : 0;
        int giftType = anniversaryResult.getGiftType() != null ? anniversaryResult.getGiftType() : 0;
        String text = "";
        switch (giftType) {
            case 1:
                String coin = manager.getString(R.string.share_pack_ucoin);
                text = StringFormatter2.format(manager.getString(R.string.box_take_message), coin, anniversaryResult.getNum());
                break;
            case 2:
                String exp = manager.getString(R.string.exp);
                text = StringFormatter2.format(manager.getString(R.string.box_take_message), exp, anniversaryResult.getNum());
                break;
            case 3:
                String name = "";

                // Every failure path falls back to the pack_pro string: no DAO session for the
                // current uid, no DAO, no matching prop, an empty name, or an exception during the
                // query.
                try {
                    BaseDao propModel = null;
                    if (TempDaoManager.getInstance(manager.getContext()).getDaoSession(UserSession.getUid()) != null) {
                        propModel = TempDaoManager.getInstance(manager.getContext()).getDaoSession(UserSession.getUid()).getPropModelDao();
                    }
                    if (propModel != null) {

                        // Builds a query on PropModelDao's Id property with giftId and casts its
                        // result to PropModel; a null result takes the fallback branch below.
                        PropModel model = ((PropModel) propModel
                                .queryBuilder()
                                .u(1)
                                .M(PropModelDao.Properties.Id.b(Long.valueOf(giftId)))
                                .K());
                        if (model != null && !TextUtils.isEmpty(model.getName())) {
                            name = model.getName();
                        } else {
                            name = manager.getString(R.string.pack_pro);
                        }
                    } else {
                        name = manager.getString(R.string.pack_pro);
                    }
                } catch (Exception e) {
                    Logger3.logException(e);
                    name = manager.getString(R.string.pack_pro);
                }
                text = StringFormatter2.format(manager.getString(R.string.box_take_message), name, anniversaryResult.getNum());
                break;
            case 4:
                GiftModel model = getGiftModelById(giftId);
                name = model == null ? manager.getString(R.string.live_gift_imagic) : model.getName();
                text = StringFormatter2.format(manager.getString(R.string.box_take_message), name, anniversaryResult.getNum());
                break;
            case 5:
                text = StringFormatter2.format(manager.getString(R.string.uplive_lottery_accessoires_toast_3_770), expiredTime);
                break;
            case 6:
                text = StringFormatter2.format(manager.getString(R.string.uplive_lottery_accessoires_toast_1_770), expiredTime);
                break;
            case 7:
                text = StringFormatter2.format(manager.getString(R.string.uplive_lottery_accessoires_toast_2_770), expiredTime);
                break;
            case 8:
                text = StringFormatter2.format(manager.getString(R.string.uplive_lottery_accessoires_toast_4_770), expiredTime);
                break;
            case 9:
                text = StringFormatter2.format(manager.getString(R.string.uplive_lottery_accessoires_toast_5_770), expiredTime);
                break;
            default:
                text = manager.getString(R.string.uplive_treasurebox_grab_3_770);

        }

        return text;
    }

    /**
     * 幸运礼物中奖消息：按当前语言取文案加入消息列表，并播放中奖礼物动画
     */
    public final void handleLuckGiftPrizeMsg(LiveMsgModel msgModel, ConnectorSystem.SystemNotice systemNotice) {
        // Messages whose GMessage carries a positive room id other than this room are dropped; a
        // room id of 0 or no GMessage lets the message through.
        int snType = systemNotice.getSnType();
        String json = systemNotice.getExtJson();
        Constant.UserInfo userInfo = msgModel.getUserInfo();
        Logger3.d(logTag, "handleLuckGiftPrizeMsg----> snType = " + snType + " ,json = " + json + ",userInfo = "
                + (userInfo != null ? String.valueOf(msgModel.getUserInfo().getUId()) : ""));
        Message.GMessage gMessage = msgModel.getGMessage();
        if (gMessage != null) {
            long roomId = msgModel.getGMessage().getRoomId();
            if (roomId > 0 && roomId != getRoomId()) {
                Logger3.d(logTag, "handleLuckGiftPrizeMsg not same room return");
                return;
            }
        }
        // The extra info is parsed with Gson on each call. Content is taken from the current
        // LANGUAGE key, falling back to en-US and then to an empty string. It stays null when
        // there is no content object, and either empty or null skips adding a chat message.
        LuckyGiftExtraInfo extraInfo = new Gson().fromJson(systemNotice.getExtJson(), LuckyGiftExtraInfo.class);
        JsonObject contentJson = extraInfo.getContent();
        String content;
        if (contentJson != null) {
            if (contentJson.has(com.ixdevex.uplive.common.AppConstants.LANGUAGE)) {
                content = contentJson.get(com.ixdevex.uplive.common.AppConstants.LANGUAGE).getAsString();
            } else if (contentJson.has("en-US")) {
                content = contentJson.get("en-US").getAsString();
            } else {
                content = "";
            }
        } else {
            content = null;
        }
        String showText = "";
        if (!TextUtils.isEmpty(content)) {
            String winText = null;
            int tag;
            // snType 81 uses tag 25 and its own winText object, resolved with the same language
            // fallback and falling back to content when empty. Every other snType uses tag 6 and
            // shows content itself.
            if (snType == 81) {
                JsonObject winTextJson = extraInfo.getWinText();
                if (winTextJson != null) {
                    if (winTextJson.has(com.ixdevex.uplive.common.AppConstants.LANGUAGE)) {
                        winText = winTextJson.get(com.ixdevex.uplive.common.AppConstants.LANGUAGE).getAsString();
                    } else if (winTextJson.has("en-US")) {
                        winText = winTextJson.get("en-US").getAsString();
                    } else {
                        winText = "";
                    }
                }
                if (TextUtils.isEmpty(winText)) {
                    winText = content;
                }
                tag = 25;
            } else {
                tag = 6;
                winText = content;
            }
            // The regex removes each literal backslash-n pair, not real newlines. Example: the
            // characters a, backslash, n, b become ab.
            msgModel.setTag(tag, content.replaceAll("\\\\n", ""));
            liveMsgHolder.addMessage(msgModel);
            showText = winText;
        }
        // An animation is considered only when the extra info names a win gift. Sender and
        // receiver uids default to 0 when user info or the gift message is missing. A winCount of
        // 0 or less is raised to 1. Example: 0 gives one play, and 3 gives three plays.
        if (extraInfo.getWinGiftId() != 0) {
            GiftMsgModel giftMsgModel = msgModel.getGiftMsgModel();
            long receiveUid = giftMsgModel != null ? giftMsgModel.getGiftReceiveUid() : 0;
            if (!canPlayWebpAnimation(msgModel.getUserInfo() != null ? msgModel.getUserInfo().getUId() : 0, receiveUid)) {
                Logger3.d(logTag, "handleLuckGiftPrizeMsg canPlayWebpAnimation is false");
                return;
            }
            int winCount = extraInfo.getWinCount();
            if (winCount <= 0) {
                winCount = 1;
            }
            Logger3.d(logTag, "handleLuckGiftPrizeMsg----> winGiftCount = " + winCount);
            GiftModel giftModel = getGiftModelById(extraInfo.getWinGiftId());
            // Only WebpGiftModel prizes animate; any other gift type, or an id missing from the
            // catalogue, ends the method with no animation.
            if (giftModel instanceof WebpGiftModel) {
                WebpGiftModel webpGiftModel = (WebpGiftModel) giftModel;
                Logger3.d(logTag, "handleLuckGiftPrizeMsg webpGiftModel " + webpGiftModel.getGiftId());
                // The sound file is downloaded into the gift directory ahead of time when it is
                // not already stored locally, checked against its MD5.
                if (!TextUtils.isEmpty(webpGiftModel.getSoundUrl())) {
                    CacheManager cacheManager = CacheManager.INSTANCE;
                    if (!cacheManager.isGiftResourceLocalExist(webpGiftModel.getSoundUrl())) {
                        cacheManager.downloadUrlToCache(new Task().setMd5(webpGiftModel.getSoundMD5()).setUrl(webpGiftModel.getSoundUrl())
                                .setPath(StorageUtils.Configs.PENGPENG_GIFT_DIR_INTERNAL));
                    }
                }
                AnimationUserModel userModel = new AnimationUserModel(msgModel.getUserInfo().getUserName(),
                        msgModel.getUserInfo().getUserIcon(), Long.valueOf(0L), null,
                        UserLabelHelper.convertLabels(msgModel.getUserInfo().getUserLabelsList()), msgModel.getUserInfo());
                // When the animation is not cached, the event is counted, the prize is queued as a
                // delayed gift with winCount, and a download starts. When it is cached, it plays
                // winCount times, unless animations from this sender are blocked.
                if (!webpGiftModel.isWebpGiftInCache()) {
                    Logger3.d(logTag, "handleLuckGiftPrizeMsg is not in cache " + webpGiftModel.getGiftId());
                    EventTracker.onEventHappenCount(new TrackEvent(manager.getContext(), "webp_dowload"));
                    addDelayGift(userModel, winCount, false, webpGiftModel);
                    downloadWebpAnimation(webpGiftModel);
                } else {
                    long sendUid = 0;
                    if (msgModel.getUserInfo() != null) {
                        sendUid = msgModel.getUserInfo().getUId();
                    }
                    Logger3.d(logTag, "handleLuckGiftPrizeMsg start play " + webpGiftModel.getGiftId() + " , sendUid = " + sendUid);
                    if (!isGiftAnimationBlocked(sendUid, "handleLuckGiftPrizeMsg")) {
                        for (int i = 0; i < winCount; i++) {
                            animationHolder.playLuckyGiftAnimation(webpGiftModel.getAnimUrl(), webpGiftModel.getSoundUrl(), userModel, showText,
                                    webpGiftModel.hasPAGRes(), webpGiftModel.hasMp4Res());
                        }
                    }
                }
            }
        }
    }

}
