/*
 * Runs the viewer side of a live room: it reacts to being kicked out, handles co-hosting messages
 * by joining at once or asking the viewer, rebuilds state when the room changes, and handles fan
 * group task results and landscape auto-hide. Kick messages enter through handleForceOut, which
 * shows a dialog that closes itself after ten seconds through closeDialogRunnable unless a button
 * is pressed first. Co-hosting messages enter through handleMultiLiveMsg; invitations that are not
 * joined automatically go through showConferenceEntry, which picks the legacy dialog or the
 * 30-second countdown dialog. The fields flingDisabled, lianmaiAgreeDialog, liveAlertDialog and
 * isConferencing are shared between these paths and decide whether a later message is acted on or
 * dropped.
 */
package com.ixdevex.uplive.live.dc;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.ViewGroup;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import com.ixdevex.garuda.chatroom.proto.ConnectorSystem;
import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.garuda.chatroom.proto.PresenceOut;
import com.ixdevex.uplive.live.LiveDebugUtils;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.conference.LianmaiAgreeDialogFragment;
import com.ixdevex.uplive.live.dc.holder.CarouselHolder;
import com.ixdevex.uplive.live.dc.holder.LiveEndShowHolder;
import com.ixdevex.uplive.live.fansgroup.FansGroupTaskHolder;
import com.ixdevex.uplive.live.fansgroup.FansGroupTaskResponse;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.GameBannerResponse;
import com.ixdevex.uplive.live.model.ListModel;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.event.DiamondDialogEvent;
import com.ixdevex.uplive.live.model.event.LiveClearChatRoomUserEvent;
import com.ixdevex.uplive.live.player.LivePlayerDelegate;
import com.ixdevex.uplive.live.utils.LiveMethodRecorder;
import com.ixdevex.uplive.live.utils.LiveWatchTimeUtils;
import com.ixdevex.uplive.live.widget.LiveFrameLayout;
import com.ixdevex.uplive.live.widget.VerticalViewPager;
import com.ixdevex.uplive.model.db.LiveListModel;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.fans.FansGroupTaskInfo;
import com.ixdevex.uplive.utils.CrashReport;
import com.ixdevex.uplive.utils.RtlUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import unnamed.BaseHolder2;
import unnamed.LiveStreamDc;
import unnamed.LiveTypeResolver;
import unnamed.Logger3;
import unnamed.BaseLiveHolder;
import unnamed.CurrentUserManager;
import unnamed.LiveRoomCallback;
import unnamed.StringFormatter;
import unnamed.DefaultLiveHolder;
import unnamed.EventBusHelper;
import unnamed.GiftPanelListener;

