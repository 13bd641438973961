/*
 * Routes a live room's server responses, chat messages and PK (player battle) events to the UI
 * holders that own each part of the screen, and keeps the room state they share: camera side,
 * current PK status, mount list, dialogs and the stream SDK manager. Most handlers ask
 * getSeatManager for the current seat holder and forward only when it is of the matching type
 * (MultiGameHolder, EmojiGameHolder, TitleHolder, LiveAvatarHolder); any other type drops the call
 * silently. Gift, diamond and translation results go through liveMsgHolder and its gift holder.
 * The translate manager, decor effect manager and gaming hint dialog are created on first use and
 * reused. PK finish handling depends on cachePkStatus having stored a parsed status on the same
 * message first.
 */
package unnamed;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import androidx.collection.LongSparseArray;
import androidx.fragment.app.DialogFragment;
import com.ixdevex.garuda.chatroom.proto.ConnectorSystem;
import com.ixdevex.garuda.chatroom.proto.ConnectorUser;
import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.pplive.stream.VideoProcessor;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.guardian.dialog.AbstractGuardianOpeningDialogFragment;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.asyncpk.holder.LiveAsyncPkHolder;
import com.ixdevex.uplive.live.dc.holder.LiveAudioInputHolder;
import com.ixdevex.uplive.live.dc.holder.LiveAvatarHolder;
import com.ixdevex.uplive.live.dc.holder.LiveBottomHolder;
import com.ixdevex.uplive.live.dc.holder.LiveGestureHintHolder;
import com.ixdevex.uplive.live.dc.holder.LivePkHolder;
import com.ixdevex.uplive.live.dc.holder.LiveShowPermissonHolder;
import com.ixdevex.uplive.live.dc.holder.LiveTopHolder;
import com.ixdevex.uplive.live.floatingwindow.PkMsgUtils;
import com.ixdevex.uplive.live.game.live.dialog.LiveGameDialogHolder;
import com.ixdevex.uplive.live.manager.TranslateManager;
import com.ixdevex.uplive.live.manager.conference.ConferenceLiveReportManager;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.BuildLocalGiftMsg;
import com.ixdevex.uplive.live.model.DecorGiftModel;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.LiveGiftRequest;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.MultiTurntableJoinResponse;
import com.ixdevex.uplive.live.model.PkMatchResponse;
import com.ixdevex.uplive.live.model.PkStatus;
import com.ixdevex.uplive.live.model.ProfileRequest;
import com.ixdevex.uplive.live.model.RoomConfig;
import com.ixdevex.uplive.live.model.RoomModel;
import com.ixdevex.uplive.live.model.TranslateRequest;
import com.ixdevex.uplive.live.model.TurnTableResponse;
import com.ixdevex.uplive.live.stream.IStreamSdkManagerInterface;
import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.proto.MallMountInfo;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.up_gift.GiftLuckyGiftBingoProgress;
import com.ixdevex.uplive.utils.CrashReport;
import com.ixdevex.uplive.utils.RtlUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.protobuf.ProtocolStringList;
import java.util.List;

public abstract class DataCenter extends BaseController implements LiveRoomCallback, LiveSessionListener, GiftPanelListener, PkStateListener, ExchangeListener, RoomLifecycleListener, ConferenceListener, ShareListener, LiveEventListener {

