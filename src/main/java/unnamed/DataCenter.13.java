/*
 * Filters incoming live-room messages, enriches them, and routes each one by its numeric type to a
 * handler. It also holds the room state that the top bar, bottom message area, gift pop, GPT
 * bubble and friend dialog share, and it answers callbacks from streaming, bluetooth, game
 * selection and guardian purchases. processLiveMsg prepares a message on the calling thread under
 * the instance lock, then posts the type switch through manager, so handlers run later in posting
 * order. Mount lookups, the sound-switch JSON and the orientation helpers read or write fields and
 * LiveUtils static flags that other code relies on.
 */
package unnamed;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.widget.TextView;
import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.game.download.GameResourceInfo;
import com.ixdevex.game.mode.LiveRoomGameMode;
import com.ixdevex.garuda.chatroom.proto.ConnectorUser;
import com.ixdevex.pplive.stream.StreamParamsModel;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.guardian.dialog.AbstractGuardianOpeningDialogFragment;
import com.ixdevex.uplive.live.LiveDebugUtils;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.bluetooth.constant.DLBluetoothStatus;
import com.ixdevex.uplive.live.dc.holder.LiveBottomHolder;
import com.ixdevex.uplive.live.dc.holder.LiveGPTResultBubbleHolder;
import com.ixdevex.uplive.live.dc.holder.LiveTopHolder;
import com.ixdevex.uplive.live.fansgroup.FansGroupDialogCloseEvent;
import com.ixdevex.uplive.live.game.live.dialog.SelectGameDialog;
import com.ixdevex.uplive.live.manager.TranslateManager;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.GiftoChangeEvent;
import com.ixdevex.uplive.live.model.GoldGiftModel;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.PkStatus;
import com.ixdevex.uplive.live.model.WebViewParams;
import com.ixdevex.uplive.live.player.LivePlayerDelegate;
import com.ixdevex.uplive.live.stream.IStreamSdkManagerInterface;
import com.ixdevex.uplive.live.utils.AlarmPermissionChecker;
import com.ixdevex.uplive.live.utils.LiveMethodRecorder;
import com.ixdevex.uplive.live.widget.LiveFrameLayout;
import com.ixdevex.uplive.model.json.ProfileSettingsModel;
import com.ixdevex.uplive.proto.MallMountInfo;
import com.ixdevex.uplive.statistics.ClientStatisticsReporter;
import com.ixdevex.uplive.utils.CrashReport;
import com.ixdevex.uplive.utils.RtlUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One instance serves as the message receiver and as the listener for PK stream requests, game
 * selection, bluetooth status, guardian purchases, stream state and friend-list additions. Its
 * manager and view come from BaseController and must be set before any method here uses them.
 */
