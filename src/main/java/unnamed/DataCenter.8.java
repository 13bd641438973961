/*
 * Coordinates the live-room screen by keeping an ordered list of view holders and pushing room
 * state to every holder in it: config, show/hide flags, share preferences, room info, PK
 * prepare/cancel and configuration changes. Incoming room messages are parsed here and turned into
 * chat lines, animations or panels, then handed to the message holder and other holders; these
 * include box progress and take notices, stickers, fans-group entries, user-info changes and
 * generic JSON messages. The holder list must first be built by initHolders or filled through
 * addHolder/addHolderAt, because every broadcast method silently does nothing on an empty list. It
 * also shows a mount dialog that is built once and reused, and forwards stream SDK parameters.
 */
package unnamed;
import android.app.Dialog;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.collection.LongSparseArray;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.game.mode.LiveRoomGameMode;
import com.ixdevex.garuda.chatroom.proto.ConnectorSystem;
import com.ixdevex.pplive.stream.conference.SdkParams;
import com.ixdevex.router.Router;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.common.StorageUtils;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.dc.holder.HalfScreenWindowHolder;
import com.ixdevex.uplive.live.dc.holder.LiveAttentionHolder;
import com.ixdevex.uplive.live.dc.holder.LiveAudioInputHolder;
import com.ixdevex.uplive.live.dc.holder.LiveBottomHolder;
import com.ixdevex.uplive.live.dc.holder.LiveDreamGiftHolder;
import com.ixdevex.uplive.live.dc.holder.LiveGestureHintHolder;
import com.ixdevex.uplive.live.dc.holder.LivePkHolder;
import com.ixdevex.uplive.live.dc.holder.LiveScreenShotHolder;
import com.ixdevex.uplive.live.dc.holder.LiveShowPermissonHolder;
import com.ixdevex.uplive.live.dc.holder.LiveTopHolder;
import com.ixdevex.uplive.live.dc.holder.LiveUnityGameHolder;
import com.ixdevex.uplive.live.dc.holder.floaticon.LiveFloatIconManagerHolder;
import com.ixdevex.uplive.live.dc.holder.luckypag.LiveLuckyPagJoinUserHolder;
import com.ixdevex.uplive.live.dc.holder.luckypag.LiveLuckyPagShowHolder;
import com.ixdevex.uplive.live.dc.holder.luckypag.LiveLuckyPagTimerHolder;
import com.ixdevex.uplive.live.dc.holder.luckypag.LiveLuckyPagWinnerResultHolder;
import com.ixdevex.uplive.live.lianmai.model.LiveLianMaiModel;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.FansEnterRoomModel;
import com.ixdevex.uplive.live.model.GoldGiftModel;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.RoomConfig;
import com.ixdevex.uplive.live.model.RoomInfoModel;
import com.ixdevex.uplive.live.model.RoomModel;
import com.ixdevex.uplive.live.model.json.AnniversaryProgressMsg;
import com.ixdevex.uplive.live.model.json.AnniversaryTakeResult;
import com.ixdevex.uplive.live.model.json.FansGroupInfo;
import com.ixdevex.uplive.live.monitor.LiveMonitorReportManager;
import com.ixdevex.uplive.live.multipk.LiveMultiPkHolder;
import com.ixdevex.uplive.live.stream.IStreamSdkManagerInterface;
import com.ixdevex.uplive.live.widget.FerrariPriceLayout;
import com.ixdevex.uplive.model.db.LiveRedpacInfo;
import com.ixdevex.uplive.proto.MallMountInfo;
import com.ixdevex.uplive.utils.RtlUtils;
import com.ixdevex.uplive.utils.download.CacheManager;
import com.ixdevex.uplive.utils.download.Task;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class DataCenter extends BaseController implements RoomMessageListener, StreamParamsListener,
        PkStateListener, ScreenGestureListener, MountDialogHost, HolderContainer, StreamParamsHost,
        RoomInfoProvider, ConfigurationListener {
    /**
     * Ordered holders that receive every broadcast, in list order. It stays null or empty until
     * initHolders or a lazy getter fills it, and addHolderAt ignores new holders while it is null.
     */
    public List<BaseHolder2> holders;
    public RoomModel roomModel;
    public RoomConfig roomConfig;
    public LiveGestureHintHolder gestureHintHolder;
    public LiveShowPermissonHolder showPermissionHolder;
    /**
     * Receive time of the newest sticker message applied. Older messages are dropped against it,
     * so it never decreases.
     */
    public long lastStickerReceiveTime;
    public HalfScreenWindowHolder halfScreenWindowHolder;
    public LiveRoomGameMode gameMode;
    /**
     * Mount last looked up by showMountDialog. The reused dialog's list button reads this field at
     * click time, so it acts on the most recent lookup.
     */
    public MallMountInfo.MountInfo mountInfo;
    public LiveRedpacInfo redpacInfo;
    public List<Task> downloadTasks;
    public LiveUnityGameHolder unityGameHolder;
    public PPImageView iconImageView;
    public LiveSharePreference liveSharePreference;
    public LiveLuckyPagShowHolder luckyPagShowHolder;
    public LiveLuckyPagJoinUserHolder luckyPagJoinUserHolder;
    public LiveLuckyPagWinnerResultHolder luckyPagWinnerHolder;
    /**
     * Mount dialog built on the first showMountDialog call and reused afterwards. Its child views
     * are kept in bannerImage, balloonTextView, ferrariPriceLayout and hintView.
     */
    public AlertDialog alertDialog2;
    public PPImageView bannerImage;
    public TextView balloonTextView;
    public LiveTopHolder topHolder;
    public TextView hintView;
    public GiftHolder giftHolder;
    public FerrariPriceLayout ferrariPriceLayout;//价格布局
    public LiveBottomHolder liveMsgHolder;
    public LiveDreamGiftHolder dreamGiftHolder;
    public LiveAudioInputHolder audioInputHolder;
    public BoxAnimationHolder animationHolder;
    public ChatHolder chatHolder;
    public EventHolder eventHolder;
    public BannerManager bannerManager;
    public LuckyBagManager luckyBagManager;
    public LiveAttentionHolder attentionHolder;
    public SecondGiftHolder giftHolder2;
    public WidgetHolder widgetHolder;
    public OverlayPanel overlayPanel;
    public LivePresenter presenter;
    public LiveFloatIconManagerHolder floatIconManager;
    public LiveScreenShotHolder screenShotHolder;
    public LivePkHolder pkHolder;
    public LiveLuckyPagTimerHolder luckyPagTimerHolder;
    public LoudSpeakHolder loudSpeakHolder;
    public LiveMultiPkHolder multiPkHolder;
    public final List<MallMountInfo.MountInfo> mountInfos;
    /**
     * Current show state, handed to each holder as it is added and compared against in showOrHide.
     */
    public boolean showing;
    public int status;
    public String logTag;
    /**
     * reportLeaveMonitor uses this as the System.currentTimeMillis() value of the previous
     * considered leave; 0 means none has been recorded yet.
     */
    public long hostUid;
    /**
     * Passed to holders through setShowOrWatch and setIsShow. In the box progress handler it also
     * overrides the max full count and triggers an alert.
     */
    public boolean isAsyncPkPlaying;
    public IStreamSdkManagerInterface streamSdkManager;
    /**
     * Passed to each newly added holder through setOrientation in addHolderAt.
     */
    public int giftCount;
    public LongSparseArray<GoldGiftModel> goldGiftModels;

    /**
     * Parses the notice's ext JSON into an AnniversaryProgressMsg and updates the attention
     * holder's progress. When at least one box is full, it also posts a countdown chat line and
     * plays the box animation if the file is cached. While isAsyncPkPlaying is set, it then shows
     * a single-button alert with the full count.
     */
    public final void handleBoxProgressMessage(LiveMsgModel liveMsgModel, ConnectorSystem.SystemNotice systemNotice) {
        if (systemNotice != null && !TextUtils.isEmpty(systemNotice.getExtJson())) {
            Logger3.d("live_aniversary", "handleBoxProgressMessage " + "json " + systemNotice.getExtJson());
            AnniversaryProgressMsg anniversaryProgressBeen = JsonParserUtils.fromJson(systemNotice.getExtJson(),
                    AnniversaryProgressMsg.class);
            if (anniversaryProgressBeen != null) {
                if (isAsyncPkPlaying) {
                    // With isAsyncPkPlaying set, the activated box count is written as the max
                    // full count before the attention holder sees the progress.
                    anniversaryProgressBeen.setMaxFullCount(null, anniversaryProgressBeen.getActivatedBox());
                }
                attentionHolder.updateAnniversaryProgress(anniversaryProgressBeen, "message");
                // Nothing past the progress update happens unless at least one box is full.
                if (anniversaryProgressBeen.getCurrentFullCount() > 0) {
                    int waitTime = anniversaryProgressBeen.getWaitTime();
                    // The chat line is posted only for a positive wait time. For example, waitTime
                    // 5 is formatted into box_show_message, and that result is formatted into the
                    // purple template.
                    if (waitTime > 0) {
                        // The system line goes out as a model from buildMsgModel, set up as a
                        // full-width line with no bubble or icons.
                        LiveMsgModel newMsg = liveMsgModel.buildMsgModel();
                        newMsg.setNewViewType(1);
                        newMsg.setUserMsgContentAsAllMsg(true);
                        newMsg.setShowBubble(false);
                        newMsg.setShowIcons(false);

                        // The two branches differ only in template: the new one is used when
                        // LiveUtils reports the new style or forceNewMsgStyle is set.
                        if (LiveUtils.isNewMsgStyle() || LiveUtils.forceNewMsgStyle) {
                            newMsg.setMsgContent(StringFormatter2.format(manager.getString(
                                    R.string.live_msg_purple_new), StringFormatter2.format(
                                    manager.getString(R.string.box_show_message), waitTime)));
                        } else {
                            newMsg.setMsgContent(StringFormatter2.format(manager.getString(
                                    R.string.live_msg_purple), StringFormatter2.format(
                                    manager.getString(R.string.box_show_message), waitTime)));
                        }
                        liveMsgHolder.handleLiveMessage(newMsg);
                    }

                    // 更新动画
                    String boxUrl = CurrentUserManager.getConfig("box_webp_url");
                    String boxVoiceUrl = CurrentUserManager.getConfig("box_voice_url");
                    // The animation is played only when the webp URL is non-empty and its cached
                    // file already exists on disk; otherwise nothing is shown.
                    if (!TextUtils.isEmpty(boxUrl)) {
                        File boxFile = CacheManager.INSTANCE.getDownloadedFileFromUrl(boxUrl,
                                StorageUtils.Configs.PENGPENG_BOX_DIR);
                        if (boxFile != null && boxFile.exists()) {
                            // The voice file is passed on without the existence check that is
                            // applied to the box file.
                            File boxVoiceFile = CacheManager.INSTANCE.getDownloadedFileFromUrl(boxVoiceUrl,
                                    StorageUtils.Configs.PENGPENG_BOX_DIR);
                            animationHolder.showBoxAnimation(boxFile, boxVoiceFile,
                                    anniversaryProgressBeen.getCurrentFullCount());
                        }
                    }

                    if (isAsyncPkPlaying) {
                        manager.showAlertSingleBtn(
                                String.format(getString(R.string.box_progress_count), anniversaryProgressBeen.getCurrentFullCount()));
                    }
                }
            }
        }
    }

    /**
     * Forwards each child model, in order, to the message holder. Any exception is logged and
     * stops the remaining children from being handled.
     */
    public void handleChildMessages(LiveMsgModel liveMsgModel) {
        try {
            if (RtlUtils.isNotEmpty(liveMsgModel.getChildModels())) {
                for (LiveMsgModel model : liveMsgModel.getChildModels()) {
                    liveMsgHolder.handleLiveMessage(model);
                }
            }
        } catch (Exception e) {
            Logger3.logException(e);
        }
    }


    /**
     * 通知可以准备开始pk
     */
    public void notifyPkPrepare() {
        // setOrientation(1) runs before any holder is notified; notifyPkPrepareCancel opens with
        // the same call.
        setOrientation(1);
        if (RtlUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                holder.onPkPrepare();
            }
        }
    }

    /**
     * 配置发生变化时调用
     */
    public void notifyRoomConfigChanged() {
        // Pushes the current roomConfig into every holder already in the list; holders added later
        // get it from addHolderAt instead.
        if (RtlUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                holder.setRoomConfig(roomConfig);
            }
        }
    }

    public void showLuckyPagErrorDialog() {
        // The dialog width is 80% of the screen width, so a 1080-pixel-wide screen gives 864.
        View view = LayoutInflater.from(manager.getContext()).inflate(R.layout.live_pag_lucky_error_dialog, null, false);
        Dialog dialog = DialogHelper.createDialog(view, manager.getContext(),
                (int) (ScreenUtils.getScreenWidth(manager.getContext()) * 0.8), -2);
        dialog.show();
        // The cancel listener is attached after show(), and onLuckyErrorCancelClick receives both
        // the dialog and the clicked view.
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> onLuckyErrorCancelClick(dialog, v));
    }

    public void addHolder(BaseHolder2 holder) {
        // Index -1 always falls into addHolderAt's append branch.
        addHolderAt(holder, -1);
        Logger3.d(logTag, "addHolderToAllList holder = " + holder);
    }

    public LiveAudioInputHolder getAudioInputHolder() {
        // Created lazily on first request and bound to the root view and the current roomConfig.
        // It is then appended to holders directly, skipping the state sync and duplicate check
        // that addHolderAt performs.
        if (audioInputHolder == null) {
            audioInputHolder = new LiveAudioInputHolder(manager);
            audioInputHolder.initViews(view);
            audioInputHolder.roomConfig = roomConfig;
            holders.add(audioInputHolder);
        }
        return audioInputHolder;
    }

    public final void handleBoxTakeMessage(LiveMsgModel liveMsgModel, ConnectorSystem.SystemNotice systemNotice) {
        // Take notices that the server addressed to this user are skipped here.
        if (liveMsgModel.isServerMsgToThisUser()) {
            return;
        }
        if (systemNotice != null && !TextUtils.isEmpty(systemNotice.getExtJson())) {
            Logger3.d("live_aniversary", "handleBoxTakeMessage json " + systemNotice.getExtJson());
            // Parsed with a plain Gson instance. The result and the message are then run as a
            // BoxTakeCallback through LifecycleTaskRunner, bound to the manager's lifecycle owner.
            AnniversaryTakeResult takeResult = new Gson().fromJson(systemNotice.getExtJson(), AnniversaryTakeResult.class);
            LifecycleTaskRunner.getInstance().run(manager.getLifecycleOwner(),
                    new BoxTakeCallback(this, takeResult, liveMsgModel));
        }
    }

    public final void handleStickerMsg(LiveMsgModel liveMsgModel) {
        if (liveMsgModel.getMessage() != null && liveMsgModel.getMessage() instanceof ConnectorSystem.StickerMsg) {
            ConnectorSystem.StickerMsg stickerMsg = (ConnectorSystem.StickerMsg) liveMsgModel.getMessage();
            // 忽略比已处理的更早收到的贴纸消息
            if (liveMsgModel.getReceiveTime() < lastStickerReceiveTime) {
                return;
            }
            // Equal receive times pass the check above, so a message with the same timestamp as
            // the last one is applied again.
            lastStickerReceiveTime = liveMsgModel.getReceiveTime();
            // The author's own screen does not update stickers from the message, but the timestamp
            // still advances.
            if (!isAuthor()) {
                liveMsgHolder.updateStickers(stickerMsg.getStickersList());
            }
            Logger3.log(stickerMsg.toString());
        }
    }

    public final void reportLeaveMonitor(boolean fromSwitchCamera) {
        StringBuilder logBuilder = new StringBuilder("myUserLeaveAddPoint");
        LiveMonitorReportManager manager = LiveMonitorReportManager.getInstance();
        // Nothing is reported unless monitoring is enabled and a seat manager exists; the log line
        // is written in every case.
        if (manager.isLiveMonitorEnabled() && getSeatManager() != null) {
            boolean multiLiving = getSeatManager().isMultiLiving();
            logBuilder.append("multiLiving=").append(multiLiving);
            // Only leaves in a multi-live room, or leaves caused by a camera switch, are
            // considered.
            if (multiLiving || fromSwitchCamera) {
                long currentTime = System.currentTimeMillis();
                logBuilder.append("curTime=").append(currentTime).append("curUserLeaveTime=").append(hostUid);
                // Leaves within 1000 ms of the previous one are not reported. With leaves at
                // t=5000, 5600 and 6400, only the first reports, because hostUid moves to 5600 and
                // then 6400 each time. A steady stream of leaves under a second apart therefore
                // never reports again after the first.
                if (hostUid == 0 || currentTime - hostUid > 1000) {
                    // 卡顿监控用户离麦打点事件
                    logBuilder.append("addPoint");
                    // Role type 3 and then mike-off are sent to the monitor data factory, in that
                    // order.
                    manager.getDataFactory().onRoleTypeChanged(3);
                    manager.getDataFactory().onMikeOff();
                    // In permanent-live rooms, the all-users-left event is added only when no
                    // in-use seat belongs to someone other than the current user.
                    if (RoomInfoManager.INSTANCE.isPermanentLive()){
                        List<LiveLianMaiModel> liveLianMaiModelList = getSeatManager().getLianMaiModels();
                        boolean isMultiAnchorInVoice = false;//是否有主播在连麦中
                        if (RtlUtils.isNotEmpty(liveLianMaiModelList)) {
                            for (LiveLianMaiModel itemLiveLianMaiModel : liveLianMaiModelList) {
                                if (itemLiveLianMaiModel.isUsing() && itemLiveLianMaiModel.getUid() != CurrentUserManager.getUid()) {//开启中的座位用户uid，不是自己
                                    isMultiAnchorInVoice = true;
                                    break;
                                }
                            }
                        }
                        if (!isMultiAnchorInVoice) {// 没人再语音聊天
                            logBuilder.append("onAllUserLeaveMic----> authorUid = ").append(getAuthorUid()).append(" ,uid = ").append(CurrentUserManager.getUid());
                            LiveMonitorReportManager.getInstance().getDataFactory().onAllUserLeaveMic();
                        }
                    }
                }
                // Updated on every considered leave, whether or not it was reported.
                hostUid = currentTime;
            }
        }
        Logger3.d(logTag, logBuilder.toString());
    }

    /**
     * 通知pk取消
     */
    public void notifyPkPrepareCancel() {
        // Same orientation reset as notifyPkPrepare, done before any holder sees the cancel.
        setOrientation(1);
        if (RtlUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                holder.onPkPrepareCancel();
            }
        }
    }

    public final void handleFansGroupEnter(LiveMsgModel liveMsgModel) {
        // Tag 12 must hold a FansGroupInfo; any other value, including null, ends processing.
        if (!(liveMsgModel.getTag(12) instanceof FansGroupInfo)) {
            return;
        }
        FansGroupInfo fansGroupInfo = (FansGroupInfo) liveMsgModel.getTag(12);
        // Only fans level 40 and above is announced: level 39 returns here, while level 40
        // continues.
        if (fansGroupInfo.getFansLevel() < 40) return;
        if (liveMsgModel.getUserInfo() == null) return;
        long userId = liveMsgModel.getUserInfo().getUId();
        FansEnterRoomModel fansEnterRoomModel = new FansEnterRoomModel();
        fansEnterRoomModel.setUserId(userId);
        fansEnterRoomModel.setUserName(liveMsgModel.getUserName(userId));
        fansEnterRoomModel.setFansLevel(fansGroupInfo.getFansLevel());
        fansEnterRoomModel.setFansGroupName(fansGroupInfo.getFansGroupName());

        getStatsPanel().showFansEnterRoom(fansEnterRoomModel);
    }

    public void applyLiveSharePreference() {
        // This method never pushes a null preference, although addHolderAt passes the field to new
        // holders even when it is null.
        if (liveSharePreference == null) return;
        if (RtlUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                holder.setLiveSharePreference( liveSharePreference);
            }
        }
    }

    public void showMountDialog(final int mountId) {
        try {
            // Looked up on every call and stored in the field, so the reused dialog's list button
            // acts on the latest mount.
            mountInfo = getMountInfo(mountId);
            Logger3.d(logTag, "showMountDialog mountId = " + mountId + " ,name = " + (mountInfo != null ? mountInfo.getName() : "") + " ,payType = " + (mountInfo != null ? mountInfo.getPayType() : ""));
            EventTracker.track(manager.getContext(), "Live_room_between_the_introduction_show");
            // Views and listeners are created only once; later calls just refill the same views.
            if (alertDialog2 == null) {
                View view = LayoutInflater.from(manager.getContext()).inflate(R.layout.live_mount_dialog,null);
                RelativeLayout layout = view.findViewById(R.id.rlMount);
                view.findViewById(R.id.llMountClose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog2.dismiss();
                    }
                });

                bannerImage =  view.findViewById(R.id.sdMount);
                balloonTextView =  view.findViewById(R.id.tvTitle);
                ferrariPriceLayout =  view.findViewById(R.id.ferrariPriceLayout);
                ferrariPriceLayout.init();
                hintView = view.findViewById(R.id.tvDesc);
                view.findViewById(R.id.btnMountList).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger3.d(logTag, "showMountDialog btnMountList onclick " + mountId);
                        EventTracker.track(manager.getContext(), "Live_room_between_introduction_window_want_click");
                        // Pay type 3 sends message 19010 to the manager, and pay type 5 opens the
                        // member route. Any other type, or a missing mount, opens the mount list.
                        if(mountInfo != null){
                            if(mountInfo.getPayType() == 3){
                                manager.sendEmptyMessage(19010);
                            }else if(mountInfo.getPayType() == 5){
                                Router.create("router://scheme.ixdevex.module/other/member").open(manager.getContext());

                            }else{
                                ActivityNavigator.openMountList(manager.getContext());
                            }
                        }else{
                            ActivityNavigator.openMountList(manager.getContext());
                        }
                    }
                });

                // The cast requires the rlMount view's parent to be a LinearLayout; the content is
                // then sized to 80% of the screen width.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
                layoutParams.width = (int) (RtlUtils.getScreenWidth(manager.getContext()) * 0.8);
                layout.setLayoutParams(layoutParams);
                DialogHelper dialog = new DialogHelper(manager.getContext());
                alertDialog2 = dialog.build(manager.getContext(), view);
            }
            // When the lookup returns null, the dialog is not shown at all, even though it was
            // built on the first call.
            if (mountInfo != null) {
                balloonTextView.setText(mountInfo.getName());
                String imageUrl = MountImageResolver.getImageUrl(mountInfo);
                if (!TextUtils.isEmpty(imageUrl)) {
                    bannerImage.setImageURI(Uri.parse(imageUrl));
                }
                // The price view is hidden for pay types 3 and 5, but price and unit are still
                // written to it.
                if (mountInfo.getPayType() == 3||mountInfo.getPayType() == 5) {
                    ferrariPriceLayout.setVisibility(View.GONE);
                } else {
                    ferrariPriceLayout.setVisibility(View.VISIBLE);
                }
                ferrariPriceLayout.setPrice(mountInfo.getPrice());
                ferrariPriceLayout.setUnit(mountInfo.getTimeUnit());

                hintView.setText(StringFormatter2.format(manager.getString(
                        R.string.mount_dialog_desc), mountInfo.getName()));
                alertDialog2.show();
                Logger3.d(logTag, "showMountDialog finish show mountId " + mountId);
            }

        } catch (Exception e) {
            // Any failure, including a failed layout cast, is only printed, and the dialog is not
            // shown.
            e.printStackTrace();
        }
    }

    public void setSdkParamsFor(int sdkType, SdkParams sdkParam) {
        if (streamSdkManager != null) {
            // Type 0 sends the parameters to the PK setter, and every other type goes to the
            // normal setter. Nothing happens while streamSdkManager is null.
            if (0 == sdkType) {
                streamSdkManager.setPkSdkParams(sdkParam);
            } else {
                streamSdkManager.setSdkParams(sdkParam);
            }
        }
    }

    public void addHolderAt(BaseHolder2 holder, int index) {
        // Null holders, a null list and duplicates are ignored, so through this path a holder is
        // registered at most once.
        if (holder == null || holders == null) return;
        if (holders.contains(holder)) return;
        // Before insertion, the holder receives the current config, show state, flags and share
        // preference, so it starts in step with the holders already listed.
        if (roomConfig != null) {
            holder.setRoomConfig( roomConfig);
        }
        holder.showOrHide( showing);
        holder.setShowOrWatch( isAsyncPkPlaying);
        holder.setLiveSharePreference( liveSharePreference);
        holder.setOrientation( giftCount);
        try {
            RoomInfoModel currentRoomInfo =holder.getCurrentUserRoomInfo();
            // Room info is pushed only when it is a different instance from the one the holder
            // already has. Failures here are printed and do not stop the insertion.
            if (getCurrentRoomInfo() != null && getCurrentRoomInfo() != currentRoomInfo) {
                holder.setCurrentUserRoomInfo( getCurrentRoomInfo());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Out-of-range indexes append. With 3 holders, index 0 inserts first, index 3 or -1
        // appends at the end, and index 7 also appends instead of throwing.
        if (index < 0 || index > holders.size()) {
            holders.add(holder);
        } else {
            holders.add(index, holder);
        }
        Logger3.d(logTag, "addHolderToAllList holder = " + holder + ",index = " + index);
    }

    public final void checkUserInfoChangedMsg(LiveMsgModel liveMsgModel) {
        if(liveMsgModel.getMsgModel()!= null && liveMsgModel.getMsgModel().getBody() != null){
            // Only body type 34 is routed to handleUserInfoChangedMsg; a missing model or body is
            // ignored.
            if(liveMsgModel.getMsgModel().getBody().getMType() == 34){
                handleUserInfoChangedMsg(liveMsgModel);
            }
        }
    }

    public final void dispatchConfigurationChanged(Configuration newConfig) {
        if (RtlUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                // Delivered to holders in list order.
                holder.onConfigurationChanged(newConfig);
            }
        }
    }

    public void notifyShowStateChanged() {
        if (RtlUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                holder.setIsShow(isAsyncPkPlaying);
            }
        }
        // Room info is pushed, and guardian dialog arguments refreshed, only once a room model
        // exists.
        if (roomModel != null && holders != null) {
            for (BaseHolder2 holder : holders) {
                holder.setRoomInfo( roomModel);
            }
            updateGuardianDialogArgs();
        }
    }

    /**
     * 处理显示或隐藏
     *
     * @param show 是否显示
     */
    public void showOrHide(boolean show, int type) {
        // The keyboard check takes priority: while the keyboard is showing, the call is only
        // logged. roomConfig must be non-null by the time this runs.
        if (roomConfig.isShowingKeyBoard()) {
            Logger3.d(logTag, "showOrHide isShowingKeyBoard ");
        }else if(isLandscape()){
            if(type==1&&show){
                if(!RoomInfoManager.INSTANCE.isGameRoom()){
                    liveMsgHolder.showGiftView();
                }
            }
        }else if( type == 1) {
            // For type 1 in portrait, onFling runs only when the request equals the current
            // showing state.
            if (showing == show) {
                onFling(show);
            }
        } else {
            // Other types go to the single-argument showOrHide. A type 2 request from the author
            // also toggles the action buttons and messages.
            showOrHide(show);
            if (isAuthor() && type == 2) {
                getLiveActionHolder().setBtnsAndMsgVisibility(show?View.VISIBLE:View.GONE);
            }
        }
    }

    public void setSdkParams(SdkParams sdkParam) {
        // Routes through setSdkParamsFor using the room's current SDK type.
        setSdkParamsFor(getSdkType(), sdkParam);
    }

    public void initHolders() {
        // The list is built only when it is null or empty, so repeat calls never duplicate
        // holders. Fields are added as they are, without the state sync that addHolderAt performs.
        if (RtlUtils.isEmpty(holders)) {
            holders = new ArrayList<>();
            holders.add(topHolder);
            holders.add(pkHolder);
            holders.add(multiPkHolder);
            holders.add(floatIconManager);
            holders.add(liveMsgHolder);
            holders.add(loudSpeakHolder);
            holders.add(animationHolder);
            holders.add(chatHolder);
            holders.add(eventHolder);
            holders.add(bannerManager);
            holders.add(luckyBagManager);
            holders.add(attentionHolder);
            holders.add(giftHolder);
            holders.add(giftHolder2);
            holders.add(widgetHolder);
            holders.add(getAnimationHolder());
            holders.add(overlayPanel);
            holders.add(gestureHintHolder);
            holders.add(screenShotHolder);
            holders.add(dreamGiftHolder);
            holders.add(luckyPagTimerHolder);
            holders.add(halfScreenWindowHolder);
            holders.add(luckyPagShowHolder);
            holders.add(luckyPagJoinUserHolder);
            holders.add(luckyPagWinnerHolder);
        }
    }

    public LiveShowPermissonHolder getShowPermissionHolder() {
        if (showPermissionHolder == null) {
            // Created lazily with the room id current at first request, and never added to
            // holders.
            showPermissionHolder = new LiveShowPermissonHolder(manager, getRoomId());
        }
        return showPermissionHolder;
    }

    public final void handleCommonMsg(LiveMsgModel liveMsgModel, String json) {
        Logger3.d("commonMsg", "handleCommonMsg " + json);
        if (!TextUtils.isEmpty(json)) {
            // The JSON must be an object, and the content field is passed to
            // LiveUtils.parseContent as its JSON text.
            JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
            if (jsonObject.has("content")) {
                String showContent = LiveUtils.parseContent(jsonObject.get("content").toString());
                if (!TextUtils.isEmpty(showContent) && jsonObject.has("showType")) {
                    int showType = jsonObject.get("showType").getAsInt();
                    // Only showType 0 or 1 is displayed; a missing showType or any other value
                    // drops the message.
                    if (showType == 0 || showType == 1) {
                        Logger3.d("commonMsg", "handleCommonMsg show showContent " + showContent);
                        liveMsgModel.setNewViewType(1);
                        // Type 1 with a known sender is shown as a white user line with bubble and
                        // icons. Type 0, or type 1 without user info, becomes a full-width purple
                        // system line.
                        if (showType != 0 && liveMsgModel.getUserInfo() != null) {
                            liveMsgModel.setTextId(!LiveUtils.isNewMsgStyle() && !LiveUtils.forceNewMsgStyle
                                    ? LiveMsgModel.MSG_WHITE_NO_COLON
                                    : LiveMsgModel.MSG_WHITE_NO_COLON_NEW);
                            liveMsgModel.setUserMsgContentAsAllMsg(false);
                            liveMsgModel.setShowBubble(true);
                            liveMsgModel.setMsgContent(showContent);
                            liveMsgModel.setShowIcons(true);
                        } else {
                            liveMsgModel.setUserMsgContentAsAllMsg(true);
                            liveMsgModel.setShowBubble(false);
                            liveMsgModel.setShowIcons(false);
                            if (!LiveUtils.isNewMsgStyle() && !LiveUtils.forceNewMsgStyle) {
                                // The purple text id is used both as the format template for the
                                // content and as the model's stored text id; the new-style branch
                                // does the same with its own id.
                                int textId = LiveMsgModel.MSG_PURPLE_ALL;
                                liveMsgModel.setMsgContent(StringFormatter2.format(getString(textId), showContent));
                                liveMsgModel.setTextId(textId);
                            } else {
                                int textId = LiveMsgModel.MSG_PURPLE_ALL_NEW;
                                liveMsgModel.setMsgContent(StringFormatter2.format(getString(textId), showContent));
                                liveMsgModel.setTextId(textId);
                            }
                        }
                        liveMsgHolder.handleLiveMessage(liveMsgModel);
                    }
                }
            }
        }
    }
}
