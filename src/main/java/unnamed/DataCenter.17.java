/*
 * Abstract live-room controller that takes room events (keyboard, settings, gifts, likes,
 * conference joins and leaves, pause and resume) and passes them to its holders and to specific
 * holders, seat managers and the manager. The holders list is shared by most handlers, which call
 * the same hook on every holder; roomConfig, the two sound flags and pendingTasks carry state
 * between calls. Conference joins notify holders at once, then queue a runnable through the
 * manager that routes the join by room mode and removes itself from pendingTasks when it runs.
 * Pause stops video and stream before the holders; resume restarts them, then the holders, then
 * calls refreshAfterResume.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import com.ixdevex.game.mode.LiveRoomGameMode;
import com.ixdevex.garuda.chatroom.proto.ConnectorUser;
import com.ixdevex.pplive.stream.StreamSdk;
import com.ixdevex.pplive.stream.VideoProcessor;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.dc.StickerContainer;
import com.ixdevex.uplive.live.dc.holder.LianMaiManager;
import com.ixdevex.uplive.live.dc.holder.LiveBottomHolder;
import com.ixdevex.uplive.live.dc.holder.LiveGiftPublicHolder;
import com.ixdevex.uplive.live.dc.holder.LivePkHolder;
import com.ixdevex.uplive.live.dc.holder.multipk.LivePkTypeSelectHolder;
import com.ixdevex.uplive.live.httpgift.LiveGiftAntiLostManager;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.BroadCastSetResponse;
import com.ixdevex.uplive.live.model.GiftHttpResponse;
import com.ixdevex.uplive.live.model.GiftMsgModel;
import com.ixdevex.uplive.live.model.GoldGiftModel;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.LiveSettingUpdateEvent;
import com.ixdevex.uplive.live.model.MultiStateEvent;
import com.ixdevex.uplive.live.model.PermanentModifyResponse;
import com.ixdevex.uplive.live.model.ProfileRequest;
import com.ixdevex.uplive.live.model.ReceiveResponseSuccess;
import com.ixdevex.uplive.live.model.RoomConfig;
import com.ixdevex.uplive.live.model.event.MessageAvoidEvent;
import com.ixdevex.uplive.live.model.event.NativeGiftCountListEvent;
import com.ixdevex.uplive.live.model.event.NativeSendEggGiftActionEvent;
import com.ixdevex.uplive.live.multipk.LiveMultiPkHolder;
import com.ixdevex.uplive.live.permission.PermissHintDialog;
import com.ixdevex.uplive.live.stream.IStreamSdkManagerInterface;
import com.ixdevex.uplive.live.utils.LiveTimerManager;
import com.ixdevex.uplive.live.widget.LiveFrameLayout;
import com.ixdevex.uplive.model.db.LiveNumberModel;
import com.ixdevex.uplive.model.event.GameRoomChange;
import com.ixdevex.uplive.model.event.RechargeResponseEvent;
import com.ixdevex.uplive.model.json.PermanentRoomModel;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.utils.CrashReport;
import com.ixdevex.uplive.utils.RtlUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class DataCenter extends BaseController implements LiveRoomCallback, LiveSessionListener,
        GiftPanelListener, PkStateListener, ExchangeListener, RoomLifecycleListener, ConferenceListener,
        ShareListener, LiveEventListener {

    /**
     * Every holder here gets lifecycle, keyboard, join, leave and game-room hooks; most loops
     * check it with RtlUtils.isNotEmpty, but the keyboard loop does not, so it must be non-null by
     * then.
     */
    public List<BaseHolder2> holders;
    public UserListPopHolder userListPopHolder;
    public RoomConfig roomConfig;
    public LiveRoomGameMode roomGameMode;
    public StickerContainer stickerContainer;
    public LivePkTypeSelectHolder pkTypeSelectHolder;
    public LiveBottomHolder liveMsgHolder;
    public LiveMsgModel liveMsgModel;
    public ViewGroup conferenceContainer;
    public FrameLayout containerLayout;
    public PermissHintDialog permissHintDialog;
    public VideoProcessor videoProcessor;
    public LiveFrameLayout liveFrameLayout;
    public StreamSdk streamSdk;
    public LivePkHolder pkHolder;
    public LiveHolderK loudSpeakHolder;
    public LiveMultiPkHolder multiPkHolder;
    /**
     * Holds join runnables from the moment they are queued until they have run; each one removes
     * itself as its last step.
     */
    public List<Runnable> pendingTasks;
    /**
     * Set by the author's own settings (type 23); for viewers it gates the global mount-sound
     * flag, which can only be on while this is true.
     */
    public boolean mountSoundOn;
    /**
     * Set by the author's own settings (type 24); for viewers it gates the global gift-sound flag
     * in the same way.
     */
    public boolean giftSoundOn;
    public String logTag;
    public final Runnable taskRunnable;
    public boolean isAsyncPkPlaying;
    public IStreamSdkManagerInterface streamSdkManager;
    public int giftCount;
    public LongSparseArray<GoldGiftModel> goldGiftModels;

    /**
     * A height of 0 means the keyboard closed; a positive height equal to the navigation bar
     * height is ignored, so that inset is not taken for a keyboard. With a 126px bar, 126 is
     * dropped and 800 is applied; negative heights fail both tests and are dropped too.
     */
    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        if (DebugUtils.isLogEnabled()) {
            Logger3.d(logTag, "onKeyboardHeightChanged height = " + height + ",orientation = " + orientation);
        }
        // Height changes during screen recording are dropped, so the layout stays as it was while
        // recording.
        if (getLiveActionHolder() != null && getLiveActionHolder().isScreenRecording()) {
            Logger3.d(logTag, "onKeyboardHeightChanged 录屏时忽略height变更 height=" + height);
            return;
        }
        if (height == 0 || (height > 0 && (height != ScreenUtils.getNavigationBarHeight(manager.getContext())))) {
            liveMsgHolder.handleKeyboardHeightChanged(height, orientation);
            if (getGuardianHolder() != null) {
                // The guardian view is shown only while the keyboard is closed (height 0).
                getGuardianHolder().showOrHide(height == 0);
            }
            roomConfig.setShowingKeyBoard(height > 0);

            for (BaseHolder2 holder : holders) {
                holder.onKeyboardHeightChanged();
            }
        }
    }

    /**
     * A setting value of 0 means on. Authors change their own flags with types 23 and 24; other
     * users change only the globals with types 21 and 22. For example, a viewer with giftSoundOn
     * false who gets type 22 with value 0 still ends with giftSoundEnabled false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveSettingUpdateEvent(LiveSettingUpdateEvent event) {
        if (event == null) {
            return;
        }
        int type = -1;
        int value = -1;

        type = event.getSettingType();
        value = event.getSettingValue();

        boolean isAuthor = RoomInfoManager.INSTANCE.isRoomAuthor();
        if (isAuthor) {
            // Computed once for both author types, since both treat value 0 as enabled.
            boolean curValue = value == 0;
            if (type == 23) {
                mountSoundOn = curValue;
                if (!mountSoundOn) {
                    manager.showToastShort(R.string.live_mount_sound_close);
                }
                LiveUtils.mountSoundEnabled = mountSoundOn;
            } else if (type == 24) {
                giftSoundOn = curValue;
                if (!giftSoundOn) {
                    manager.showToastShort(R.string.live_gift_sound_close);
                }
                LiveUtils.giftSoundEnabled = giftSoundOn;
            }
        } else {
            if (type == 21) {
                LiveUtils.mountSoundEnabled = mountSoundOn ? value == 0 : false;
            } else if (type == 22) {
                LiveUtils.giftSoundEnabled = giftSoundOn ? value == 0 : false;
            }
        }
    }

    /**
     * Nothing here is null-checked, so the event, roomConfig, liveMsgHolder and loudSpeakHolder
     * must all exist when the event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageAvoidSwitch(MessageAvoidEvent event) {
        roomConfig.addAvoidItem(event.getSelectedList());
        // Refreshes run after the avoid list is updated, so they read the new selection.
        liveMsgHolder.refreshGiftVisibility();
        loudSpeakHolder.refresh();
    }

    /**
     * Only non-empty fields overwrite the room info, so a blank title in the response keeps the
     * current title.
     */
    public void onModifyRoomInfoResponse(PermanentModifyResponse response) {
        if (response.getCode() == ResultResponse.Code.SC_SUCCESS && response.getInfo() != null
                && getCurrentRoomInfo().getPermanentRoomInfo() != null) {
            PermanentRoomModel info = response.getInfo();
            if (!TextUtils.isEmpty(info.getPendPic())) {
                getCurrentRoomInfo().getPermanentRoomInfo().setPendPic(info.getPendPic());
            }
            if (!TextUtils.isEmpty(info.getTitle())) {
                getCurrentRoomInfo().getPermanentRoomInfo().setTitle(info.getTitle());
            }
            if (!TextUtils.isEmpty(info.getNotice())) {
                getCurrentRoomInfo().getPermanentRoomInfo().setNotice(info.getNotice());
            }
            getTopHolder().updateAvatarIfPermaent();
            getTopHolder().setTopName();
        }
        // Runs whatever the response code was, so a permanent-room seat manager also sees failed
        // responses.
        SeatManager seatManager = getSeatManager();
        if (seatManager instanceof PermanentRoomSeatManager) {
            ((PermanentRoomSeatManager) seatManager).onModifyRoomInfoResponse(response);
        }
    }

    /**
     * Not an EventBus subscriber, so it must be called directly; one catch covers both holders, so
     * a throw from the message holder skips the chat holder.
     */
    public void onMultiStateUpdateEvent(MultiStateEvent event) {
        try {
            if (getLiveMsgHolder() != null) {
                getLiveMsgHolder().onEventMultiState(event);
            }
            if (getChatHolder() != null) {
                getChatHolder().onEventMultiState(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNativeGiftCountListEvent(NativeGiftCountListEvent event) {
        // Only events flagged as sender are answered. The re-post below uses the same event type,
        // so this flag is what decides whether the re-posted event is handled here again.
        if (event != null && event.isSender) {
            if (liveMsgHolder != null) {
                LianMaiManager lianMaiManager = liveMsgHolder.getLianMaiManager();
                if (lianMaiManager != null) {
                    LiveGiftPublicHolder giftPublicHolder = lianMaiManager.getGiftPublicHolder();
                    if (giftPublicHolder != null) {
                        List<LiveNumberModel> list = giftPublicHolder.getLiveNumbers();
                        // Replies with the gift-count list from the public gift holder, keeping
                        // the original JSON payload.
                        EventBusHelper.post(new NativeGiftCountListEvent(event.jsonStr, list));
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNativeSendEggGiftActionEvent(NativeSendEggGiftActionEvent event) {
        if (event != null) {
            if (liveMsgHolder != null) {
                LianMaiManager lianMaiManager = liveMsgHolder.getLianMaiManager();
                if (lianMaiManager != null) {
                    lianMaiManager.sendEggGift(event.giftId, event.giftCount);
                    // Web dialogs are hidden only when the egg gift was actually handed to the
                    // lian-mai manager.
                    hideWebDialogs();
                }
            }
        }
    }

    /**
     * Video and stream pauses share one try, so a failure there is logged and the holders are
     * still paused; each holder has its own try, so one failing holder does not stop the rest.
     */
    @Override
    public synchronized void onPause() {
        super.onPause();
        try {
            if (videoProcessor != null) {
                videoProcessor.pause();
            }
            if (streamSdk != null) {
                streamSdk.pause();
            }
        } catch (Exception e) {
            Logger3.e(e);
        }

        if (RtlUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                try {
                    holder.onPause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileRequestEvent(ProfileRequest event) {
        Logger3.d(logTag, "onProfileRequestEvent----> event = " + event);
        sendMsgToManager(4080, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveResponseSuccess(ReceiveResponseSuccess event) {
        if (DebugUtils.isReceiveNotifyEnabled()) {
            manager.sendEmptyMessage(4700);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRechargeDiamondResponse(final RechargeResponseEvent event) {
        if (event.getSuccess() && event.getType() != 4) {
            manager.sendEmptyMessage(4221);
        }
    }

    /**
     * Unlike onPause, the video and stream resumes are not wrapped in a try, and
     * refreshAfterResume runs last, after every holder has resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (videoProcessor != null) {
            videoProcessor.resume();
        }
        if (streamSdk != null) {
            streamSdk.resume();
        }

        if (RtlUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                try {
                    holder.onResume();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        refreshAfterResume();
    }

    /**
     * Holders hear about the join at once for every room type; the routing of the video view is
     * deferred to a runnable. multiLiveRoom is read now, but the PK and multi-PK checks inside the
     * runnable are read when it runs.
     */
    @Override
    public void onUserJoin(int uid, @Nullable View contentView) {
        RoomInfoManager roomInfoManager = RoomInfoManager.INSTANCE;
        boolean multiLiveRoom = roomInfoManager.isMultiLiveRoom();
        Logger3.d(logTag, "onUserJoin 用户加入 uid " + uid + " contentView " + contentView + " ispking " + isPking()
                + " isMultiPkOrConnecting " + roomInfoManager.isMultiPkOrConnecting()
                + " isvoice " + roomInfoManager.isVoiceLive()
                + " isMultiLiveRoom " + multiLiveRoom + " , SteamObject = "
                + (streamSdkManager == null ? null : streamSdkManager.getSDKName()));
        if (RtlUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                try {
                    // The int uid is widened to long for the holder hooks, the same way it is
                    // compared with the long author uid below.
                    holder.onConferenceJoin((long) uid);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger3.d(logTag, "onUserJoin holder error " + e.getMessage());
                }
            }
        }
        // Avatar rooms return here, so they skip the message holder, the author view, the PK info
        // request and the deferred routing.
        if (RoomInfoManager.INSTANCE.isAvatarLiveRoom() && getAvatarHolder() != null) {
            getAvatarHolder().onUserJoin(uid, contentView);
            return;
        }
        if (liveMsgHolder != null) {
            liveMsgHolder.onUserJoin(uid, contentView);
        }
        long authorUid = getAuthorUid();
        // When the author joins, their view becomes the author video view in the conference
        // manager.
        if (uid == authorUid) {
            getConferenceLiveManager().setAuthorVideoView(contentView);
        }
        // A PK info request goes out only when a non-author joins a room that is not PKing, not
        // single-stream and not in multi-PK or connecting.
        if (!isPking() && uid != authorUid && !RoomInfoManager.INSTANCE.isSingleStreamRoom()
                && !RoomInfoManager.INSTANCE.isMultiPkOrConnecting()) {
            Logger3.d(LivePkHolder.Companion.getTAG(), "有用户加入连麦,检查是否有连麦,拉取pkinfo接口");
            requestPkInfo("onUserJoin");
        }
        // 延后到主线程分发，执行完从待执行队列移除
        Runnable joinTask = new Runnable() {
            @Override
            public void run() {
                if (isPking()) {
                    if (getSeatManager() instanceof PkSeatManager) {
                        getSeatManager().onUserJoin(uid, contentView);
                    }
                    pkHolder.onUserJoin(uid, contentView);
                    Logger3.d(logTag, "onUserJoin isPking add to pkholder uid " + uid + getRoomDesc());
                } else if (RoomInfoManager.INSTANCE.isMultiPkOrConnecting()) {
                    if (getSeatManager() instanceof PkSeatManager) {
                        getSeatManager().onUserJoin(uid, contentView);
                    }
                    multiPkHolder.onUserJoin(uid, contentView);
                    Logger3.d(logTag, "onUserJoin multipk add to multiPkHolder uid " + uid + getRoomDesc());
                } else if (multiLiveRoom) {
                    if (getSeatManager() != null) {
                        getSeatManager().onUserJoin(uid, contentView);
                    }
                    if (getChatHolder() != null) {
                        getChatHolder().onUserJoin(uid, contentView);
                    }
                    Logger3.d(logTag, "onUserJoin 多人房 uid " + uid + getRoomDesc());
                } else if (!isAsyncPkPlaying) {
                    // With no stream SDK manager or an empty stream object, the join is only
                    // logged and no view is added.
                    if (streamSdkManager == null || streamSdkManager.isSteamObjectEmpty()) {
                        Logger3.d(logTag, "onUserJoin SteamObject 为空 用户加入 uid " + uid);
                    } else {
                        getConferenceLiveManager().onUserJoin(uid, contentView);
                    }
                } else {
                    getConferenceLiveManager().onUserJoin(uid, contentView);
                }
                refreshConferenceLayout();
                // Removal is the last step, so if an earlier step throws, the runnable stays in
                // pendingTasks.
                pendingTasks.remove(this);
            }
        };
        // Added before posting, so the list holds the task from the moment it can run.
        pendingTasks.add(joinTask);
        this.manager.post(joinTask);
    }

    @Override
    public void onUserLeave(int uid) {
        // When the current user leaves, the self-in-conference flag is cleared before anything
        // else is told.
        if (uid == CurrentUserManager.getUid()) {
            setSelfInConference(false);
        }
        if (RtlUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                try {
                    holder.onConferenceLeave((long) uid);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger3.d(logTag, "onUserLeave holder error " + e.getMessage());
                }
            }
        }
        Logger3.d(logTag, "onUserLeave uid = " + uid + ",AuthorName=" + getAuthorName());
        // Leave handling is deferred through the manager, while the holders above were told at
        // once.
        manager.post(() -> handleUserLeave(uid));
        // Only for authors acting as audience: the PK type selector learns whether any conference
        // users are still left.
        if (RoomInfoManager.INSTANCE.isAuthorAsAudience()) {
            if (pkTypeSelectHolder != null) {
                pkTypeSelectHolder.onMuiltylLiveStateChange(getConferenceUids() != null && getConferenceUids().size() > 0,
                        "onUserLeave");
            }
        }
    }

    public void changeMultiLiveRoomBg(String bgUrl) {
        if (getCurrentRoomInfo() != null) {
            getCurrentRoomInfo().setMultiLiveRoomBgUrl(bgUrl);
        }
        // Logs even when there is no current room info and nothing was stored.
        Logger3.d("changeMultiLiveRoomBg", "multiLiveRoomBgUrl---->" + bgUrl);
    }

    /**
     * Turns a user-to-user gift message into a GiftMsgModel and passes it to handleGiftMsg. Null
     * models and server messages addressed to this user stop here, as does gift id 2005.
     */
    public final void handleMsgGiftUserToUser(LiveMsgModel model) {
        if (model == null) {
            return;
        }
        if (model.isServerMsgToThisUser()) {
            return;
        }
        ConnectorUser.UserGiftToUser message = (ConnectorUser.UserGiftToUser) model.getMessage();
        Logger3.d(logTag, "handleMsgGiftUserToUser response " + message + " msgid " + model.getGMessage().getMsgId());
        if (2005L == message.getGiftId()) {
            return;
        }
        // The price tag is added only for gifts to the author. It is the integer unit price, money
        // divided by amount: 100 money for 3 gifts gives "33". Both values must be positive, which
        // also avoids dividing by zero.
        if (isGiftPriceEnabled() && message.getRUserInfo().getUId() == getAuthorUid()) {
            Logger3.d(logTag, "handleMsgGiftUserToUser giftAmount :=" + message.getGiftAmount()
                    + " money: =" + message.getMoney());
            if (message.getGiftAmount() > 0 && message.getMoney() > 0L) {
                // 单价
                model.setTag(20, String.valueOf(message.getMoney() / message.getGiftAmount()));
            }
        }
        GiftMsgModel giftMsgModel = new GiftMsgModel(message.getSendGiftAmount(), message.getNumContinuous(),
                message.getGiftAmount(), message.getIsContinuous(), message.getGiftId(), message.getSendGiftId(),
                message.getBiggerRatio());
        // User-to-user gifts are never marked as sent to the author, even when the receiver is the
        // author.
        giftMsgModel.setSendToAuthor(false);
        giftMsgModel.setReceiveGiftUserName(LiveUtils.getUserName(message.getRUserInfo()));
        giftMsgModel.setGiftReceiveUid(message.getRUserInfo().getUId());
        giftMsgModel.setGiftType(message.getGiftType());
        giftMsgModel.setGiftoAmount(message.getGiftoAmount());
        long diamondTotal = message.getDiamondTotal();
        // The diamond total is updated only when the current user received the gift and the
        // message carries a positive total.
        boolean isSetDiamond = CurrentUserManager.getUid() == message.getRUserInfo().getUId();
        if (isSetDiamond && diamondTotal > 0L) {
            CurrentUserManager.updateDiamondTotal(diamondTotal, "BaseLiveDC_handleMsgGiftUserToUser");
            liveMsgHolder.getLianMaiManager().updateDiamond(diamondTotal, "BaseLiveDC_handleMsgGiftUserToUser");
        }
        Logger3.log("Diamond be bound up with：handleMsgGiftUserToUser isSetDiamond=" + isSetDiamond
                + ",diamondTotal=" + diamondTotal);
        // Only sendType is read from the extra JSON; when it is missing or the text is not valid
        // JSON, sendType stays unset and the syntax error is reported.
        if (!TextUtils.isEmpty(message.getExtJson())) {
            try {
                JsonObject extJson = new JsonParser().parse(message.getExtJson()).getAsJsonObject();
                if (extJson.has("sendType")) {
                    giftMsgModel.setSendType(extJson.get("sendType").getAsInt());
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                CrashReport.INSTANCE.report(e);
            }
        }
        Logger3.d(logTag, "handleMsgGiftUserToUser sendUid " + model.getUid());
        model.setGiftMsgModel(giftMsgModel);
        // The same extra JSON is parsed again here for the gift business type.
        model.parseGiftBusinessType(message.getExtJson());
        handleGiftMsg(model);
    }

    /**
     * Only responses for this room and this author are used; the wait-to-play list is checked for
     * repeats, with this controller passed as the callback.
     */
    public void onGiftHttpResponse(GiftHttpResponse model) {
        if (model == null) return;
        if (model.getRoomId() == getRoomId() && model.getUid() == getAuthorUid()) {
            Logger3.d(logTag, "onGiftHttpResponse.model.getWaitPlayGiftList()=" + model.getWaitPlayGiftList());
            if (model.getWaitPlayGiftList() != null) {
                LiveGiftAntiLostManager.INSTANCE.checkRepeat(model.getWaitPlayGiftList(), this);
            }
        }
    }

    public void onBroadCastSetResponse(BroadCastSetResponse response) {
        // Applies only when the seat manager is an EmojiGameHolder; otherwise the response is
        // dropped.
        if (getSeatManager() instanceof EmojiGameHolder) {
            ((EmojiGameHolder) getSeatManager()).onBroadCastSetResponse(response);
        }
    }

    /**
     * The task is dropped without notice when the manager is not a LiveActivity.
     */
    public void addLiveTimerTask(LiveTimerManager.LiveTimerTask task) {
        LiveManager liveManager = manager;
        if (liveManager instanceof LiveActivity) {
            ((LiveActivity) liveManager).addTimerTask(task);
        }
    }

    /**
     * The mode is stored at once, but the view and holder updates run later in a posted runnable.
     * refreshRoomMode is called right after posting, so it can run before that work; the outer try
     * does not cover the runnable, because it runs later.
     */
    public void setRoomType(final LiveRoomGameMode roomGameMode) {
        try {
            Logger3.d(logTag, "setRoomType roomGameMode = " + roomGameMode + ", isUnityGameEnable = "
                    + CurrentUserManager.isUnityGameEnable());
            this.roomGameMode = roomGameMode;
            manager.post(new Runnable() {
                @Override
                public void run() {

                    // 非游戏模式时更新头像栏布局
                    if (!LiveRoomGameMode.Modes.isGameMode(roomGameMode)) {
                        // The avatar bars are looked up once and kept in the fields for later
                        // calls.
                        if (null == llAvatarTopGame) {
                            llAvatarTopGame = manager.context.findViewById(R.id.llAvatarTopGame);
                        }
                        if (null == llAvatarTop) {
                            llAvatarTop = manager.context.findViewById(R.id.llAvatarTop);
                        }
                        if (llAvatarTopGame != null) {
                            llAvatarTopGame.setVisibility(View.GONE);
                        }
                        if (llAvatarTop != null) {
                            llAvatarTop.setVisibility(View.VISIBLE);
                        }
                    }
                    GameRoomChange param = new GameRoomChange(roomGameMode, "" + getRoomId());
                    // onRoomTypeChanged runs before the Unity game holder and the other holders
                    // hear of the change.
                    onRoomTypeChanged();
                    getUnityGameHolder().onGameRoomChange(param);

                    Logger3.d(logTag, "setRoomType isRoomGameMode = " + isGameRoomMode());
                    if (RtlUtils.isNotEmpty(holders)) {
                        for (BaseHolder2 holder : holders) {
                            holder.onGameRoomChange(param);
                        }
                    }
                }
            });
            refreshRoomMode();
        } catch (Exception e) {
            Logger3.e(e);
        }
    }

    public void notifyMultiPkStart() {
        if (getPkTypeSelectHolder() != null) {
            getPkTypeSelectHolder().onMultiPkStart();
        }
    }

    /**
     * The sticker area gets 55% of the given height minus the bottom button bar: with a height of
     * 2000 and a bar of 150, that is 1100 - 150 = 950.
     */
    public void updateStickerContainerHeight(int height) {
        if (stickerContainer != null) {
            int bottomHeight = manager.getDimenForPixSize(R.dimen.live_bottom_btn_height);
            ViewGroup.LayoutParams layoutParams = stickerContainer.getLayoutParams();
            layoutParams.height = (int) (height * 0.55f) - bottomHeight;
            stickerContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * The message must hold a UserLikeResponse; an empty like list returns at once.
     */
    public void handleMsgHeart(LiveMsgModel msgModel) {
        ConnectorUser.UserLikeResponse res = (ConnectorUser.UserLikeResponse) msgModel.getMessage();

        if (!RtlUtils.isNotEmpty(res.getULikeReqList())) return;
        for (ConnectorUser.UserLikeRequest like : res.getULikeReqList()) {
            // 跳过服务端回传的自己的点赞
            if (!(msgModel.isServerMsg() && like.getUserInfo() != null
                    && CurrentUserManager.getUid() == like.getUserInfo().getUId())) {
                // Likes whose user may not show text are only logged.
                if (LiveUtils.canShowText(like.getUserInfo())) {
                    // Only a user's first like adds a chat line, built with just that one like and
                    // run through the month-rank update first.
                    if (like.getIsFirst()) {
                        Logger3.d(logTag, "handleMsgHeart like msg getUserInfo " + like.getUserInfo().getUId());
                        LiveMsgModel newL = msgModel.buildMsgModelWithoutMsg(like.getUserInfo());
                        onMonthRankUpdate(newL);
                        newL.setMessage(res.newBuilderForType().addULikeReq(like).build());
                        liveMsgHolder.addMessage(newL);
                    }

                    // Every displayable like, first or not, sends message 1010 to the manager.
                    manager.sendMessage(manager.obtainMessage(1010, 0));
                } else {
                    Logger3.d(logTag, "handleMsgHeart can not show text ,getUserInfo = " + like.getUserInfo().getUId());
                }
            }
        }
    }
}