public class LiveWatchDc extends LiveStreamDc implements VerticalViewPager.OnPageChangeListener, GiftPanelListener, LiveFrameLayout.OnVertiacalScrollListener {
    public static final int ONE_MINUTE_MILLIS = 60000;
    /**
     * Built lazily by getLiveHolder for everyone except the author of a permanent live room, then
     * reused for every later call.
     */
    public DefaultLiveHolder endWatchHolder;
    public CarouselHolder carouselHolder;
    /**
     * Read again from CurrentUserManager each time the countdown dialog is built, and formatted
     * into the invitation text only when the invitation is not free.
     */
    public int conferenceCost;
    /**
     * While this is non-null, showConferenceDialogWithTimer returns at once, so only one countdown
     * invitation can exist at a time.
     */
    public LianmaiAgreeDialogFragment lianmaiAgreeDialog;
    public AlertDialog conferenceDialog;
    /**
     * Cancelled before a new timer is created, so two countdowns never update or expire the same
     * dialog.
     */
    public CountDownTimer inviteCountDownTimer;
    /**
     * While this dialog is showing, further kick messages are ignored and no second dialog is
     * stacked on top of it.
     */
    public AlertDialog liveAlertDialog;
    /**
     * Set true when the invitation's freeFlag is 1, and in that case the free invitation text is
     * chosen instead of the priced one.
     */
    public boolean conferencePaid;
    public FansGroupTaskHolder fansGroupTaskHolder;
    public boolean pkFlag = false;
    /**
     * Set true once the countdown dialog is shown; while it is true, incoming invitation messages
     * are dropped.
     */
    public boolean flingDisabled = false;
    /**
     * Together with getSeatManager().isMultiLiving(), marks a viewer who is already on a seat, so
     * new invitations are ignored.
     */
    public boolean isConferencing = false;
    /**
     * Reset to false on every invitation and then taken from its gameFlag; when true, the viewer
     * joins with no prompt.
     */
    public boolean isVoiceRoom = false;
    /**
     * Posted ten seconds after the kick dialog appears. It dismisses the dialog only if the
     * activity is not finishing, then calls skipRoom(false). Both dialog buttons remove it, so it
     * runs only when the viewer presses nothing.
     */
    public Runnable closeDialogRunnable = new Runnable() {
        @Override
        public void run() {
            if (getForceOutDialog(LiveWatchDc.this) != null && !getManagerForDismiss(LiveWatchDc.this).getContext().isFinishing()) {
                getForceOutDialog(LiveWatchDc.this).dismiss();
            }
            ((LiveRoomCallback) getManagerForSkip(LiveWatchDc.this)).skipRoom(false);
        }
    };

    /**
     * 显示连麦邀请弹窗，按直播间类型选择旧版或新版弹窗
     */
    public final void showConferenceEntry(String from, Constant.UserInfo userInfo, long roomId) {
        // The order of checks matters: a GPT room shows nothing, and multi-seat, mixed-stream and
        // avatar rooms all get the legacy dialog. Only a plain single-stream room reaches the
        // countdown dialog. A null room info skips the mix check and falls through to the later
        // checks.
        RoomInfoManager roomInfoManager = RoomInfoManager.INSTANCE;
        //GPT房间不允许连麦
        if (roomInfoManager.isChatGptLiveRoom()) {
            Logger3.d("LiveWatchDC", "GPT房间不允许连麦，不弹窗");
        } else if (isMultiLiveRoom()) {
            //九人房不允许关视频，使用旧版弹窗
            Logger3.d("LiveWatchDC", "九人房不允许关视频，使用旧版弹窗");
            showConferenceInviteDialog(from, userInfo, roomId);
        } else if (getCurrentRoomInfo() != null && getCurrentRoomInfo().isMixSwitch()) {
            Logger3.d("LiveWatchDC", "混流不允许关视频，使用旧版弹窗");
            showConferenceInviteDialog(from, userInfo, roomId);
        } else if (roomInfoManager.isAvatarLiveRoom()) {
            Logger3.d("LiveWatchDC", "虚拟直播不允许关视频，使用旧版弹窗");
            showConferenceInviteDialog(from, userInfo, roomId);
        } else {
            Logger3.d("LiveWatchDC", "单流允许关视频，使用新版弹窗");
            showConferenceDialogWithTimer(from, userInfo, roomId);
        }
    }