    /**
     * Holders attached to this room; destroyAsyncPkHolder removes the async PK holder from this
     * list before destroying it.
     */
    public List<BaseHolder2> holders;
    public RoomModel roomModel;
    public ConferenceLiveReportManager conferenceReportManager;
    public RoomConfig roomConfig;
    public LiveGestureHintHolder gestureHintHolder;
    public MediaState decorEffectManager;
    public LiveShowPermissonHolder showPermissionHolder;
    public LongSparseArray<Long> giftTimeMap;
    /**
     * Labels checked by containsVipLabel; an empty list always makes that check return false.
     */
    public List<String> tagList;
    public LiveAsyncPkHolder asyncPkHolder;
    public Dialog gamingHintDialog;
    /**
     * Set to true after a translation request succeeds; nothing in this class clears it.
     */
    public boolean flag;
    public TranslateManager translateManager;
    public LiveTopHolder topHolder;
    public LiveBottomHolder liveMsgHolder;
    public LiveMsgModel currentMsg;
    public LiveAudioInputHolder audioInputHolder;
    public ProfilePop chatHolder;
    public DialogFragment dialogFragment;
    public VideoProcessor videoProcessor;
    public AbstractGuardianOpeningDialogFragment guardianDialog;
    public LivePkHolder pkHolder;
    /**
     * Current PK state, replaced by handlePKFinish with the status cached on the finish message;
     * volatile so a replacement written on one thread is seen by readers on another.
     */
    public volatile PkStatus pkStatus;
    public DialogFragment dialogFragment2;
    /**
     * Final, so setAllMountModels replaces the contents in place and every holder of this list
     * reference sees the new mounts.
     */
    public final List<MallMountInfo.MountInfo> mountInfos;
    /**
     * restoreAudioInput shows the audio input bar again only while this is true.
     */
    public boolean audioInputAllowed;
    /**
     * Camera side passed to the video processor: the code uses 1 for front and 0 for back.
     */
    public int cameraFacing;
    public boolean isMessageHandled;
    public boolean hasRequestedPkInfo;
    public int layoutMode;
    public int layoutOffset;
    public String logTag;
    /**
     * While true, getAvatarUrl and getHostCountry report the logged-in user instead of the host
     * shown in the top holder.
     */
    public boolean isAsyncPkPlaying;
    /**
     * releaseStream tears down only the stream object and keeps this manager; destroyStreamSdk
     * destroys the manager and clears the field.
     */
    public IStreamSdkManagerInterface streamSdkManager;

    /**
     * Forwarded only when the seat holder is a MultiGameHolder; any other seat holder drops the
     * response.
     */
    public void handleMultiGameInvite(ResponseBaseModel msg) {
        MultiPkHolder pkHolder = getSeatManager();
        if (pkHolder instanceof MultiGameHolder) {
            ((MultiGameHolder) pkHolder).onMultiGameInviteResponse(msg);
        }
    }

    public void handleMultiGameJoinOrQuit(ResponseBaseModel msg) {
        MultiPkHolder pkHolder = getSeatManager();
        if (pkHolder instanceof MultiGameHolder) {
            ((MultiGameHolder) pkHolder).onMultiGameJoinOrQuitResponse(msg);
        }
    }

    /**
     * Falls back to the controller's root view when the request has no attached view. The third
     * argument is true only when the requested uid differs from the logged-in user's uid.
     */
    public void showUserProfile(ProfileRequest profileRequest) {
        if (profileRequest == null) {
            return;
        }
        View view = profileRequest.getAttachedView();
        if (view == null) {
            view = this.view;
        }
        chatHolder.showProfile(profileRequest.getUid(), view, profileRequest.getUid() != CurrentUserManager.getUid(), profileRequest.getShowAudiencePopAfterPopDismiss());
    }

    /**
     * The log text is built before the toggle so one log line shows both the old and new side. 1 -
     * cameraFacing flips 0 to 1 and 1 to 0; without a video processor nothing changes.
     */
    public void switchCamera() {
        String temp = "switchCamera.old=" + cameraFacing +
                ",mVideoProcessor=" + videoProcessor;
        if (videoProcessor != null) {
            cameraFacing = 1 - cameraFacing;
            videoProcessor.setCameraFacing(cameraFacing);
        }
        Logger3.info(temp + " , switchCamera.new=" + cameraFacing);
    }

    /**
     * The processor call is skipped when already on the front side, but the field is set to 1 even
     * when no processor exists yet.
     */
    public void switchCameraFront() {
        Logger3.info("switchCameraFront.old=" + cameraFacing +
                ",mVideoProcessor=" + videoProcessor);
        if (videoProcessor != null && cameraFacing != 1) {
            videoProcessor.setCameraFacing(1);
        }
        cameraFacing = 1;
    }

    /**
     * Same as switchCameraFront for the back side (0): the field is always set, the processor only
     * called on an actual change.
     */
    public void switchCameraBack() {
        Logger3.info("switchCameraBack.old=" + cameraFacing +
                ",mVideoProcessor=" + videoProcessor);
        if (videoProcessor != null && cameraFacing != 0) {
            videoProcessor.setCameraFacing(0);
        }
        cameraFacing = 0;
    }

