/*
 * Base controller for a live room screen that keeps the room's shared state in public fields (view
 * holders, the stream SDK manager, open dialogs, pending gift and download lists) and turns server
 * responses and pushed multi-live messages into chat-list entries, dialogs or view updates. Most
 * work is handed to `manager`, either as numbered messages through `sendMessage`/`obtainMessage`
 * or as runnables through `post`. Those calls only queue the work; whatever handles those message
 * numbers runs it later. Holder fields are filled from outside and are mostly null-checked before
 * use. Ending a PK needs `streamSdkManager`, `streamParams` and `glSurfaceView` to be set
 * beforehand, and `getRoomId()` is compared against incoming room ids to drop replies meant for a
 * room the user has already left.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.collection.LongSparseArray;
import com.ixdevex.garuda.chatroom.proto.ConnectorSystem;
import com.ixdevex.garuda.chatroom.proto.ConnectorUser;
import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.pplive.stream.StreamParamsModel;
import com.ixdevex.pplive.stream.conference.SdkParams;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.dc.holder.LiveBottomHolder;
import com.ixdevex.uplive.live.dc.holder.LiveDreamGiftHolder;
import com.ixdevex.uplive.live.dc.holder.LiveTopHolder;
import com.ixdevex.uplive.live.game.live.HalfScreenGameHolder;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.GoldGiftModel;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.LoudSpeakConfigResponse;
import com.ixdevex.uplive.live.model.MultiPkResponse;
import com.ixdevex.uplive.live.model.RoomModel;
import com.ixdevex.uplive.live.model.RoomUserListResponse;
import com.ixdevex.uplive.live.model.json.AnniversaryTakeResult;
import com.ixdevex.uplive.live.multipk.LiveMultiPkHolder;
import com.ixdevex.uplive.live.stream.IStreamSdkManagerInterface;
import com.ixdevex.uplive.live.stream.StreamConfigModel;
import com.ixdevex.uplive.live.utils.BindMobileRightUtils;
import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.model.db.BindMobileSwitchModel;
import com.ixdevex.uplive.model.db.LiveListModel;
import com.ixdevex.uplive.model.json.TreasureInfo;
import com.ixdevex.uplive.proto.RedpacketNormalTake;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.utils.CrashReport;
import com.ixdevex.uplive.utils.RtlUtils;
import com.ixdevex.uplive.utils.download.Task;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.Iterator;
import java.util.List;

public abstract class DataCenter extends BaseController implements LiveRoomCallback, LiveSessionListener, GiftPanelListener, PkStateListener, ExchangeListener, RoomLifecycleListener, ConferenceListener, ShareListener, LiveEventListener {

    public boolean gptHandling;
    public boolean isMessageHandled;

    /**
     * Despite its name, this holds the last screen orientation seen by onOrientationChanged, so it
     * can tell a real rotation from a repeated configuration callback.
     */
    public int giftCount;
    public StreamParamsModel streamParams;

    public LiveTopHolder topHolder;
    public boolean audioInputAllowed;
    public boolean cameraFlag;
    public boolean isAudioMixing;
    public boolean flag;
    /**
     * Only read or written by subclasses; nothing in this class touches it.
     */
    public AlertDialog alertDialog2;
    /**
     * Only set by showReconnectAlert, and its null check there keeps a second reconnect dialog
     * from opening while one is already held here.
     */
    public Dialog dialogOther;
    public LiveBottomHolder liveMsgHolder;

    /**
     * The delay in milliseconds depends on the new-user flag and the room kind. For example, a
     * user with flag 1 in a room that is not a live house gets 5 * 60 * 1000 = 300000 ms. Any
     * other flag gets 60000 ms, and both cases become 3600000 ms in a live house.
     */
    public long getNewUserDelay(Constant.UserInfo newUserInfo) {
        long delay;
        if (newUserInfo.getNewUserFlag() == 1) {
            delay = isLiveHouse() ? 60 * 60 * 1000L : 5 * 60 * 1000L;
            return delay;
        }
        delay = isLiveHouse() ? 60 * 60 * 1000L : 60 * 1000L;
        return delay;
    }

    public void onMatchCancel(ResponseBaseModel obj) {
        // The PK type selector is told about every cancel reply first, even a null or failed one,
        // so it can update its own view.
        getPkTypeSelectHolder().onMatchCancelResponse(obj);
        if (obj != null) {
            // Match state is cleared and the match views refreshed only after a successful cancel.
            // On failure the current match stays as it is.
            if (obj.getCode() == ResultResponse.Code.SC_SUCCESS) {
                isMessageHandled = false;
                clearMatchState();
                refreshMatchViews();
            }
        }
    }

    /**
     * The message payload must be a UserAiResponse; any other payload type throws
     * ClassCastException here. The bubble text joins the current formatted time, the reply content
     * and the original content.
     */
    private void onLiveGptMessage(LiveMsgModel msgModel) {
        String currentTime = TimeFormatter.formatTime(System.currentTimeMillis());
        String tip = currentTime + " LiveGpt.收到消息:" + ((ConnectorUser.UserAiResponse) msgModel.getMessage()).getReContent() + " \n原消息：" + ((ConnectorUser.UserAiResponse) msgModel.getMessage()).getOriginContent();
        showGptMessage(tip, "handleMsgGPTAL", 0, null);
    }

    public MessageBridge messageBridge;
    public LiveSubHolder gameMessageHolder;

    /**
     * Runs only for a user with no mobile number but a known country code. It adds the
     * live-room-message right flag to the per-country BindMobileSwitchModel row and then makes
     * that row the current switch model.
     */
    private void saveLiveRoomMessageRight() {
        // The country code is the DAO key, so every later lookup depends on it being non-empty.
        if (TextUtils.isEmpty(CurrentUserManager.getMobile()) && !TextUtils.isEmpty(CurrentUserManager.getCountryCode())) {
            BindMobileSwitchModelDao modelDao = DatabaseManager.getDaoSession(manager.getContext()).getBindMobileSwitchModelDao();
            BindMobileSwitchModel switchModel = modelDao.load(CurrentUserManager.getCountryCode());
            // No row yet for this country: the new row's actions array holds just this one flag.
            if (switchModel == null) {
                switchModel = new BindMobileSwitchModel();
                switchModel.setCountryCode(CurrentUserManager.getCountryCode());
                JsonArray jsonArray = new JsonArray();
                jsonArray.add(BindMobileRightUtils.BindMobileRight.LIVE_ROOM_MESSAGE.getRightFlag());
                switchModel.setActions(jsonArray.toString());
                modelDao.insertOrReplaceInTx(switchModel);
            } else {
                boolean contain = false;
                if (!TextUtils.isEmpty(switchModel.getActions())) {
                    // The check searches the raw JSON text for the flag as a substring, not the
                    // parsed array elements.
                    contain = switchModel.getActions().contains(BindMobileRightUtils.BindMobileRight.LIVE_ROOM_MESSAGE.getRightFlag());
                }
                if (!contain) {
                    JsonArray jsonArray = null;
                    String bindMobileRight = switchModel.getActions();
                    if (TextUtils.isEmpty(bindMobileRight)) {
                        jsonArray = new JsonArray();
                    } else {
                        // Existing actions are parsed as a JSON array and the flag is appended. If
                        // the stored text is not an array, getAsJsonArray throws, and nothing in
                        // this method catches it.
                        jsonArray = new JsonParser().parse(bindMobileRight).getAsJsonArray();
                    }
                    jsonArray.add(BindMobileRightUtils.BindMobileRight.LIVE_ROOM_MESSAGE.getRightFlag());
                    switchModel.setActions(jsonArray.toString());
                    modelDao.update(switchModel);
                }
            }
            // Runs on both paths, so the in-memory switch model always matches what was just
            // written.
            CurrentUserManager.setBindMobileSwitch(switchModel);
        }
    }


    public TextView hintView;

    private void onOrientationChanged(Configuration configuration) {
        // A change is applied only when the orientation really differs. The room-wide orientation
        // is recorded before updateLayout(false) so the relayout can read the new value.
        if (giftCount != configuration.orientation) {
            giftCount = configuration.orientation;
            RoomInfoManager.INSTANCE.setOrientation(configuration.orientation);
            updateLayout(false);
        }
    }

    public TreasureInfo treasureInfo;

    public TipBubbleFactory hintHolder;

    /**
     * Moves to the chosen room first, then clears the item's saved flag. The flag is cleared only
     * when the item has a key.
     */
    private void onHintConfirmed(LiveListModel item, DialogInterface dialogInterface, int i) {
        jumpToAnotherRoom(item);
        if (!TextUtils.isEmpty(item.getKey())) {
            CurrentUserManager.saveFlag(item.getKey(), false);
        }
    }

    public SharedPreferences preferences;

    /**
     * Sets up preferences, mute state and the message bridge for a new room.
     */
    private void initLiveState(LiveManager manager) {
        // Preferences come from the "liveHint" store and are passed to the hint holder only if
        // that holder already exists.
        preferences = CurrentUserManager.getPreferences("liveHint");
        // If shouldMute throws, the error is only printed, so the rest of setup still runs. In
        // that case cameraFlag keeps its earlier value.
        try {
            cameraFlag = LiveUtils.shouldMute(manager.context);
            if (cameraFlag) {
                setStreamMuted(cameraFlag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (hintHolder != null) {
            hintHolder.setPreferences(preferences);
        }
        // Room state and red packet info are not set up when the activity is already finishing.
        if (!manager.context.isFinishing()) {
            messageBridge = new MessageBridge(AppContextProvider.get());
            initRoomState();
            initRedpacInfo();
        }
    }

    /**
     * The finish request goes out as message 4502 for a permanent live room and as 1002 otherwise.
     * The listener's arguments are ignored.
     */
    private void onFinishLiveClick(DialogInterface dialogInterface, int i) {
        if (RoomInfoManager.INSTANCE.isPermanentLive()) {
            manager.sendEmptyMessage(4502);
        } else {
            manager.sendEmptyMessage(1002);
        }
    }

    public LiveDreamGiftHolder dreamGiftHolder;

    public List<DelayPlayGiftInfo> delayGiftList;

    /**
     * Removes the first entry that is the same object as info; entries that are only equal are
     * kept.
     */
    public final void removeCallback(DelayPlayGiftInfo info) {
        try {
            if (RtlUtils.isNotEmpty(delayGiftList)) {
                for (DelayPlayGiftInfo it : delayGiftList) {
                    if (it == info) {
                        // The break is required: changing the list inside a for-each would make
                        // the next iteration throw ConcurrentModificationException. Only one
                        // matching entry is ever removed per call.
                        delayGiftList.remove(it);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.INSTANCE.report(e);
        }
    }

    /**
     * Opens the reconnect prompt only if no such dialog is held, the controller is not destroyed
     * and the context is alive and not finishing. The two listeners are passed in the same order
     * as the two button label ids.
     */
    private void showReconnectAlert() {
        if (dialogOther == null && !isDestroyed && manager.getContext() != null && !manager.getContext().isFinishing()) {
            dialogOther = manager.showAlert(0, R.string.stream_reconnect_alert, R.string.continue_reconnect,
                    R.string.finish_live, (dialogInterface, which) -> onDialogNoopAlt(dialogInterface, which),
                    (dialogInterface, which) -> onLeaveConfirm(dialogInterface, which));
        }
    }

    public LongSparseArray<GoldGiftModel> goldGiftModels;

    public List<Task> downloadTasks;


    /**
     * 删除task
     *
     * @param tag  哪调用的
     */
    public final void deleteTask(Task task, String tag) {
        try {
            if (downloadTasks != null) {
                Iterator<Task> iterator = downloadTasks.iterator();
                while (iterator.hasNext()) {
                    Task it = iterator.next();
                    if (it == task) {
                        // The listener is detached before removal so the removed task no longer
                        // calls back into its old listener.
                        it.setListener(null);
                        // Removing through the iterator lets the loop keep going after a removal
                        // without ConcurrentModificationException.
                        iterator.remove();
                        Logger3.d(logTag, "deleteTask task url = " + task.getUrl() + " , form " + tag);
                    }
                }
            }
        } catch (Exception e) {
            // Errors are only reported, so callers never see an exception from here.
            CrashReport.INSTANCE.report(e);
        }
    }

    /**
     * Returns null when there is no Unity game holder, so callers must null-check the result.
     */
    public HalfScreenGameHolder getHalfScreenGameHolder2() {
        if (getUnityGameHolder() != null) {
            return getUnityGameHolder().getHalfScreenGameHolder();
        }
        return null;
    }

    /**
     * Shows a chat line for a reply to an audio or video invitation. Both "voiceFlag" and
     * "videoFlag" must be in the content; if one is missing, get returns null and the resulting
     * exception is only logged. The line is shown only when "status" is present.
     */
    public void handleVideoControlNotify(LiveMsgModel liveMsgModel, ConnectorSystem.MultiliveMsg multiliveMsg) {
        try {
            Constant.UserInfo userInfo = liveMsgModel.getUserInfo();
            Constant.UserInfo rUserinfo = multiliveMsg.getUserInfo();
            if (!TextUtils.isEmpty(multiliveMsg.getContent()) && userInfo != null) {
                JsonObject jsonObject = JsonParser.parseString(multiliveMsg.getContent()).getAsJsonObject();
                int voiceFlag = jsonObject.get("voiceFlag").getAsInt();
                int videoFlag = jsonObject.get("videoFlag").getAsInt();
                String msgHint = "";
                if (jsonObject.has("status")) {
                    int status = jsonObject.get("status").getAsInt();
                    // Status 1 means accepted and any other value means refused; videoFlag above 0
                    // picks the video text. For example, status 1 with videoFlag 0 uses the audio
                    // room invitation-received text with the sender's name, then the receiver's
                    // name.
                    if (status == 1) {
                        if (videoFlag > 0) {
                            msgHint = StringFormatter2.format(manager.getString(R.string.multi_video_open_invite_accept), userInfo.getUserName(), rUserinfo.getUserName());
                        } else {
                            msgHint = StringFormatter2.format(manager.getString(R.string.uplive_audioroom_invitation_receive_830), userInfo.getUserName(), rUserinfo.getUserName());
                        }
                    } else {
                        if (videoFlag > 0) {
                            msgHint = StringFormatter2.format(manager.getString(R.string.multi_video_open_invite_refuse), userInfo.getUserName(), rUserinfo.getUserName());
                        } else {
                            msgHint = StringFormatter2.format(manager.getString(R.string.uplive_audioroom_invitation_reject_830), userInfo.getUserName(), rUserinfo.getUserName());
                        }
                    }
                    // The entry is turned into a plain purple system line: no icons, no bubble,
                    // and the whole text treated as message content.
                    liveMsgModel.setShowIcons(false);
                    liveMsgModel.setUserMsgContentAsAllMsg(true);
                    liveMsgModel.setShowBubble(false);
                    // Either style switch picks the new purple template. The hint is inserted into
                    // that template, and the same resource id is stored as the text id.
                    if (LiveUtils.isNewMsgStyle() || LiveUtils.newMsgStyleEnabled) {
                        liveMsgModel.setTextId(LiveMsgModel.MSG_PURPLE_ALL_NEW);
                        liveMsgModel.setMsgContent(StringFormatter2.format(manager.getString(LiveMsgModel.MSG_PURPLE_ALL_NEW), msgHint));
                    } else {
                        liveMsgModel.setTextId(LiveMsgModel.MSG_PURPLE_ALL);
                        liveMsgModel.setMsgContent(StringFormatter2.format(manager.getString(LiveMsgModel.MSG_PURPLE_ALL), msgHint));
                    }
                    liveMsgModel.setNewViewType(1);
                    liveMsgHolder.handleLiveMessage(liveMsgModel);
                    Logger3.d(logTag, "handelMultiMsgNotifyVideoControl msgHint = " + msgHint);
                }
            }
        } catch (Exception ex) {
            Logger3.logError(ex);
            Logger3.d(logTag, "handelMultiMsgNotifyVideoControl error = " + ex.getMessage());
        }

    }

    /**
     * Turns a pushed multi-live notice into a purple system line in the chat list, based on the
     * "type" field in the JSON content.
     */
    public void handleMultiMsgNotify(LiveMsgModel liveMsgModel, ConnectorSystem.MultiliveMsg multiliveMsg) {
        try {
            if (!TextUtils.isEmpty(multiliveMsg.getContent())) {
                Logger3.d(logTag, "handelMultiMsgNotify content " + multiliveMsg.getContent() + " msgid = " + liveMsgModel.getMsgId() + " , getUserInfo = " + liveMsgModel.getUserInfo() + " rUserinfo = " + multiliveMsg.getUserInfo());
                JsonObject jsonObject = JsonParser.parseString(multiliveMsg.getContent()).getAsJsonObject();
                String msgHint = null;
                Constant.UserInfo userInfo = liveMsgModel.getUserInfo();
                Constant.UserInfo rUserinfo = multiliveMsg.getUserInfo();
                if (jsonObject.has("type") && userInfo != null) {
                    // A notice whose sender and target have the same uid is dropped without
                    // showing anything.
                    if (userInfo.getUId() == rUserinfo.getUId()) {
                        return;
                    }
                    int type = jsonObject.get("type").getAsInt();
                    switch (type) {

                        case 1:
                            msgHint = StringFormatter2.format(manager.getString(R.string.multi_notity_invite), userInfo.getUserName(), rUserinfo.getUserName());
                            break;
                        case 2:
                            // Type 2 passes the target's name before the sender's name, the
                            // reverse of the other types.
                            msgHint = StringFormatter2.format(manager.getString(R.string.multi_notify_reject_by_user), rUserinfo.getUserName(), userInfo.getUserName());
                            break;
                        case 3:
                            msgHint = StringFormatter2.format(manager.getString(R.string.multi_notity_kickout), userInfo.getUserName(), rUserinfo.getUserName());
                            break;
                        case 4:
                            int audio = 0;
                            if (jsonObject.has("voiceFlag")) {
                                audio = jsonObject.get("voiceFlag").getAsInt();
                            }
                            int video = 0;
                            if (jsonObject.has("videoFlag")) {
                                video = jsonObject.get("videoFlag").getAsInt();
                            }
                            // Video takes priority over audio. videoFlag 1 ends the method
                            // silently, while any other positive value gives the video-closed
                            // text. With no video flag, voiceFlag 1 gives mic-open and another
                            // positive value gives mic-closed. Both flags at 0 leave the hint
                            // null, so nothing is shown.
                            if (video > 0) {
                                if (video == 1) {
                                    return;
                                } else {
                                    msgHint = StringFormatter2.format(manager.getString(R.string.multi_notify_video_close), userInfo.getUserName(), rUserinfo.getUserName());
                                }
                            } else if (audio > 0) {
                                if (audio == 1) {
                                    msgHint = StringFormatter2.format(manager.getString(R.string.multi_notify_mic_open), userInfo.getUserName(), rUserinfo.getUserName());
                                } else {
                                    msgHint = StringFormatter2.format(manager.getString(R.string.multi_notify_mic_close), userInfo.getUserName(), rUserinfo.getUserName());
                                }
                            }
                            break;
                        case 5:
                            msgHint = StringFormatter2.format(manager.getString(R.string.multi_notify_delete_wait), userInfo.getUserName(), rUserinfo.getUserName());
                            break;
                    }
                    // Unknown types and the empty case-4 outcome leave msgHint null, and this
                    // check then skips the message.
                    if (!TextUtils.isEmpty(msgHint)) {
                        liveMsgModel.setShowIcons(false);
                        liveMsgModel.setUserMsgContentAsAllMsg(true);
                        liveMsgModel.setShowBubble(false);
                        if (LiveUtils.isNewMsgStyle() || LiveUtils.newMsgStyleEnabled) {
                            liveMsgModel.setTextId(LiveMsgModel.MSG_PURPLE_ALL_NEW);
                            liveMsgModel.setMsgContent(StringFormatter2.format(manager.getString(LiveMsgModel.MSG_PURPLE_ALL_NEW), msgHint));
                        } else {
                            liveMsgModel.setTextId(LiveMsgModel.MSG_PURPLE_ALL);
                            liveMsgModel.setMsgContent(StringFormatter2.format(manager.getString(LiveMsgModel.MSG_PURPLE_ALL), msgHint));
                        }
                        liveMsgModel.setNewViewType(1);
                        liveMsgHolder.handleLiveMessage(liveMsgModel);
                        Logger3.d(logTag, "handelMultiMsgNotify msgHint = " + msgHint);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger3.d(logTag, "handelMultiMsgNotify error = " + e.getMessage());
        }
    }
    /**
     * The loudspeaker config is ignored if the message holder isn't ready yet.
     */
    public void onLoudSpeakConfig(LoudSpeakConfigResponse response) {
        if (liveMsgHolder != null) {
            liveMsgHolder.dispatchLoudSpeakConfig(response);
        }
    }

    public boolean isAsyncPkPlaying;

    /**
     * Sets gptHandling, then tells each ready holder that the top area has finished setting up.
     * Unlike the others, the GPT result bubble is called without a null check.
     */
    public void notifyTopInitFinish() {
        gptHandling = true;
        if (liveMsgHolder != null) {
            liveMsgHolder.onTopInitFinish();
        }
        if (gameMessageHolder != null) {
            gameMessageHolder.onTopInitFinish();
        }
        if (dreamGiftHolder != null) {
            dreamGiftHolder.onTopInitFinish();
        }
        if (getSeatManager() != null) {
            getSeatManager().onTopInitFinish();
        }
        getGptResultBubble().onTopInitFinish();
    }

    /**
     * Does nothing when there is no manager. Otherwise the object is queued as the message's obj
     * under the given key.
     */
    public void sendMessageObj(int key, Object obj) {
        if (manager != null) {
            manager.sendMessage(manager.obtainMessage(key, obj));
        }
    }

    /**
     * Ends PK streaming. If the SDK manager, the PK SDK params or streamParams is missing, it only
     * logs and returns, with no mute or role change.
     */
    public void stopPKStreaming() {
        if (streamSdkManager == null) {
            Logger3.d("conference", "stopPKStreaming conference = null");
            return;
        }
        SdkParams currentSdkParams = streamSdkManager.getSdkParams();
        SdkParams pkSdkParams = streamSdkManager.getPkSdkParams();
        if (pkSdkParams == null) {
            Logger3.d("conference", "stopPKStreaming pkSdkParams = null");
            return;
        }
        if (streamParams == null) {
            Logger3.d("conference", "stopPKStreaming streamData = null");
            return;
        }
        Logger3.d("conference", "stopPKStreaming pkSdkParams " + pkSdkParams + " ,roomId = " + getRoomId());
        Logger3.d("conference", "stopPKStreaming pk channel name" + pkSdkParams.getChannelName() + " current channel name" + (currentSdkParams != null ? currentSdkParams.getChannelName() : ""));
        // When the author is watching as an audience member, the restart with the current params
        // is posted to run later, while mute and role are updated right away on this path.
        if (RoomInfoManager.INSTANCE.isAuthorAsAudience()) {
            manager.post(() -> {
                restartPkStreaming(currentSdkParams);
            });
            streamSdkManager.mute(getMediaStateManager().isVoiceSwitch());
            updateStreamRole(0, null);
            return;
        }
        Class mAudioRoleOld = null;
        if (currentSdkParams != null) {
            // The old live type is resolved only when current params exist; otherwise
            // mAudioRoleOld stays null.
            mAudioRoleOld = LiveTypeResolver.resolve(currentSdkParams.getLiveType());
        }
        Class mAudioRoleNew = LiveTypeResolver.resolve(pkSdkParams.getLiveType());
        Logger3.d("conference", "stopPKStreaming currentLiveType = " + mAudioRoleOld + " ,pkLiveType = " + mAudioRoleNew);
        // With no current params, or when both live types resolve to the same class, the PK is
        // stopped in place and the local user is rejoined on glSurfaceView. Otherwise a full
        // stream switch to the current params is posted.
        if (currentSdkParams == null || mAudioRoleOld == mAudioRoleNew) {
            try {
                if (streamSdkManager != null) {
                    streamSdkManager.stopPK();
                } else {
                    Logger3.d("conference", "stopPKStreaming conference is NULl 数据异常");
                }
            } catch (Exception e) {
                CrashReport.INSTANCE.report(e);
            }
            onUserJoin((int) CurrentUserManager.getUid(), glSurfaceView);
            Logger3.d("conference", "stopPKStreaming onUserJoin");
        } else {
            Logger3.d("conference", "stopPKStreaming startStreaming");
            manager.post(() -> {
                switchSdkStream(currentSdkParams);
            });
        }
        // Runs on both non-audience paths: mute follows the voice switch, and the stream role is
        // reset with updateStreamRole(0, null).
        streamSdkManager.mute(getMediaStateManager().isVoiceSwitch());
        updateStreamRole(0, null);
    }

    /**
     * Sends message 3013 with arguments 1, 1 unless a multi-PK or connection is running without
     * async PK playback. In that case it sends 3010 instead, and only if no 3010 is already
     * queued, so repeated calls don't stack copies.
     */
    private void notifyPkState(long roomId, String msgHint) {

        if (RoomInfoManager.INSTANCE.isMultiPkOrConnecting()) {
            if (isAsyncPkPlaying) {
                manager.sendMessage(manager.obtainMessage(3013, 1, 1));
            } else {
                if (!manager.hasMessages(3010)) {
                    manager.sendMessage(manager.obtainMessage(3010, 1, 1));
                }
            }
        } else {
            manager.sendMessage(manager.obtainMessage(3013, 1, 1));
        }
    }

    /**
     * Builds the take result from the response's gift id, count, gift type and expiry. The text
     * hint is then posted so it shows on the manager's thread.
     */
    private void onRedPackTake(RedpacketNormalTake.Response message) {
        AnniversaryTakeResult anniversaryTakeResult = new AnniversaryTakeResult(message.getGiftId(), message.getNum(), message.getGiftType(), message.getExpireTime());
        Logger3.log("onRedPackTakeResponse parse anniversaryTakeResult: " + anniversaryTakeResult);
        String msg = getAnniversaryTakeMessage(anniversaryTakeResult);
        manager.post(new RedPackHintTask(this, msg));
    }

    /**
     * Every path that is not a usable PK status ends the connection state. The state is read
     * before onConnectingEnd so the check reflects how things stood before that call.
     * onLianMaiStop runs only if that earlier state was not multi-PK or connecting.
     */
    private void handleMultiPkInfo(String from, MultiPkResponse response) {
        Logger3.d(logTag, "getMultiPkInfo response multiPkHolder " + multiPkHolder + "tag = " + from + response + " isMultiPkOrConnecting=" + RoomInfoManager.INSTANCE.isMultiPkOrConnecting());
        if (multiPkHolder != null && response != null && response.code == ResultResponse.Code.SC_SUCCESS) {
            if (response.getPkStatus() != null) {
                // Period 0 is handled the same as a missing PK status.
                if (response.getPkStatus().getPeriod() == 0) {
                    boolean bconnect = RoomInfoManager.INSTANCE.isMultiPkOrConnecting();
                    RoomInfoManager.INSTANCE.getMultiPk().onConnectingEnd();
                    if (!bconnect) {
                        multiPkHolder.onLianMaiStop();
                    }

                } else {
                    int pkModel = response.getPkStatus().getPkModel();
                    switch (pkModel) {
                        // Only PK model 1 is processed, and the holder is updated only after the
                        // room's multi-PK state accepts the response. Any other model shows the
                        // low-version alert.
                        case 1:
                            if (RoomInfoManager.INSTANCE.getMultiPk().pkInfoSuccess(response)) {
                                multiPkHolder.onMultiPkInfoResponse(response);
                            }
                            break;
                        default:
                            manager.showAlert(R.string.uplive_newtype_gamelive_lowversion_toast_840);
                            break;
                    }
                }

            } else {
                boolean bconnect = RoomInfoManager.INSTANCE.isMultiPkOrConnecting();
                RoomInfoManager.INSTANCE.getMultiPk().onConnectingEnd();
                if (!bconnect) {
                    multiPkHolder.onLianMaiStop();
                }
            }
        } else {
            boolean bconnect = RoomInfoManager.INSTANCE.isMultiPkOrConnecting();
            RoomInfoManager.INSTANCE.getMultiPk().onConnectingEnd();
            // This path can run with a null holder, so it is checked here as well.
            if (!bconnect && multiPkHolder != null) {
                multiPkHolder.onLianMaiStop();
            }
        }


    }

    public LiveMultiPkHolder multiPkHolder;

    /**
     * 展示二次提醒上墙
     */
    private void showSecondReminder(long msgRoomId, String text) {
        // The reminder is shown only if it belongs to the room currently open. Reminders for a
        // room already left are only logged.
        if (msgRoomId == getRoomId()) {
            getLiveActionHolder().getMessageHolder().showReminder(text);
        } else {
            Logger3.d(logTag, "二次提醒已切换房间，忽略。msgRoomId=" + msgRoomId + "，getRoomId=" + getRoomId());
        }
    }

    /**
     * 展示3次提醒上墙
     */
    private void showThirdReminder(long msgRoomId, String text) {
        // Same room check as showSecondReminder: reminders for another room are logged and
        // dropped.
        if (msgRoomId == getRoomId()) {
            getLiveActionHolder().getMessageHolder().showReminder(text);
        } else {
            Logger3.d(logTag, "三次提醒已切换房间，忽略。msgRoomId=" + msgRoomId + "，getRoomId=" + getRoomId());
        }
    }

    public long currentRoomId;

    public RoomModel roomModel;

    /**
     * Applies a successful top user list reply to the top bar.
     */
    public void onTopUserListResponse(RoomUserListResponse response) {
        if (response != null && ResultResponse.Code.SC_SUCCESS == response.getCode()) {
            // Replies for another room are dropped. If getRequest() itself is null, the fromType
            // read below still calls it.
            if (response.getRequest() != null && response.getRequest().getRequest() != null
                    && response.getRequest().getRequest().getRoomId() != getRoomId()) {
                return;
            }
            // fromType 0 fills the top avatar row, using the room owner's uid, or 0 when no room
            // model is set. fromType 1 goes to the audience list. The online count is updated
            // either way.
            if (response.getRequest().getFromType() == 0) {
                RoomModel model = roomModel;
                List<Constant.UserInfo> userInfos = response.getUserInfos(model != null ? model.getUid() : 0L);
                Logger3.d("room_modify", "onTopUserListResponse size " + (userInfos != null ? userInfos.size() : 0));
                topHolder.setUsers(userInfos);
                topHolder.onTopUserResponse();
            } else if (response.getRequest().getFromType() == 1) {
                topHolder.getAudienceHolder().onUserListResponse(response);
            }
            topHolder.setOnlineNum(response.getPeoples(), "onTopUserListResponse");
        }
    }

    /**
     * Outside avatar live rooms, the timeout calls showOrHide with the opposite of
     * audioInputAllowed. Avatar rooms are left unchanged.
     */
    private void onDelayTimeout() {
        if (!RoomInfoManager.INSTANCE.isAvatarLiveRoom()) {
            showOrHide(!audioInputAllowed);
        }
    }

    /**
     * Checked by showReconnectAlert so no dialog opens once the controller is destroyed.
     */
    public boolean isDestroyed;
    public StreamConfigModel streamConfig;
    /**
     * Used by stopPKStreaming to read the current and PK SDK params, stop the PK and set mute.
     */
    public IStreamSdkManagerInterface streamSdkManager;
    /**
     * The local video surface that stopPKStreaming rejoins the current user onto when a PK ends
     * without a stream switch.
     */
    public GLSurfaceView glSurfaceView;
    public String logTag;

}