    /**
     * 被踢下线弹窗
     */
    @Override
    public void handleForceOut(LiveMsgModel model) {
        // The base handling runs first; the rest of this method only adds playback teardown and
        // the dialog.
        super.handleForceOut(model);
        Logger3.d("forceout","forceout 被踢人收到消息 ");
        // Stopping the player and closing the loading dialog are wrapped so that a failure is
        // reported but the kick dialog is still shown.
        try {
            LivePlayerDelegate.INSTANCE.stop();
            getLoadingDialog().dismiss();
        } catch (Exception e) {
            Logger3.logError(e.getMessage());
            CrashReport.INSTANCE.report(e);
        }
        LiveRoomCallback roomCallback = (LiveRoomCallback) manager;
        ListModel listModel = roomCallback.getListModel();
        Logger3.d("LiveWatchDC", "handleMsgForceOut listModel = " + listModel);
        // The dismiss button reads "ok" when the room list holds one room or none, and "skip" when
        // there is another room to move to. For example, a count of 3 gives "skip".
        int leftMessage = R.string.ok;
        if (listModel != null && listModel.getCount() > 1) {
            leftMessage = R.string.skip;
        }
        // The counter is reset for every kick message, even one that shows no dialog below.
        numCounter.resetNum();
        // Only a PresenceOut.OutUser payload leads to a dialog. Any other payload ends the method
        // after the teardown above.
        if (null != model && null != model.getMessage() && model.getMessage() instanceof PresenceOut.OutUser) {
            if (manager.getContext().isFinishing()) {
                return;
            }

            final PresenceOut.OutUser message = (PresenceOut.OutUser) model.getMessage();

            Logger3.d("forceout","forceout 被踢人收到消息 " + message);

            if (liveAlertDialog != null && liveAlertDialog.isShowing()) {
                return;
            }

            // Appeal state and high-level entry records are cleared before the dialog opens, so
            // nothing from the old session stays on screen.
            liveMsgHolder.resetAppealState();

            clearHighLevelEnterRecords();
            // newType 2 marks a changed room rather than a timed kick. The first button leaves the
            // room and the second sends two handler messages. No auto-close is posted for this
            // branch.
            if (message.getNewType() == 2) {
                Logger3.d("room_modify", "handleMsgForceOut " + message);
                EventBusHelper.post(new LiveClearChatRoomUserEvent());
                liveAlertDialog = manager.showAlertNoCancel(R.string.hint, R.string.modify_room_modify_dialog_hint, R.string.cancel, R.string.live_list_recharge_enter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        ((LiveRoomCallback) getManagerForWaitDialog(LiveWatchDc.this)).requestLeaveRoom(true, "handleMsgForceOut");
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        Logger3.d("restart", "request into");
                        sendRestartMessage(LiveWatchDc.this, 1026);
                        sendResetMessage(LiveWatchDc.this, 2032);
                    }
                });
            } else {
                String content = null;
                // The effective time in milliseconds is cut down to whole minutes. For example,
                // 90000 gives 1 and 59999 gives 0. Zero or less selects the "forever" text.
                long minute = message.getEffectiveTime() / 1000 / 60;
                // Only the log line is guarded, so a failure while building it is printed and the
                // dialog is still shown.
                try{
                    Logger3.d("forceout","forceout 被踢人收到消息 " + message.getEffectiveTime() + " userName "
                    + model.getUserInfo().getUserName() + " kick "
                            + CurrentUserManager.getUserSummary());
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (minute > 0) {
                    // An hour or more is shown in whole hours, cut down. For example, 150 minutes
                    // gives "2" with the hour text, and 45 minutes gives "45" with the minute
                    // text.
                    if (minute >= 60) {
                        content = StringFormatter.format(manager.getString(R.string.live_force_out_dialog_hour), model.getUserInfo().getUserName(), String.valueOf(minute / 60));
                    } else {
                        content = StringFormatter.format(manager.getString(R.string.live_force_out_dialog), model.getUserInfo().getUserName(), String.valueOf(minute));
                    }
                }
                // The empty third argument is passed where the cancel text would go; the left and
                // right actions are the listeners below.
                liveAlertDialog = manager.showAlertNoCancel(manager.getString(R.string.hint), minute <= 0 ? StringFormatter.format(manager.getString(R.string.live_force_out_dialog_forever), model.getUserInfo().getUserName()) : content, "", manager.getString(leftMessage), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // The pending auto-close is removed first so it cannot skip the room after
                        // the viewer has already chosen to leave.
                        getManagerForForceOut(LiveWatchDc.this).removeCallbacks(closeDialogRunnable);
                        ((LiveRoomCallback) getManagerForKickConfirm(LiveWatchDc.this)).requestLeaveRoom(true, "handleMsgForceOut_dialog");
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Skipping here passes true, while the timed auto-close passes false.
                        getManagerForKickCancel(LiveWatchDc.this).removeCallbacks(closeDialogRunnable);
                        roomCallback.skipRoom(true);
                    }
                });
                // Ten seconds, matching the auto-close described on closeDialogRunnable.
                manager.postDelayed(closeDialogRunnable, 10 * 1000);
            }
        }
    }

    /**
     * 处理连麦消息：上麦邀请、踢人、连麦列表更新、结束连麦、移出排麦列表
     */
    public void handleMultiLiveMsg(int conferenceLiveType, String content, LiveMsgModel model, ConnectorSystem.MultiliveMsg multiliveMsg) {
        // The numeric type chooses the action. 2, 4 and 42 are invitations, 43 is a kick from the
        // seat, 11 is a list update, 12 ends the session and 8 is removal from the waiting list.
        switch (conferenceLiveType) {
            // 上麦邀请
            case 2:
            case 4:
            case 42:
                Logger3.d("LiveWatchDC", "dealMultiLiveMsg multi invite isLandscape " + isLandscape() + " isPking " + isPking() + " isShowingMultiLiveDialog " + flingDisabled);
                // An invitation is marked as processed before any other check, so a repeated
                // delivery of the same msgId is ignored even when the first one was dropped.
                // Messages without a header are not de-duplicated.
                if (model.getMsgModel() != null && model.getMsgModel().getHeader() != null) {
                    String msgId = model.getMsgModel().getHeader().getMsgId();
                    if (containsVipLabel(msgId)) {
                        Logger3.d("LiveWatchDC", "dealMultiLiveMsg 邀请消息已处理 msgId " + msgId);
                        return;
                    }
                    markMsgProcessed(msgId);
                }
                // Invitations are ignored in landscape or during PK; the message ID was still
                // recorded above.
                if (isLandscape() || isPking()) {//横屏或者处于PK中不允许操作
                    return;
                }
                if (flingDisabled) {
                    return;
                }
                if (getSeatManager().isMultiLiving() && isConferencing) {
                    Logger3.d("LiveWatchDC", "dealMultiLiveMsg 邀请消息 当前用户在麦上,不处理 getUserId " + CurrentUserManager.getUserId() + " getAuthorUid " + getAuthorUid() + " getAuthorName  " + getRoomName());
                    return;
                }

                // The content must be a JSON object. For a parse failure no catch exists in this
                // case, so the exception leaves the method.
                JsonObject conferenceParam = JsonParser.parseString(content).getAsJsonObject();
                isVoiceRoom = false;
                if(conferenceParam.has("gameFlag")){
                    isVoiceRoom = conferenceParam.get("gameFlag").getAsBoolean();
                }
                // liveType is required, and the settings sit under a key equal to its string form.
                // For example, liveType 5 reads freeFlag from conferenceParam["5"].
                int conferenceLiveTypeV2 = conferenceParam.get("liveType").getAsInt();
                Logger3.d("multiliveJoin", "conferenceLiveType = " + conferenceLiveTypeV2);

                // A type that none of the three resolver groups recognizes is rejected, so the
                // viewer is never asked to join with an SDK that cannot run it.
                if (!LiveTypeResolver.isStandardConferenceType(conferenceLiveTypeV2) && !LiveTypeResolver.isLegacyConferenceType(conferenceLiveTypeV2) && !LiveTypeResolver.isExtendedConferenceType(conferenceLiveTypeV2)) {
                    Logger3.logWarning("不支持的连麦SDK类型! conferenceLiveType = " + conferenceLiveTypeV2);
                    rejectConference();
                    return;
                }

                JsonObject content2 = conferenceParam.getAsJsonObject(String.valueOf(conferenceLiveTypeV2));

                Logger3.d("LiveWatchDC", "dealMultiLiveMsg 上麦邀请消息 gameFlag " + isVoiceRoom + " content " + content);

                int freeFlag = content2.get("freeFlag").getAsInt();
                conferencePaid = freeFlag == 1;

                // The keyboard is hidden before any join or dialog, so the input field does not
                // cover the prompt.
                hideKeyboard();

                // Automatic joins are checked in order: a voice room, an invite sent by the viewer
                // themselves as controller, a hidden invite in a permanent live room, and a
                // multi-seat room where the viewer already applied. Only when none of these match
                // is the viewer asked.
                if (isVoiceRoom) {
                    joinConference2();
                    Logger3.d("LiveWatchDC", "dealMultiLiveMsg game flage为true 自动上麦 getAuthorUid " + getAuthorUid());
                } else if (conferenceParam.has("cid") && conferenceParam.get("cid").getAsLong() == CurrentUserManager.getUserId()) {
                    joinConference2();
                    Logger3.d("LiveWatchDC", "dealMultiLiveMsg 当前用户为场控,且是自己上麦申请,直接上麦 ");
                } else if(RoomInfoManager.INSTANCE.isPermanentLive() && conferenceParam.has("hideFlag") && conferenceParam.get("hideFlag").getAsBoolean()){
                    joinConference2();
                } else if (isMultiLiveRoom() && getLianMaiHolder().getConferenceInfo().isApplying()) {
                    joinConference2();
                    manager.showToastShort(R.string.uplive_voice_room_connect_2_810);
                    // The applying flag is cleared so the next invitation in this room prompts the
                    // viewer again.
                    getLianMaiHolder().getConferenceInfo().setApplying(false);
                    Logger3.d("LiveWatchDC", "dealMultiLiveMsg 用户已申请上麦,直接上麦,不再弹窗提示 ");
                } else {
                    showConferenceEntry("invite message", model.getUserInfo(), getRoomId());
                }
                break;
            // 被踢下麦
            case 43:
                Logger3.d("LiveWatchDC", "dealMultiLiveMsg 收到踢人消息：" + content);
                if (!TextUtils.isEmpty(content)) {
                    JsonObject kickParam = JsonParser.parseString(content).getAsJsonObject();
                    // The kicked user is named by rid. Only a match with the current user acts,
                    // and other viewers ignore the message.
                    int kickPlayerUID = kickParam.get("rid").getAsInt();
                    if (kickPlayerUID == CurrentUserManager.getUserId()) {
                        LiveDebugUtils.showText(this, "自己收到被提下麦消息");
                        // For the SDK type tested here, the SDK itself delivers onKickedByHost, so
                        // it is not called a second time.
                        if (this.streamSdkManager != null && this.streamSdkManager.getSdkParams() != null && LiveTypeResolver.isZegoType(this.streamSdkManager.getSdkParams().getSdkType())) {
                            Logger3.d("confrencelist", "dealMultiLiveMsg 收到踢人消息.zego会收到onKickedByHost，此处不重复调用");
                        } else {
                            Logger3.d("confrencelist", "dealMultiLiveMsg 收到踢人消息.调用onKickedByHost");
                            onKickedByHost();
                        }
                    }
                }
                break;
            // 连麦列表更新
            case 11: {
                // When the current user is no longer in the co-hosting list, any invitation dialog
                // still open is closed, because the invitation no longer applies.
                boolean userInviteList = isInLianMai(CurrentUserManager.getUserId());
                Logger3.d("LiveWatchDC", "dealMultiLiveMsg MULTILIVE_TYPE_UPDATE_MULTI_LIST in list " + userInviteList + " ,alertDialog is showing = " + (conferenceDialog != null && conferenceDialog.isShowing()));
                if (!userInviteList && ((conferenceDialog != null && conferenceDialog.isShowing()) && !manager.getContext().isFinishing())) {
                    if (conferenceDialog != null && conferenceDialog.isShowing() && !manager.getContext().isFinishing()) {
                        conferenceDialog.dismiss();
                    }
                    if (lianmaiAgreeDialog != null && lianmaiAgreeDialog.isShowing() && !manager.getContext().isFinishing()) {
                        lianmaiAgreeDialog.dismiss();
                    }
                }
                break;
            }
            // 结束连麦
            case 12: {
                // Only an isSingle true sends the end message. Malformed content or a missing
                // field is logged and otherwise ignored.
                try {
                    JsonObject endConference = JsonParser.parseString(content).getAsJsonObject();
                    boolean isSingle = endConference.get("isSingle").getAsBoolean();
                    if (isSingle) {
                        manager.sendEmptyMessage(7068);
                    }
                } catch (Exception e) {
                    Logger3.logException(e);
                }
                break;
            }
            // 被主播移出排麦列表
            case 8: {
                // Removal from the waiting list resets the request status, so the viewer can apply
                // again.
                setRequestStatus(true);
                Logger3.d("LiveWatchDC", "dealMultiLiveMsg 自己被主播剔除出排麦列表 getAuthorUid = " + getAuthorUid() + " getAuthorName = " + getRoomName());
                break;
            }
            default:
                break;
        }
    }

    /**
     * True shows the floating window and false releases it.
     */
    public void updateFloatWindow(boolean isShow) {
        if (isShow) {
            showFloatWindow();
        } else {
            releaseFloatWindow();
        }
    }

    /**
     * 带30秒倒计时的连麦邀请弹窗，倒计时结束自动拒绝
     */
    public final void showConferenceDialogWithTimer(String from, Constant.UserInfo userInfo, long roomId) {
        Logger3.d("LiveWatchDC", "showConferenceDialogWithTimer from " + from + " ,userInfo = " + userInfo +  buildRoomDescription());
        // Guests cannot co-host, so a rejection message is sent at once and no dialog is built.
        if (CurrentUserManager.isGuest()) {
            manager.sendEmptyMessage(7011);
            Logger3.d("LiveWatchDC", "showConferenceDialogWithTimer 当前为游客,直接拒绝");
            return;
        }

        if (lianmaiAgreeDialog != null) {
            Logger3.d("LiveWatchDC", "showConferenceDialogWithTimer isShowing return ");
            return;
        }

        conferenceCost = CurrentUserManager.getConferencePrice();
        String contentText = null;

        // The text depends on two things. A free invitation with no inviter uses the generic free
        // text, and a free one with an inviter uses the chat-room text. A priced one formats
        // conferenceCost into the same template in both cases.
        if (userInfo == null) {
            if (conferencePaid) {
                contentText = manager.context.getString(R.string.conference_invite_free);
            } else {
                contentText = StringFormatter.format(manager.context.getString(R.string.conference_invite), conferenceCost);
            }
        } else {
            if (conferencePaid) {
                contentText = manager.context.getString(R.string.chatroom_lianmai_750);
            } else {
                contentText = StringFormatter.format(manager.context.getString(R.string.conference_invite), conferenceCost);
            }
        }

        lianmaiAgreeDialog = new LianmaiAgreeDialogFragment();
        // The context must be a FragmentActivity, because the dialog is a fragment shown through
        // its support fragment manager.
        lianmaiAgreeDialog.setManager(((FragmentActivity) context).getSupportFragmentManager());
        lianmaiAgreeDialog.setCancelListener(v -> onInviteRejected(v));
        lianmaiAgreeDialog.setOkListener((wantJoin, isMinimize) -> {
            tryJoinConference(wantJoin, isMinimize);
        });
        lianmaiAgreeDialog.setOnDismissListener(dialogInterface -> onInviteDialogDismiss(dialogInterface));
        lianmaiAgreeDialog.setContentText(contentText);

        if (inviteCountDownTimer != null) {
            inviteCountDownTimer.cancel();
        }
        // Thirty seconds, ticking once a second. The dialog shows whole seconds left, so 29500 ms
        // shows 29.
        inviteCountDownTimer = new CountDownTimer(30 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks after the dialog is gone or the activity is finishing do nothing, so no
                // update reaches a dead view.
                if (getLianmaiAgreeDialog(LiveWatchDc.this) == null || getManagerForTick(LiveWatchDc.this).getContext().isFinishing()) {
                    return;
                }
                getLianmaiAgreeDialog(LiveWatchDc.this).updateNum(millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                // The timeout acts only while the dialog is still showing in a live activity. It
                // dismisses the dialog, reports the timeout as a rejection and resets the request
                // status. A dialog already closed by a button leaves nothing to do here.
                if (getLianmaiAgreeDialog(LiveWatchDc.this) != null && !getManagerForFinish(LiveWatchDc.this).getContext().isFinishing() && !getManagerForDestroyCheck(LiveWatchDc.this).getContext().isDestroyed()) {
                    if (getLianmaiAgreeDialog(LiveWatchDc.this).isShowing()) {
                        try {
                            getLianmaiAgreeDialog(LiveWatchDc.this).dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        onConferenceInviteTimeout(LiveWatchDc.this);
                        Logger3.d("LiveWatchDC", "dealMultiLiveMsg 邀请消息 倒计时时间到 自动拒绝 getUserId " + CurrentUserManager.getUserId() + " getAuthorUid " + getAuthorUid() + " getAuthorName  " + getRoomName());
                        setRequestStatus(true);
                    }
                }
            }
        }.start();
        // Made non-cancelable so that only the buttons or the timeout can close it.
        if (lianmaiAgreeDialog != null) {
            lianmaiAgreeDialog.setCancelable(false);
        }
        if (lianmaiAgreeDialog != null &&
                !lianmaiAgreeDialog.isShowing()) {
            lianmaiAgreeDialog.show();
            // Further invitations are blocked from this point, because handleMultiLiveMsg checks
            // flingDisabled.
            flingDisabled = true;
        }
    }

    @Override
    public BaseLiveHolder getLiveHolder() {
        // The author of a permanent live room gets an end-show holder, created, initialised and
        // attached once. Every other viewer gets the shared default holder.
        ViewGroup layout = (ViewGroup) view.findViewById(R.id.flLiveRoot);

        if (RoomInfoManager.INSTANCE.isPermanentLive() && RoomInfoManager.INSTANCE.isRoomAuthor()) {
            if (endShowHolder != null || endShowHolder instanceof LiveEndShowHolder) {
                return endShowHolder;
            }
            endShowHolder = new LiveEndShowHolder(manager, layout);
            endShowHolder.initViews(view);
            endShowHolder.setInfoModel(getCurrentRoomInfo());
            attachEndShowHolder(endShowHolder);
            return endShowHolder;
        }

        if (endWatchHolder == null) {
            endWatchHolder = new DefaultLiveHolder(manager, layout);
        }

        return endWatchHolder;
    }

    @Override
    public void onGameBanner(GameBannerResponse response) {
        super.onGameBanner(response);
        // Banner data reaches the game banner holder only when the user's banner setting allows
        // it.
        if (CurrentUserManager.isGameBannerEnabled()) {
            getFloatIconManager().getLiveGameBannerHolder().onBannerDataResponse(response);
        }
    }

    @Override
    public void handleRoomChange(LiveListModel listLiveModel){

        // Watch timing restarts before the base room change runs, so the new room's time is
        // counted from the switch.
        LiveWatchTimeUtils.INSTANCE.onWatchStart();
        super.handleRoomChange(listLiveModel);

        // The recorder marks the span in which every holder receives the new list model, and the
        // mark is removed once the loop completes.
        LiveMethodRecorder.INSTANCE.record("onRoomChange_h_");
        if (RtlUtils.isNotEmpty(holders)) {
            for(BaseHolder2 onRoomChangeElement: holders) {
                onRoomChangeElement.onRoomChange(RoomInfoManager.getLiveListModel());
            }
        }

        LiveMethodRecorder.INSTANCE.remove("onRoomChange_h_");
        hideCoverView();
        releaseInteractor();
        destroyAsyncPk();

        if (getUnityGameHolder() != null) {
            getUnityGameHolder().hideGameRoomWebView();
        }

        // The old stream object is destroyed and its SDK params cleared, so the next room has to
        // supply fresh ones.
        if (this.streamSdkManager != null) {
            this.streamSdkManager.destroyStreamObject();
            this.streamSdkManager.setSdkParams(null);
        }

        if (liveMsgHolder != null) {
            liveMsgHolder.refreshBottomButtonsLayout();
        }

        // Any floating window from the previous room is released last, after the holders and the
        // stream are reset.
        releaseFloatWindow();
    }

    @Override
    public void startCameraCapture() {
        super.startCameraCapture();
        // The video processor is applied only when a stream object exists. During a game the
        // user's own video is reported as on.
        if (streamSdkManager != null && !streamSdkManager.isSteamObjectEmpty()){
            streamSdkManager.setVideoProcessor(videoProcessor);
            if (isGamePlaying()){
                onVideoChange2((int) CurrentUserManager.getUserId(), true);
            }
        }
    }


    /**
     * Five seconds, used only in landscape.
     */
    private static final int AUTO_HIDE_DELAY = 5000;
    public Runnable autoHideRunnable = new Runnable() {
        @Override
        public void run() {
            // Orientation is checked again when the runnable fires, so a switch to portrait during
            // the delay keeps the controls visible.
            if (isAutoHideRequired(LiveWatchDc.this) && isLandscape()) {
                setAutoHideVisible(LiveWatchDc.this, false);
            }
        }
    };
    /**
     * Each call removes any pending hide first, so repeated calls restart the five-second window.
     * In portrait this only cancels.
     */
    public final void scheduleAutoHide() {
        manager.removeCallbacks(autoHideRunnable);
        if (isLandscape()) {
            manager.postDelayed(autoHideRunnable, AUTO_HIDE_DELAY);
        }
    }

    public void handleFansGroupTask(FansGroupTaskResponse fansGroupTaskResponse) {
        try {
            // A null response does nothing. A success forwards the data to the task holder, and
            // for the exclusive-gift task it also sends a local gift message and refreshes the
            // gift model.
            if (null != fansGroupTaskResponse && fansGroupTaskResponse.code == ResultResponse.Code.SC_SUCCESS) {
                fansGroupTaskHolder.onFansGroupTaskResponse(fansGroupTaskResponse);
                if (fansGroupTaskResponse.getType() == FansGroupTaskInfo.GroupTaskInfo.Type.SEND_EXCLUSIVE_GIFT && fansGroupTaskHolder.getFansGift() != null) {
                    sendLocalGiftMsg(fansGroupTaskHolder.getFansGift().getGiftId());
                    if (fansGroupTaskHolder.getFansGift().getGiftModel() != null) {
                        liveMsgHolder.giftHolder.updateGiftModel(fansGroupTaskHolder.getFansGift().getGiftModel());
                    }
                }
            } else if (null != fansGroupTaskResponse && fansGroupTaskResponse.code == ResultResponse.Code.SC_MALL_MONEY_NOT_ENOUGH) {
                // Not enough balance shows a toast and posts an event that opens the diamond
                // dialog for this author.
                manager.showToastShort(R.string.gift_buy_error_no_recharge);
                EventBusHelper.post(new DiamondDialogEvent(true, 0, getAuthorUid()));
            }
        } catch (Exception e) {
            // Any failure while handling the result is logged and not passed on to the caller.
            Logger3.logException(e);
        }


    }

}