    /**
     * dismissAllowingStateLoss does not throw when the fragment's state has already been saved;
     * any other exception is logged rather than passed up.
     */
    public void dismissProfileDialog() {
        try {
            if (dialogFragment != null) {
                dialogFragment.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            Logger3.error(e);
        }
    }

    public void dismissSecondaryDialog() {
        try {
            if (dialogFragment2 != null) {
                dialogFragment2.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            Logger3.error(e);
        }
    }

    /**
     * Only messages that can be tagged with a current PK status reach the message holder; with no
     * status the message is dropped here.
     */
    public void tagPkStatus(LiveMsgModel msg) {
        if (pkStatus != null) {
            msg.setTagPkStatus(pkStatus);
            liveMsgHolder.handleLiveMessage(msg);
        }
    }

    /**
     * Uses plain dismiss, so a failure after state saving is caught and logged instead of reaching
     * the caller.
     */
    public void dismissGuardianDialog() {
        try {
            if (guardianDialog != null) {
                guardianDialog.dismiss();
            }
        } catch (Exception e) {
            Logger3.error(e);
        }
    }

    /**
     * Acts only on gift type 24 sent to the logged-in user and only when the model is a
     * DecorGiftModel. The effect manager is created on the first such gift and reused afterwards.
     * Sender name, icon and VIP level are each read in their own try, so a failure in one lookup
     * keeps its default (" ", " " or 0) without losing the others. One decor item is queued per
     * continuous count: a combo of 3 queues three items, a count of 0 queues none.
     */
    public final void handleDecorGift(LiveMsgModel liveMsgModel, GiftModel giftModel) {
        if (giftModel.getType() == 24 && liveMsgModel.getGiftMsgModel().getGiftReceiveUid() == CurrentUserManager.getUid()) {
            Logger3.info("收到装饰礼物消息 id = " + liveMsgModel.getGiftMsgModel().giftId);
            if (giftModel instanceof DecorGiftModel) {
                if (decorEffectManager == null) {
                    decorEffectManager = new MediaState(this, manager);
                }
                DecorGiftModel decorGiftModel = (DecorGiftModel) giftModel;
                String userName = " ";
                String userIcon = " ";
                int viplevel = 0;
                try {
                    userName = liveMsgModel.getMsgModel().getChatMessage().getUserInfo().getUserName();
                } catch (Exception e) {
                }

                try {
                    userIcon = liveMsgModel.getMsgModel().getChatMessage().getUserInfo().getUserIcon();
                } catch (Exception e) {
                }

                try {
                    viplevel = LiveUtils.getVipLevel(liveMsgModel.getUserInfo().getUserLabelsList());
                } catch (Exception e) {
                }

                for (int i = 0, count = liveMsgModel.getGiftMsgModel().getNumContinuous(); i < count; i++) {
                    decorEffectManager.addDecor(new MediaState.DecorItem(userName, userIcon, decorGiftModel, viplevel, liveMsgModel.getUserInfo()));
                }
            }
        }
    }

    /**
     * A user with uid above 0 selects the per-user local gift; a null user or uid of 0 or less
     * falls back to the gift without a user.
     */
    public void addLocalGiftMsg(BuildLocalGiftMsg buildLocalGiftMsg) {
        if (buildLocalGiftMsg.getUserInfo() != null && buildLocalGiftMsg.getUserInfo().getUId() > 0) {
            liveMsgHolder.getGiftHolder().addLocalGiftWithUser(buildLocalGiftMsg.getGiftId(), buildLocalGiftMsg.getUserInfo());
        } else {
            liveMsgHolder.getGiftHolder().addLocalGift(buildLocalGiftMsg.getGiftId());
        }
    }

    /**
     * Success and "already waiting" both put the room into the matching state. The type-select
     * holder receives the response in every case, including null or failed responses.
     */
    public void onPkMatchResponse(PkMatchResponse pkMatchResponse) {
        if (pkMatchResponse != null &&
                (pkMatchResponse.getCode() == ResultResponse.Code.SC_SUCCESS
                        || pkMatchResponse.getCode() == ResultResponse.Code.PK_USER_ALREADY_IN_MATCH_WAITING)) {
            isMessageHandled = true;
            onPkMatchWaiting();
            showPkMatchingState();
        }
        getPkTypeSelectHolder().onMatchResponse(pkMatchResponse);
    }

    /**
     * Insufficient funds opens the diamond purchase while the response is still forwarded to an
     * EmojiGameHolder seat. On success the balance is updated after that holder has seen the
     * response.
     */
    public void onTurnInviteResponse(TurnTableResponse turnTableInviteResponse) {
        if (turnTableInviteResponse.getCode() == ResultResponse.Code.SC_MALL_MONEY_NOT_ENOUGH) {
            showBuyDiamond(LiveUtils.BUY_TYPE_DIAMOND);
        }
        MultiPkHolder multiPkHolder = getSeatManager();
        if (multiPkHolder instanceof EmojiGameHolder) {
            ((EmojiGameHolder) multiPkHolder).onTurnInviteResponse(turnTableInviteResponse);
        }

        if (turnTableInviteResponse.getCode() == ResultResponse.Code.SC_SUCCESS) {
            long diamond = turnTableInviteResponse.getDiamond();
            liveMsgHolder.getGiftHolder().updateDiamond(diamond, "BaseLiveDC_OnTurnINviteResponse");
            Logger3.info("Diamond be bound up with：onTurnInviteResponse diamond=" + diamond);
        }
    }

    /**
     * Same handling as onTurnInviteResponse, except the diamond balance is updated before the
     * EmojiGameHolder seat receives the response.
     */
    public void onTurnJoinResponse(MultiTurntableJoinResponse multiTurntableJoinResponse) {
        if (multiTurntableJoinResponse.getCode() == ResultResponse.Code.SC_MALL_MONEY_NOT_ENOUGH) {
            showBuyDiamond(LiveUtils.BUY_TYPE_DIAMOND);
        }
        if (multiTurntableJoinResponse.getCode() == ResultResponse.Code.SC_SUCCESS) {
            long diamond = multiTurntableJoinResponse.getDiamond();
            liveMsgHolder.getGiftHolder().updateDiamond(diamond, "BaseLiveDC_OnturnJoinResponse");
            Logger3.info("Diamond be bound up with：onTurnJoinResponse diamond=" + diamond);
        }
        MultiPkHolder multiPkHolder = getSeatManager();
        if (multiPkHolder instanceof EmojiGameHolder) {
            ((EmojiGameHolder) multiPkHolder).onTurnJoinResponse(multiTurntableJoinResponse);
        }
    }

    /**
     * Created on the first call and the same instance returned afterwards.
     */
    public TranslateManager getTranslateHolder() {
        if (translateManager == null) {
            translateManager = new TranslateManager(manager, this);
        }
        return translateManager;
    }

    /**
     * When the response and the whole gift holder chain exist, gifts are marked blocked and the
     * bingo progress is shown; otherwise only giftRequested is cleared, if the message holder
     * exists.
     */
    public void onLuckyBingoProgress(GiftLuckyGiftBingoProgress.Response response) {
        if (response != null && liveMsgHolder != null && liveMsgHolder.getGiftHolder() != null && liveMsgHolder.getGiftHolder().getGiftPublicHolder() != null) {
            liveMsgHolder.giftBlocked = true;
            liveMsgHolder.getGiftHolder().getGiftPublicHolder().updateBingoProgress(response);
        } else {
            if (liveMsgHolder != null) {
                liveMsgHolder.giftRequested = false;
            }
        }
    }


    public void sendAtMessage(String message, LiveMsgModel liveMsgModel) {
        Constant.UserInfo user = liveMsgModel.getUserInfo();
        if (user != null) {
            LiveMessageSender.sendTextMessage("@" + user.getUserName() + " " + message, manager, CurrentUserManager.getRoomMode(getCurrentRoomInfo()), 1, user.getUId());
        }
    }

    /**
     * Success stores the translation and the diamond balance the server returned. Insufficient
     * funds shows a toast and, only in portrait, opens the gift panel 600 ms later; any other code
     * shows a generic translation error. A null request or response returns with no feedback.
     */
    public void onTranslateResponse(TranslateRequest tr) {
        if (tr == null || tr.getResponse() == null) {
            return;
        }

        if (ResultResponse.Code.SC_SUCCESS == tr.getResponse().getCode()) {
            long diamond = tr.getResponse().getDiamond();
            flag = true;
            liveMsgHolder.sendTranslateRequest(tr);
            liveMsgHolder.giftHolder.updateDiamond(diamond, "BaseLiveDC_onTranslateResponse");
            Logger3.info("Diamond be bound up with：onTranslateTextResponse diamond=" + diamond);

        } else if (ResultResponse.Code.SC_MALL_MONEY_NOT_ENOUGH == tr.getResponse().getCode()) {
            manager.showToastShort(R.string.live_txt_trans_no_money);
            if (isLandscape()) {
                return;
            }
            manager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    liveMsgHolder.giftHolder.showGiftPanel(1L, 3, false);
                }
            }, 600L);

        } else {
            showToastShort(R.string.live_translate_error);
        }
    }

    /**
     * Only red-pack gift types that carry a purchase result produce a local red-pack message;
     * other gifts are ignored.
     */
    public final void onRedPackPurchased(LiveGiftRequest giftRequest) {
        if (giftRequest.getModel() == null) {
            return;
        }
        if (LiveUtils.isRedPackType(giftRequest.getModel().getType())) {
            Logger3.debug("red_pack", "红包购买成功,构造本地消息");
            if (giftRequest.hasRedPackResult()) {
                LiveMessageSender.sendRedPackMessage(manager, giftRequest, CurrentUserManager.getRoomMode(getCurrentRoomInfo()));
            }
        }
    }

    /**
     * The request built by the top holder is sent through the ImClient singleton, then logged.
     */
    public void sendUserSyncMessage() {
        ConnectorUser.RoomUserSyncRequest request = topHolder.buildSyncMessage();
        // 发送房间用户同步请求
        ImClient.getInstance().send(10, 56, topHolder.buildSyncMessage());
        Logger3.debug(logTag, "sendUserSyncMessage SYNCUSRES request = " + request);
    }

    /**
     * While an async PK is playing the logged-in user's avatar is returned, otherwise the host's
     * from the top holder.
     */
    public String getAvatarUrl() {
        if (isAsyncPkPlaying) {
            return CurrentUserManager.getAvatar();
        }
        return topHolder.getHostAvatar();
    }

    public String getHostCountry() {
        if (isAsyncPkPlaying) {
            return CurrentUserManager.getCountry();
        }
        return topHolder.getHostCountry();
    }

    /**
     * The holder is removed from holders before onDestroy and the field cleared afterwards, so a
     * second call does nothing.
     */
    public void destroyAsyncPkHolder() {
        LiveAsyncPkHolder holder = asyncPkHolder;
        if (holder != null) {
            holders.remove(holder);
            asyncPkHolder.onDestroy();
            asyncPkHolder = null;
        }
    }

    /**
     * 从用户标签中解析vip等级，没有时返回0
     */
    public int parseVipLevel(ProtocolStringList labelsList) {
        // Only the first label containing "vip" in any case is considered, and the digits are
        // taken after its first three characters: "vip12" gives 12 and "VIP5" gives 5. If that
        // label does not parse, the error is logged and the loop stops, returning 0 rather than
        // trying later labels.
        if (!RtlUtils.isEmpty(labelsList)) {
            for (String lab : labelsList) {
                if (lab.toLowerCase().contains("vip")) {
                    try {
                        int vipLevel = Integer.parseInt(lab.substring(3));
                        return vipLevel;
                    } catch (Exception e) {
                        Logger3.error(e);
                    }
                    break;
                }
            }
        }
        return 0;
    }

    /**
     * Does nothing while the activity is finishing. The dialog is built once and reused, and
     * isShowing prevents showing it twice; confirming calls onGamingHintConfirm.
     */
    public void showGamingHintDialog() {
        if (!manager.getContext().isFinishing()) {
            if (gamingHintDialog == null) {
                gamingHintDialog = LiveGameDialogHolder.createHintDialog(manager.getContext(), R.string.hint,
                        R.string.uplive_room_gaming_4_800, R.string.confirm, () -> onGamingHintConfirm());
            }
            if (!gamingHintDialog.isShowing()) {
                gamingHintDialog.show();
            }
        }
    }

    /**
     * A compere gets the "leave" text. Others get the "back" text, in its voice-room variant when
     * roomModel is a voice live; with no roomModel the plain "back" text is used.
     */
    public int getAuthorLeaveStringRes(boolean isRoomCompere) {

        int tipId = R.string.live_author_back;
        if (isRoomCompere) {
            tipId = R.string.live_author_leave;
        } else {
            if (roomModel != null) {
                tipId = roomModel.isVoiceLive() ? R.string.live_author_back_voice : R.string.live_author_back;
            }
        }

        return tipId;
    }

    /**
     * Exact match against tagList, not a substring match as in parseVipLevel.
     */
    public boolean containsVipLabel(String tag) {
        if (RtlUtils.isNotEmpty(tagList)) {
            return tagList.contains(tag);
        }
        return false;
    }

    /**
     * Audio input is shown again only when the keyboard is hidden, input is allowed and the holder
     * exists. Any exception, such as a null roomConfig, is printed and the popup refresh is then
     * skipped.
     */
    public void restoreAudioInput() {
        try {
            if (!roomConfig.isShowingKeyBoard() && audioInputAllowed && audioInputHolder != null) {
                audioInputHolder.showOrHide(true);
            }
            if (getLiveActionHolder() != null && getLiveActionHolder().getPopManager() != null) {
                getLiveActionHolder().getPopManager().refresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing the field after destroying lets releaseStream and later calls see that no manager
     * remains.
     */
    public void destroyStreamSdk() {
        if (streamSdkManager != null) {
            streamSdkManager.destroySdkManger();
            streamSdkManager = null;
        }
    }

    /**
     * Listeners and processors are detached before the stream object is destroyed; skipped when
     * there is no manager or its stream object is already empty.
     */
    public void releaseStream() {
        if (streamSdkManager != null && !streamSdkManager.isSteamObjectEmpty()) {
            streamSdkManager.setAudioMixListener(null);
            streamSdkManager.setVideoProcessor(null);
            streamSdkManager.setTextureProcessor(null);
            streamSdkManager.enableAudioCallback(false);
            streamSdkManager.destroyStreamObject();
        }
    }

    /**
     * Forwards a new room title to the message holder; ignored when that holder is absent.
     */
    public void sendNoticeToDc(String s) {
        if (liveMsgHolder != null) {
            liveMsgHolder.onRoomTitleChanged(s);
        }
    }

    /**
     * Returns null whenever the seat holder is not a LiveAvatarHolder.
     */
    public LiveAvatarHolder getAvatarHolder() {
        MultiPkHolder multiPkHolder = getSeatManager();
        if (multiPkHolder instanceof LiveAvatarHolder) {
            return (LiveAvatarHolder) multiPkHolder;
        } else {
            return null;
        }
    }

    /**
     * The content is JSON with optional "notice" and "title" keys, and both can appear in one
     * message. {"notice":"Hi"} updates the stored room info, the notice display and an
     * EmojiGameHolder seat; {"title":"Night"} updates the top bar name, the room and stored titles
     * and a TitleHolder seat. Empty values are ignored. Bad JSON or a failing title step is caught
     * and logged, while notice changes already applied stay in place.
     */
    public final void handleNoticeChange(LiveMsgModel msg, String content) {
        try {
            Logger3.debug("notice", "handleNoticeChange contentJson " + content);
            if (!TextUtils.isEmpty(content)) {
                JsonObject json = JsonParser.parseString(content).getAsJsonObject();
                if (json.has("notice")) {
                    String changedNotice = json.get("notice").getAsString();
                    if (!TextUtils.isEmpty(changedNotice)) {
                        if (getCurrentRoomInfo() != null && getCurrentRoomInfo().getPermanentRoomInfo() != null) {
                            getCurrentRoomInfo().getPermanentRoomInfo().setNotice(changedNotice);
                        }
                        updateNotice(changedNotice);
                        if (getSeatManager() instanceof EmojiGameHolder) {
                            ((EmojiGameHolder) getSeatManager()).onNoticeChanged(changedNotice);
                        }
                    }
                }
                if (json.has("title")) {
                    String title = json.get("title").getAsString();
                    if (!TextUtils.isEmpty(title)) {
                        topHolder.updateTopUserName(title);
                        if (getCurrentRoomInfo() != null) {
                            getCurrentRoomInfo().setRoomTitle(title);
                            if (getCurrentRoomInfo().getPermanentRoomInfo() != null) {
                                getCurrentRoomInfo().getPermanentRoomInfo().setTitle(title);
                            }
                        }
                        if (getSeatManager() instanceof TitleHolder) {
                            ((TitleHolder) getSeatManager()).updateTitle(title);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger3.debug(logTag, "handleNoticeChange error = " + e.getMessage());
        }
    }

    /**
     * The message must hold a MultiliveMsg. Returns null for empty content or when
     * JsonSyntaxException is thrown.
     */
    public final JsonObject parseMsgContent(LiveMsgModel msg) {
        try {
            String content = ((ConnectorSystem.MultiliveMsg) msg.getMessage()).getContent();
            if (!TextUtils.isEmpty(content)) {
                new Gson();
                return new JsonParser().parse(content).getAsJsonObject();
            }
        } catch (JsonSyntaxException e) {
            Logger3.error(e);
        }
        return null;
    }

    /**
     * Posts a profile request carrying the clicked user's info to the manager's handler as message
     * 4080; clicks on messages without user info are ignored.
     */
    public void onMessageTextClick(LiveMsgModel msg) {
        if (msg == null || msg.getUserInfo() == null) {
            return;
        }
        Logger3.debug(logTag, "onMsgTextClick msg getUId = " + msg.getUserInfo().getUId()
                + ",getUserName = " + msg.getUserInfo().getUserName()
                + ",getType = " + msg.getType()
                + ",getMType = " + msg.getMType());
        ProfileRequest request = new ProfileRequest(msg.getUserInfo().getUId(), true, true);
        request.setUserInfo(msg.getUserInfo());
        manager.sendMessage(manager.obtainMessage(4080, request));
    }

    /**
     * An empty input leaves the previous mounts in place rather than clearing them; failures are
     * printed and sent to CrashReport.
     */
    public void setAllMountModels(List<MallMountInfo.MountInfo> mountModels) {
        try {
            if (RtlUtils.isNotEmpty(mountModels)) {
                Logger3.debug(logTag, "setAllMountModels onUserLoginMessage count = " + mountModels.size());
                mountInfos.clear();
                mountInfos.addAll(mountModels);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.INSTANCE.report(e);
        }
    }

    /**
     * Parses the PK content with this room's id and author uid into a new PkStatus stored on the
     * message; handlePKFinish reads it later, so this must run first on the same message.
     */
    public void cachePkStatus(LiveMsgModel msg) {
        ConnectorSystem.MultiliveMsg pkMsg = (ConnectorSystem.MultiliveMsg) msg.getMessage();
        PkStatus status = new PkStatus();
        PkMsgUtils.INSTANCE.parseContentToPkStatus(getRoomId(), getAuthorUid(), status, pkMsg.getContent());
        msg.setCacheStatus(status);
    }

    /**
     * Runs only for non-empty content while a PK is active. The current status is tagged on the
     * message before startPk. The agree toast appears only to the user who sent the invite in a
     * non-matched PK, with the opponent's name or an empty string.
     */
    public final void handlePKStartMsg(LiveMsgModel msgModel) {
        ConnectorSystem.MultiliveMsg pkMsg = (ConnectorSystem.MultiliveMsg) msgModel.getMessage();
        if (!TextUtils.isEmpty(pkMsg.getContent()) && isPking()) {
            msgModel.setTagPkStatus(pkStatus);
            startPk(msgModel, true);
            if (pkStatus.getInviteStartUid() == CurrentUserManager.getUid() && !pkStatus.isAMatchPK()) {
                manager.showToastSys(StringFormatter2.format(manager.getString(R.string.live_pk_agree_hint), pkStatus.getPkWithUserinfo() != null ? pkStatus.getPkWithUserinfo().getUsername() : ""));
            }
            Logger3.debug("pkmsg", "handlePKStartMsg pkStatus " + pkStatus.getUuid());
        }
    }

    /**
     * Without a cached status nothing happens. When the status says the UI is destroyed, the PK UI
     * is closed, the old status released and the revenge flag cleared. Otherwise the cached status
     * becomes the current one, is shared with RoomInfoManager and the holders, and a pending
     * revenge posts a hint and sets the revenge flag.
     */
    public final void handlePKFinish(LiveMsgModel msgModel) {
        ConnectorSystem.MultiliveMsg pkMsg = (ConnectorSystem.MultiliveMsg) msgModel.getMessage();
        PkStatus status = msgModel.getCacheStatus();
        if (status != null) {
            if (status.getUiDestroy()) {
                finishPkUi();
                if (pkStatus != null) {
                    pkStatus.release();
                }
                if (pkHolder != null) {
                    pkHolder.setLastPkHasRevenge(false);
                }
                Logger3.debug("pkmsg", "handlePKFinish finishPk and  release");
            } else {
                pkStatus = status;
                RoomInfoManager.INSTANCE.setPkStatus(pkStatus);
                updatePkStatusToHolders();
                if (pkStatus.getNextRevenge()) {
                    sendSystemHint(manager.getString(R.string.revenge_prepare_success_msg));
                    if (pkHolder != null) {
                        pkHolder.setLastPkHasRevenge(true);
                    }
                }
                Logger3.debug("pkmsg", "handlePKFinish update status");
            }
        }
    }

}