public abstract class DataCenter extends BaseController
        implements LiveMsgReceiver, ConferenceUserIndexProvider, PkStreamRequestListener, SelectGameListener,
        BluetoothStatusListener, GuardianBuyListener, StreamStateListener, FriendListHolderAddListener,
        LiveDebugTextHost {

    public StateHolder stateHolder;

    public List<Integer> delayedGiftIds;

    public IStreamSdkManagerInterface streamSdkManager;

    public StreamParamsModel streamParams;
    public LiveFrameLayout liveFrameLayout;
    /**
     * Set to true by onBuyGuardianResponse before any dialog is refreshed.
     */
    public boolean flag;
    public LiveBottomHolder liveMsgHolder;
    public LiveTopHolder topHolder;

    public Dialog dialogOther;
    public AbstractGuardianOpeningDialogFragment guardianDialog;
    public LiveGPTResultBubbleHolder gptBubbleHolder;

    public TranslateManager translateManager;

    public boolean isFullHeight;
    public LongSparseArray<GoldGiftModel> goldGiftModels;
    public GiftModel giftModel;
    public FriendDialog friendDialog;
    public boolean friendInviteFlag;
    public WebViewParams webViewParams;
    public AlarmPermissionChecker alarmChecker;

    /**
     * True means mount sound is allowed; handleSoundSwitchJson stores the inverse of the server
     * switch here.
     */
    public boolean anchorMountVoice;
    public boolean anchorGiftVoice;
    public int pageSource;
    public int orientationType;
    public String logTag;

    /**
     * The pending gift-pop check. It is kept so that scheduleGiftPopCheck can cancel it before
     * posting a new one.
     */
    public Runnable delayedRunnable2;
    public TextView balloonTextView;
    public PPImageView bannerImage;
    public boolean isAnchor;
    public boolean isDestroyed;
    public boolean orientationFlag;
    public LiveMsgModel currentMsg;
    /**
     * Final, so it is fixed once the instance is constructed.
     */
    public final long lastLeaveTime;

    /**
     * The list that findMountInfo and findMountInfoByUid scan by mount id. The reference is final,
     * but the list contents are not.
     */
    public final List<MallMountInfo.MountInfo> mountInfos;

    /**
     * Volatile only makes a replaced map reference visible across threads; reads and writes inside
     * the map are not covered by it.
     */
    public volatile Map<String, Long> cache;

    public PkStatus lastPkStatus;

    /**
     * Volatile because onPkStreamRequest reads it and it may be replaced from another thread.
     */
    public volatile PkStatus pkStatus;

    public boolean isMessageHandled;

    /**
     * Synchronized on the instance, so messages from several threads are prepared one at a time. A
     * null message or one for another room is dropped before any state changes.
     */
    public synchronized void processLiveMsg(final LiveMsgModel msg) {
        if (msg == null) {
            return;
        }
        if (!isMsgForThisRoom(msg)) {
            return;
        }

        // Runs before canShowMsg, so even a message that is then hidden still updates the top
        // bar's coin total.
        topHolder.setTotalCoinsNum(msg.getMoneyTotal(), "msg");
        if (!canShowMsg(msg)) {
            return;
        }
        // The local receive time is stamped before preprocessing, so later steps can see it.
        msg.setReceiveLocalTime(System.currentTimeMillis());
        preprocessMsg(msg);
        // && binds tighter than ||, so this is isAnchor || (isInMultiLink() && multi-live room).
        // For example, a viewer in a multi-live room who is not linked gets false.
        msg.setMultiLinkingOrShow(isAnchor || isInMultiLink() && RoomInfoManager.INSTANCE.isMultiLiveRoom());
        // Receives this DataCenter, so parsing can read room state.
        msg.onReceiveParseInfo(this);
        onMonthRankUpdate(msg);
        msg.setShowOrWatch(isAnchor);
        handleMultiLiveMsg2(msg);

        // For type 30, the message records whether the current user is white-listed. When the
        // payload is a UserPopUp sent by the server, a one-entry map from the sender's uid to the
        // sender's white-list status is also attached.
        if (msg.getType() == 30) {
            msg.setIsWhiteUser(WhiteUserManager.getInstance().isWhiteUser(CurrentUserManager.getUid()));

            if (msg.getType() == 30 && msg.getMessage() != null && msg.getMessage() instanceof ConnectorUser.UserPopUp) {
                if (msg.isServerMsg()) {
                    ArrayMap<Long, Boolean> sendUserArrayMap = new ArrayMap<Long, Boolean>();
                    sendUserArrayMap.put(msg.getUserInfo().getUId(), WhiteUserManager.getInstance().isWhiteUser(msg.getUserInfo().getUId()));
                    msg.setSendMsgUserArrayMap(sendUserArrayMap);
                }
            }
        }


        // Runs synchronously on the caller's thread, so it sees the message before any type
        // handler in the posted runnable.
        dispatchSpecialMsg(msg);
        // Handle the message on the main thread according to its type
        manager.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // This record is paired with the remove after the try block, under the key
                    // "onReceiveMsg<type>_". Because the remove sits outside the try, it runs even
                    // when a handler throws.
                    LiveMethodRecorder.INSTANCE.record("onReceiveMsg" + msg.getType() + "_");
                    // Unlisted types fall to default and are ignored. Several types share a path:
                    // 0 and 29 go to onType0Msg, 1 and 60 to handleGiftMessage, and 4, 12, 31,
                    // 1001 and 1003 straight to liveMsgHolder.
                    switch (msg.getType()) {
                        case 0:
                            onType0Msg(msg);
                            break;
                        case 1:
                            // Gift messages are skipped while isMeConferencingStatic is true for
                            // this instance.
                            if (!isMeConferencingStatic(DataCenter.this)) {
                                handleGiftMessage(msg);
                            }
                            break;
                        case 2:
                            handleServerMsg(msg);
                            break;
                        case 3:
                            onType3Msg(msg);
                            break;
                        case 4:
                            liveMsgHolder.handleLiveMessage(msg);
                            break;
                        case 5:
                            onType5Msg(msg);
                            break;
                        case 6:
                            dispatchType6Msg(DataCenter.this, msg);
                            break;
                        case 7:
                            dispatchType7Msg(DataCenter.this, msg);
                            break;
                        case 11:
                            dispatchType11Msg(DataCenter.this, msg);
                            break;
                        case 12:
                            liveMsgHolder.handleLiveMessage(msg);
                            break;
                        case 27:
                        case 28:
                            dispatchType27Msg(DataCenter.this, msg);
                            break;
                        case 29:
                            onType0Msg(msg);
                            break;
                        case 30:
                            liveMsgHolder.onUserPopUpMsg(msg);
                            break;
                        case 31:
                            liveMsgHolder.handleLiveMessage(msg);
                            break;
                        case 33:
                            dispatchType33Msg(DataCenter.this, msg);
                            break;
                        case 35:
                            onType35Msg(msg);
                            break;
                        case 36:
                            dispatchType36Msg(DataCenter.this, msg, false);
                            break;
                        case 37:
                        case 38:
                            dispatchType37Msg(DataCenter.this, msg);
                            // For types 37 and 38, the room view is refreshed after dispatch.
                            // Then, in an audio or voice live, the bottom holder's badge
                            // visibility is updated. Each getter is null-checked because either
                            // call may return null.
                            refreshAfterJoinMsg();
                            if ((LiveUtils.isAudioLive() || isVoiceLive()) && getLiveActionHolder() != null
                                    && getLiveActionHolder().getOrCreateOccBottomHolder() != null) {
                                getLiveActionHolder().getOrCreateOccBottomHolder().badgeViewVisibility();
                            }
                            break;
                        case 39:
                            onType39Msg(msg);
                            // The player delegate is stopped only after onType39Msg has handled
                            // the message.
                            LivePlayerDelegate.INSTANCE.stop();
                            break;
                        case 40:
                            dispatchType40Msg(DataCenter.this, msg);
                            break;
                        case 41:
                            onType41Msg(msg);
                            break;
                        case 43:
                            // Type 43 goes to onLiveMsg in a single-host room and to
                            // onMultiLiveMsg in a multi-live room.
                            if (!RoomInfoManager.INSTANCE.isMultiLiveRoom()) {
                                onLiveMsg(msg);
                            } else {
                                onMultiLiveMsg(msg);
                            }
                            break;
                        case 44:
                            if (!isMeConferencingStatic(DataCenter.this)) {
                                dispatchType44Msg(DataCenter.this, msg);
                            }
                            break;
                        case 45:
                            dispatchType45Msg(DataCenter.this, msg);
                            break;
                        case 46:
                            dispatchType46(DataCenter.this);
                            break;
                        case 47:
                            onType47Msg(msg);
                            break;
                        case 48:
                            dispatchType48Msg(DataCenter.this, msg);
                            break;
                        case 49:
                        case 50:
                            dispatchType49Msg(DataCenter.this, msg);
                            break;
                        case 51:
                            dispatchType51Msg(DataCenter.this, msg);
                            break;
                        case 52:
                            dispatchType52Msg(DataCenter.this, msg);
                            break;
                        case 53:
                            dispatchType53Msg(DataCenter.this, msg);
                            break;
                        case 54:
                            // Type 54 is dispatched only when isServerMsgToThisUser is false.
                            if (!msg.isServerMsgToThisUser()) {
                                dispatchType54Msg(DataCenter.this, msg);
                            }
                            break;
                        case 55:
                            dispatchType55Msg(DataCenter.this, msg);
                            break;
                        case 56:
                            dispatchType56Msg(DataCenter.this, msg);
                            break;
                        case 57:
                            dispatchType57Msg(DataCenter.this, msg);
                            break;
                        case 58:
                            dispatchType58Msg(DataCenter.this, msg);
                            break;
                        case 59:
                            onType59Msg(msg);
                            break;
                        case 60:
                            if (!isMeConferencingStatic(DataCenter.this)) {
                                handleGiftMessage(msg);
                            }
                            break;
                        case 61:
                            topHolder.onUserSyncResponse(msg);
                            break;
                        case 62:
                            onType62Msg(msg);
                            break;
                        case 1001:
                            liveMsgHolder.handleLiveMessage(msg);
                            break;
                        case 1003:
                            liveMsgHolder.handleLiveMessage(msg);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger3.log(e.getMessage());
                }
                LiveMethodRecorder.INSTANCE.remove("onReceiveMsg" + msg.getType() + "_");
            }
        });
    }


    /**
     * Reads "starNum" from a JSON object string and passes its decimal text to the top bar; for
     * example, {"starNum":3} becomes "3". A null or empty string does nothing. A missing key or a
     * null topHolder leaves the level unchanged. Malformed JSON or a non-object throws from Gson
     * and is not caught here.
     */
    public final void updateStarCount(String dataList) {
        Logger3.d("reflushStarCount ", "--json-->" + dataList);
        if (!TextUtils.isEmpty(dataList)) {
            JsonObject personalImageInfo = JsonParser.parseString(dataList).getAsJsonObject();
            int starNum;
            if (personalImageInfo.has("starNum")) {
                starNum = personalImageInfo.get("starNum").getAsInt();
                if (topHolder != null) {

                    String starName  ="" + starNum;
                    topHolder.setStarLevel(starName);
                }
            }

        }

    }
    /**
     * The flag is stored before the activity from manager.getContext() receives the request.
     * orientation must be an ActivityInfo screen-orientation value, since setRequestedOrientation
     * expects one.
     */
    public void applyOrientationConfig(int orientation, boolean orientationFlag) {
        this.orientationFlag = orientationFlag;
        Logger3.d("orientation", "setOrientationConfig " + orientation);
        manager.getContext().setRequestedOrientation(orientation);
    }

    /**
     * ensureUnityGameHolder runs first, before any getUnityGameHolder call. For a room switch, the
     * current room game mode is used with switchType 1. Otherwise the first-enter mode is used
     * with switchType 2, and if that is null too, HorseGameMode is used while switchType stays 2.
     * The game id and switchType are reported before the game is entered. Every other dialog type
     * opens the switch-room dialog.
     */
    public void onSelectGameType(SelectGameDialog.SelectGameDialogType type) {
        ensureUnityGameHolder();
        if (type == SelectGameDialog.SelectGameDialogType.VIDEO_ROOM_SWITCH_ROOM) {
            LiveRoomGameMode gameMode = getUnityGameHolder().getRoomGameMode();
            int switchType = 1;
            if (gameMode == null) {
                gameMode = getUnityGameHolder().firstEnterUnityGameMode();
                switchType = 2;
            }
            if (gameMode == null) {
                gameMode = LiveRoomGameMode.HorseGameMode.INSTANCE;
            }
            int gameId = GameResourceInfo.Games.gameMode2GameId(gameMode);
            ClientStatisticsReporter.INSTANCE.saveEvent("unitygame_entrance_click", gameId, switchType);
            getUnityGameHolder().videoDialogGameEnter(gameMode, true);
        } else {
            getUnityGameHolder().showSwitchGameRoomDialog(type);
        }
    }

    @Override
    public void onPkStreamRequest(long uid, String playUrl) {
        // Only active during a PK; it shows a debug line with the milliseconds elapsed since the
        // PK receive time. The branches are checked in order. An anchor with uid <= 0 always takes
        // the first branch. A uid equal to the author, or uid <= 0 with playUrl equal to the PK
        // stream id, takes the second. A match on the PK partner's uid or stream id takes the
        // third. && binds tighter than || in each condition.
        if (isPking()) {
            if (isAnchor && uid <= 0) {
                LiveDebugUtils.showText(this, "pk拉对方流开始网络请求，计时=" + (System.currentTimeMillis() - LiveDebugUtils.INSTANCE.getPkReceiveTime()) + "毫秒");
            } else if (uid == getAuthorUid() || uid <= 0 && playUrl != null && playUrl.equals(LiveDebugUtils.INSTANCE.getPkStreamId())) {
                LiveDebugUtils.showText(this, "pk拉房主流开始网络请求，计时=" + (System.currentTimeMillis() - LiveDebugUtils.INSTANCE.getPkReceiveTime()) + "毫秒");
            } else if (pkStatus != null && pkStatus.getPkWithUid() == uid || uid <= 0 && playUrl != null && playUrl.equals(LiveDebugUtils.INSTANCE.getPkWithStreamId())) {
                LiveDebugUtils.showText(this, "pk拉对方流开始网络请求，计时=" + (System.currentTimeMillis() - LiveDebugUtils.INSTANCE.getPkReceiveTime()) + "毫秒");
            }
        }
    }


    /**
     * Builds a gift model of type 1 with its name taken from the string resource.
     */
    public GiftModel createImagicGift() {
        GiftModel model = new GiftModel();
        model.setType(1);
        model.setName(manager.getString(R.string.live_gift_imagic));
        return model;
    }

    /**
     * Returns a new empty HashSet when there is no stream manager or it reports null. Otherwise it
     * returns the set the manager gives, so callers never receive null.
     */
    public Set<Integer> getConferenceUserIds() {
        ConferenceController con = streamSdkManager;
        Set<Integer> set = con != null ? con.getConferenceUsers() : null;
        if (set == null) return new HashSet<>();
        return set;
    }

    /**
     * Returns the first entry whose mount id matches, or null when none does. An exception during
     * the scan is reported and also yields null.
     */
    public MallMountInfo.MountInfo findMountInfo(int mountId) {
        try {
            for (MallMountInfo.MountInfo lst : mountInfos) {
                if (mountId == lst.getMountId()) return lst;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.INSTANCE.report(e);
        }
        return null;
    }


    /**
     * Creates the friend dialog only once and only after view exists. The listener is set before
     * initViews. An exception is only printed; if it happens after the assignment, friendDialog
     * stays set and later calls do not retry.
     */
    public final void initFriendListHolder() {
        try {
            if (friendDialog == null && view != null) {
                friendDialog = FriendListHolderFactory.create(manager);
                friendDialog.setOnFriendListHolderAddListener(this);
                friendDialog.initViews(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the stream manager is null.
     */
    public void kickOutConferenceUser(int uid) {
        ConferenceController con = streamSdkManager;
        if (con != null) con.kickOutUserFromConference(uid);
    }
    @EventSubscribe
    public void onBluetoothStatusChanged(DLBluetoothStatus status) {
        // Only DISCONNECTED and CONNECTED change the volume type, to 0 and 2 respectively. Other
        // statuses, including null, change nothing and are just logged.
        Logger3.d(logTag, "onBluetoothStatusChange=" + (status == null ? "null" : status.getMsg()));
        if (status == DLBluetoothStatus.DISCONNECTED) {
            StreamSdkManager2 controller = streamSdkManager;
            if (controller != null) controller.setVolumeType(0);
        } else if (status == DLBluetoothStatus.CONNECTED) {
            StreamSdkManager2 controller = streamSdkManager;
            if (controller != null) controller.setVolumeType(2);
        }
    }

    /**
     * Cancels any pending check, then posts a new one 30000 ms later. Each run stops if the
     * activity is finishing. While the gift pop is showing, it posts a GiftoChangeEvent and
     * reposts itself another 30000 ms later. Once the pop is hidden, it stops rescheduling.
     */
    public void scheduleGiftPopCheck() {
        try {
            if (delayedRunnable2 != null) {
                manager.removeCallbacks(delayedRunnable2);
                delayedRunnable2 = null;
            }
            delayedRunnable2 = new Runnable() {
                @Override
                public void run() {
                    if (getManagerOf(DataCenter.this).getContext().isFinishing()) return;

                    if (liveMsgHolder != null && liveMsgHolder.getGiftHolder() != null && liveMsgHolder.getGiftHolder().isPopShow()) {
                        EventBusHelper.post(new GiftoChangeEvent());
                        getPostManagerOf(DataCenter.this).postDelayed(this, 30000);
                    }
                }
            };
            manager.postDelayed(delayedRunnable2, 30000);
        } catch (Exception e) {
            Logger3.logException(e);
        }
    }

    /**
     * setOrientation(4) is called only when canUseLandscape returns true.
     */
    public void setLandscapeIfAllowed() {
        if (canUseLandscape())
            setOrientation(4);
    }

    /**
     * Returns the seat manager's index for uid in a multi-live room, and 0 in any other room.
     */
    @Override
    public int getConferenceUserIndex(int uid) {
        if (RoomInfoManager.INSTANCE.isMultiLiveRoom()) {
            return getSeatManager().getUserIndexById(uid);
        }
        return 0;
    }
    /**
     * Returns Configuration.orientation as-is unless it is landscape. In that case it is remapped
     * by comparing screen width to height: a 1920x1080 screen gives SCREEN_ORIENTATION_LANDSCAPE
     * (0), otherwise SCREEN_ORIENTATION_PORTRAIT (1). A portrait configuration returns
     * ORIENTATION_PORTRAIT, which is also 1.
     */
    public int getScreenOrientation() {
        int result = manager.getContext().getResources().getConfiguration().orientation;
        if (result == Configuration.ORIENTATION_LANDSCAPE) {
            if (RtlUtils.getScreenWidth(manager.getContext()) > RtlUtils.getScreenHeight(manager.getContext())) {
                result = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            } else {
                result = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
        }
        return result;
    }
    /**
     * Unlike findMountInfo, it keeps scanning, so the last matching entry wins. Only when no entry
     * matches and uid is the current user's does it fall back to that user's own mount. For
     * example, an unknown mount id for another user returns null.
     */
    public MallMountInfo.MountInfo findMountInfoByUid(long uid, int mountId) {
        MallMountInfo.MountInfo mall = null;
        try {
            for (MallMountInfo.MountInfo lst : mountInfos) {
                if (mountId == lst.getMountId()) {
                    mall = lst;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.INSTANCE.report(e);
        }

        if (mall == null) {
            if (uid == CurrentUserManager.getUid()) {
                if (CurrentUserManager.getUser() != null) {
                    mall = CurrentUserManager.getUser().getMountInfo();
                }
            }
        }
        return mall;
    }

    /**
     * A server value of 1 switches the sound off, because each field stores the inverse. A viewer
     * gets a 4072 tip only on the change from allowed to off. For example, {"anchorGiftVoice":1}
     * while anchorGiftVoice is true sends the tip, sets the field to false and later sets
     * LiveUtils.giftVoiceEnabled to false. A missing key leaves its field unchanged.
     */
    public void handleSoundSwitchJson(LiveMsgModel msg, String dataList) {
        Logger3.d("LiveRoomSoundSwitch", "liveRoomSoundSwitchUpdate json " + dataList);
        if (!TextUtils.isEmpty(dataList)) {
            JsonObject personalImageInfo = JsonParser.parseString(dataList).getAsJsonObject();

            if (personalImageInfo.has("anchorMountVoice")) {
                boolean anchorMountVoiceSwitch = personalImageInfo.get("anchorMountVoice").getAsInt() == 1;
                if (anchorMountVoiceSwitch && anchorMountVoice && !isAnchor) {
                    String tips = getString(R.string.live_mount_sound_close);
                    sendMessageObj(4072, tips);
                }
                anchorMountVoice = !anchorMountVoiceSwitch;
            }

            if (personalImageInfo.has("anchorGiftVoice")) {
                boolean anchorGiftVoiceSwitch = personalImageInfo.get("anchorGiftVoice").getAsInt() == 1;
                if (anchorGiftVoiceSwitch && anchorGiftVoice && !isAnchor) {
                    String tips = getString(R.string.live_gift_sound_close);
                    sendMessageObj(4072, tips);
                }
                anchorGiftVoice = !anchorGiftVoiceSwitch;
            }

            // The anchor copies the room flags straight into LiveUtils. A viewer, where the anchor
            // allows a sound, gets it only if the viewer's own setting is 0; where the anchor
            // disallows it, the flag is false. If the viewer's settings model is null, the
            // LiveUtils flag keeps its previous value.
            if (isAnchor) {
                LiveUtils.mountVoiceEnabled = anchorMountVoice;
                LiveUtils.giftVoiceEnabled = anchorGiftVoice;
            } else {
                if (anchorMountVoice) {
                    ProfileSettingsModel userSetModel = CurrentUserManager.getUser().getProfileSettingsModel();
                    if (userSetModel != null) {
                        LiveUtils.mountVoiceEnabled = userSetModel.getUserMountVoice() == 0;
                    }
                } else {
                    LiveUtils.mountVoiceEnabled = false;
                }
                if (anchorGiftVoice) {
                    ProfileSettingsModel userSetModel = CurrentUserManager.getUser().getProfileSettingsModel();
                    if (userSetModel != null) {
                        LiveUtils.giftVoiceEnabled = userSetModel.getUserGiftVoice() == 0;
                    }
                } else {
                    LiveUtils.giftVoiceEnabled = false;
                }
            }
        }
    }

    /**
     * Creates the GPT bubble holder once, binds it to view and registers it. Later calls do
     * nothing.
     */
    public final void initGptBubble() {
        if (gptBubbleHolder == null) {
            gptBubbleHolder = new LiveGPTResultBubbleHolder(manager);
            gptBubbleHolder.initViews(view);
            registerHolder(gptBubbleHolder);
        }
    }

    /**
     * pos, not uid, is what the stream manager's kick receives. The stream kick happens before the
     * seat manager, which gets both pos and uid and is skipped when it is null.
     */
    public void kickOutUserNow(int pos, long uid) {
        Logger3.d("LiveMultiLiveHolder", "kickOutUserNow uid " + pos + " ,cid = " + uid);
        EventTracker.onEvent("chatroom_videochat_host_end");
        kickOutConferenceUser(pos);
        if (getSeatManager() != null) {
            getSeatManager().kickOutUser(pos, uid);
        }
    }
    /**
     * Dialogs are refreshed and closed first: the active dialog, then the guardian dialog, then
     * any fans-group dialog via the event. Without bill info the method returns there, so the coin
     * total, diamonds and message holder are left untouched. Any exception is logged and reported.
     */
    public void onBuyGuardianResponse(GuardianBuyResponse response) {
        try {
            flag = true;
            if (getActiveDialog() != null) {
                getActiveDialog().refresh();
                getActiveDialog().dismiss();
            }

            if (guardianDialog != null) {
                guardianDialog.buyGuardianResponse(response);
                guardianDialog.dismiss();
            }

            EventBusHelper.post(new FansGroupDialogCloseEvent());
            if (response.getBillInfo() == null) {
                return;
            }
            topHolder.setTotalCoinsNum(response.getBillInfo().getHostAccBill(), "onBuyGuardian");
            liveMsgHolder.giftHolder.updateDiamond(response.getBillInfo().getDiamond(), "BaseLiveDC_BuyGuardianResponse");

            liveMsgHolder.getMessageHolder().onBuyGuardianResponse(response);
            Logger3.log("Diamond be bound up with\uff1aonBuyGuardianResponse response= " + response);
        } catch (Exception e) {
            Logger3.d("BaseLiveDC", "onBuyGuardianResponse" + e);
            CrashReport.INSTANCE.report(e);
        }
    }

}
