/*
 * Serves as the abstract base controller of a live room screen. It holds room state, the list of
 * view holders, the gift lists and dialogs, and routes incoming data to them: server messages,
 * profile and avatar responses, gift download progress and blank-area clicks. Many branches read
 * flags from the shared RoomInfoManager.INSTANCE, so the same call can act differently in
 * permanent, voice, multi-live or avatar rooms. The media-state, conference-lianmai and
 * conference-live managers are created on the first call to their getters and reused after that.
 * The conference-live manager reads conferenceContainer and containerView only when it is created,
 * so those two fields must be set before its getter is first called.
 */
package unnamed;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import androidx.appcompat.app.AlertDialog;
import androidx.collection.LongSparseArray;
import androidx.fragment.app.DialogFragment;
import com.ixdevex.garuda.chatroom.proto.ConnectorSystem;
import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.router.Router;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.balloon.BalloonMainDialog;
import com.ixdevex.uplive.live.balloon.model.BalloonConfigModel;
import com.ixdevex.uplive.live.dc.holder.LiveEndShowHolder;
import com.ixdevex.uplive.live.dc.holder.LiveMsgHolder;
import com.ixdevex.uplive.live.dc.holder.LiveTopHolder;
import com.ixdevex.uplive.live.dc.holder.LiveWebViewDialog;
import com.ixdevex.uplive.live.dc.holder.floaticon.LiveGreedyIconHolder;
import com.ixdevex.uplive.live.dc.holder.luckypag.LiveLuckyPagShowHolder;
import com.ixdevex.uplive.live.dc.holder.luckypag.LiveLuckyPagWinnerResultHolder;
import com.ixdevex.uplive.live.lianmai.model.LiveLianMaiModel;
import com.ixdevex.uplive.live.manager.MediaStateManager;
import com.ixdevex.uplive.live.manager.conference.ConferenceLiveManager;
import com.ixdevex.uplive.live.manager.conference.lianmai.ConferenceLianMaiManager;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.AnimationUserModel;
import com.ixdevex.uplive.live.model.AudioMixFinishEvent;
import com.ixdevex.uplive.live.model.DecorGiftModel;
import com.ixdevex.uplive.live.model.GiftListResponse;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.GoldGiftModel;
import com.ixdevex.uplive.live.model.LiveAttentionResponse;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.LiveRedPacket;
import com.ixdevex.uplive.live.model.RoomConfig;
import com.ixdevex.uplive.live.model.RoomModel;
import com.ixdevex.uplive.live.model.WebpGiftModel;
import com.ixdevex.uplive.live.model.json.UserInfoExtraInfo;
import com.ixdevex.uplive.live.stackcake.LiveStackCakeHolder;
import com.ixdevex.uplive.live.utils.LiveTimerManager;
import com.ixdevex.uplive.live.utils.PPLiveMobConstant;
import com.ixdevex.uplive.model.db.LiveListModel;
import com.ixdevex.uplive.model.db.ProfileModel;
import com.ixdevex.uplive.proto.MallMountInfo;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.avatar.AvatarProfileGet;
import com.ixdevex.uplive.statistics.ClientStatisticsReporter;
import com.ixdevex.uplive.utils.CrashReport;
import com.ixdevex.uplive.utils.RtlUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.List;
import java.util.Map;

public abstract class DataCenter extends BaseController implements LiveRoomCallback, LiveSessionListener, GiftPanelListener, PkStateListener, ExchangeListener, RoomLifecycleListener, ConferenceListener, ShareListener, LiveEventListener {

    /**
     * Used both as the longest gap between two blank clicks that still counts as a quick repeat
     * and as the delay before dismissTask runs, so changing it changes both.
     */
    public static long blankClickDelayMs = 300L;
    public List<BaseHolder2> holders;
    public RoomModel roomModel;
    public RoomConfig roomConfig;
    public LiveStackCakeHolder stackCakeHolder;
    /**
     * Delay gifts whose download progress playWebpGift records; entries are matched by gift id, so
     * several entries for one gift are all updated together.
     */
    public List<DelayPlayGiftInfo> delayGiftList;
    /**
     * The delay gift whose progress is on screen; only progress for this gift triggers a gift
     * panel refresh.
     */
    public DelayPlayGiftInfo currentDelayGift;
    public SharedPreferences sharedPreferences;
    public LiveLuckyPagShowHolder luckyPagShowHolder;
    public LiveLuckyPagWinnerResultHolder luckyPagWinnerHolder;
    public PopupWindow popupWindow;
    public int orientation;
    public LiveTopHolder topHolder;
    public GuardInfoModel guardInfo;
    public LiveMsgHolder liveMsgHolder;
    /**
     * Written by putLongValue; volatile makes a newly assigned map visible to other threads, but
     * not the map's own contents.
     */
    public volatile Map<String, Long> cache;
    public ViewGroup conferenceContainer;
    public LiveChatHolder chatHolder;
    public ViewGroup containerView;
    public LiveRoomHelper roomHelper;
    public LivePanelHelper panelHelper;
    public DialogFragment dialogFragment;
    public LiveWebViewDialog webViewDialog;
    public boolean hasOpenedPk;
    public BalloonMainDialog balloonMainDialog;
    public LiveEndShowHolder endShowHolder;
    /**
     * Searched by findLowestPriceOnlineGift; the reference is final, but the list's contents can
     * still change.
     */
    public final List<GiftModel> giftModels;
    public final List<MallMountInfo.MountInfo> mountInfos;
    public boolean audioInputAllowed;
    public boolean isAudioMixing;
    public String logTag;
    public final String sourceTag;
    public final Runnable pendingTask;
    public LongSparseArray<GoldGiftModel> goldGiftModels;

    /**
     * The dialog is created through the router only once and then reused; each call gives it a
     * fresh argument bundle with the current author uid before showing it. The second null check
     * covers a router that returns no instance. Any failure is logged and not rethrown.
     */
    public void showContributionRankDialog() {
        try {
            if (dialogFragment == null) {
                dialogFragment = (DialogFragment) Router.createInstanceRouter("router://scheme.ixdevex.module/rank/contribution/list").createInstance();
            }

            if (dialogFragment != null) {
                Bundle bundle = new Bundle();
                bundle.putLong("uid", getAuthorUid());
                dialogFragment.setArguments(bundle);
                dialogFragment.show(manager.getContext().getSupportFragmentManager(), "LiveRankContributionDialog1");
            }
        } catch (Exception e) {
            Logger3.e(e);
        }
    }

    /**
     * Updates the download progress of the delay gifts matching the given webp gift
     */
    public final void playWebpGift(long downloadLength, long allLength, boolean isDownloadWebp, WebpGiftModel webpGiftModel) {
        if (RtlUtils.isNotEmpty(delayGiftList)) {
            // Every matching entry is updated, not just the first. The flag decides which pair of
            // sizes the numbers go to: true sets the webp sizes, false sets the audio sizes.
            for (DelayPlayGiftInfo info : delayGiftList) {
                if (info.getWebpGiftModel() != null && info.getWebpGiftModel().giftId == webpGiftModel.giftId) {
                    if (isDownloadWebp) {
                        info.setWebpDownloadSize(downloadLength);
                        info.setWebpAllSize(allLength);
                    } else {
                        info.setAudioDownloadSize(downloadLength);
                        info.setAudioAllSize(allLength);
                    }
                }
            }

            // Progress for other gifts is only stored; the panel is redrawn just for the current
            // delay gift, and not while the activity is finishing.
            if (currentDelayGift != null && currentDelayGift.getWebpGiftModel() != null
                    && currentDelayGift.getWebpGiftModel().getGiftId() == webpGiftModel.getGiftId()) {
                if (!manager.getContext().isFinishing()) {
                    updateGiftPanel(false);
                }
            }
        }
    }

    public boolean gptHandling;

    /**
     * Tasks are handed on only when manager is a LiveActivity; for any other manager the task is
     * silently dropped.
     */
    public void scheduleTimerTask(LiveTimerManager.LiveTimerTask liveTimerTask) {
        if (manager instanceof LiveActivity) {
            (((LiveActivity) manager)).addTimerTask(liveTimerTask);
        }
    }

    /**
     * Picks the cheapest online gift of type 7, using 0 as the marker for "nothing chosen yet".
     * For example, with prices 50, 20 and 30 in that order: the first gift sets the minimum to 50,
     * the second lowers it to 20, and the third is skipped, so the 20 gift is returned. Returns
     * null when no online gift has type 7.
     */
    public final GiftModel findLowestPriceOnlineGift() {
        int minPrice = 0;
        GiftModel giftModel = null;
        for (GiftModel temp : giftModels) {
            if (temp.isOnLined()) {
                if (7 == temp.getType()) {
                    if (minPrice == 0) {
                        minPrice = temp.getPrice();
                        giftModel = temp;
                        continue;
                    }
                    if (temp.getPrice() < minPrice) {
                        minPrice = temp.getPrice();
                        giftModel = temp;
                    }
                }
            }
        }
        return giftModel;
    }

    /**
     * The same flag is passed to the holder lookup and to the holder; a null holder means nothing
     * happens.
     */
    public void handleGreedyIconVisible(boolean visible) {
        LiveGreedyIconHolder greedyIconHolder = getFloatIconManager().getLiveGreedyIconHolder(visible);
        if (greedyIconHolder != null) {
            greedyIconHolder.handleGreedyVisible(visible);
        }
    }

    /**
     * The flag is set only when the logged-in user is the room author and the message comes from
     * another user; in every other case the message is left unchanged.
     */
    public void markTextClickable(LiveMsgModel msgModel) {
        if (CurrentUserManager.isLoggedIn() && getAuthorUid() == CurrentUserManager.getUid()) {
            if (msgModel != null && msgModel.getUserInfo() != null && msgModel.getUserInfo().getUId() != CurrentUserManager.getUid()) {
                msgModel.setNeedHandleTextClick(true);
            }
        }
    }

    public void jumpToAnotherRoom(LiveListModel roomInfo) {
        // roomInfo is dereferenced here, so it must not be null.
        Logger3.d(logTag, "jumpToAnotherRoom roominfo " + roomInfo.getRoomId());
        ActivityNavigator.jumpToLiveRoom(manager.getContext(), roomInfo, roomModel);
    }

    /**
     * A new extra-info object is built on each call and replaces the room info's existing one, so
     * fields not set here are lost. The guard flag is true when the level is above 0. The guard
     * star is 1 only when the guard user is the current user. The mount id is copied only when a
     * response is present.
     */
    public void updateGuardInfo() {

        if (getCurrentRoomInfo() != null && guardInfo != null) {
            UserInfoExtraInfo userInfoExtraInfo = new UserInfoExtraInfo();
            userInfoExtraInfo.setGuardLevel(guardInfo.getGuardLevel());
            userInfoExtraInfo.setGuard(guardInfo.getGuardLevel() > 0);
            if (guardInfo.getResponse() != null) {
                Logger3.d("guard", "onGuardInfoResponse getUserMountId " + guardInfo.getResponse().getUserMountId());
                getCurrentRoomInfo().setMountId(guardInfo.getResponse().getUserMountId());
                if (guardInfo.getResponse().getGuardUserInfo() != null) {
                    userInfoExtraInfo.setGuardStar(guardInfo.getResponse().getGuardUserInfo().getUid() == CurrentUserManager.getUid() ? 1 : 0);
                }
            } else {
                Logger3.d(logTag, "onGuardInfoResponse getResponse is null");
            }

            getCurrentRoomInfo().setExtroInfo(userInfoExtraInfo);

        } else {
            Logger3.d(logTag, "setMountGuardInfo onGuardInfoResponse roominfo or guard is null");
        }
    }

    public final void handleH5ActiveMsg(LiveMsgModel liveMsgModel) {
        if (liveMsgModel.getMsgModel() != null && liveMsgModel.getMsgModel().getBody() != null) {
            // The extended body is read as UTF-8 text; an empty body ends the method.
            String extenseBody = liveMsgModel.getMsgModel().getBody().getExtenseBody().toStringUtf8();
            if (!TextUtils.isEmpty(extenseBody)) {
                Logger3.d(logTag, "handleH5ActiveMsg extendsBody " + extenseBody + " AuthorUid " + getAuthorUid() + " RoomId " + getRoomId());
                JsonParser parser = new JsonParser();
                // Gson throws on malformed JSON or on a body that is not a JSON object; nothing
                // here catches it, so the exception reaches the caller.
                JsonObject jsonObject = parser.parse(extenseBody).getAsJsonObject();
                if (jsonObject.has("type")) {
                    // The message is forwarded only for the startVote type with a non-empty h5Url;
                    // for example, {"type":"startVote","h5Url":"x"} sends message 4091 with "x".
                    if ("startVote".equals(jsonObject.get("type").getAsString())) {
                        if (jsonObject.has("h5Url")) {
                            String h5Url = jsonObject.get("h5Url").getAsString();
                            if (!TextUtils.isEmpty(h5Url)) {
                                sendMessageObj(4091, h5Url);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Dismisses both the held dialog and any dialog found under the auto-destroy tag. It gathers
     * what was done, or the exception text, into a single string, and the finally block writes one
     * log line only when that string is not empty.
     */
    public void hideWebDialogs() {
        String logTag2 = "";
        if (webViewDialog != null) {
            webViewDialog.dismiss();
            logTag2 += "hideWebDialog webViewDialog";
        }

        try {
            LiveWebViewDialog autoDismissDialog = (LiveWebViewDialog) manager.getContext().getSupportFragmentManager().findFragmentByTag("webViewDialog_auto_destory");
            if (autoDismissDialog != null) {
                autoDismissDialog.dismiss();
                logTag2 += " , hideWebDialog autoDismissDialog";
            }
        } catch (Exception e) {
            e.printStackTrace();
            logTag2 += e.getMessage();
        } finally {
            if (!TextUtils.isEmpty(logTag2)) {
                Logger3.d(logTag, logTag2);
            }
        }

    }

    @Override
    public void onUnstableTimeout() {
        Logger3.d("conference", "onUnstableTimeout roomInfo " + roomModel);
        // The lost-server dialog is shown in two cases: an async PK is playing and the room is
        // either not permanent or is permanent and canOpenPk allows it; or the author is watching
        // as audience and canOpenPk allows it. The dialog is posted through manager rather than
        // shown inline.
        if (isAsyncPkPlaying && (!RoomInfoManager.INSTANCE.isPermanentLive() || (RoomInfoManager.INSTANCE.isPermanentLive() && canOpenPk()))
                ||
                RoomInfoManager.INSTANCE.isAuthorAsAudience() && canOpenPk()) {
            this.manager.post(this::showLostServerDialog);
        }
    }

    public boolean isAsyncPkPlaying;

    /**
     * Only delay gifts backed by a webp model are animated; other gift ids are ignored, and
     * unknown ones are only skipped after the lookup.
     */
    public void playDelayGiftAnimation(LiveRedPacket redPacket) {
        GiftModel giftModel = getGiftModelById(redPacket.getGiftId());
        if (giftModel != null) {
            Logger3.d("BaseLiveDC", "playWebpAnimationForDelayGift " + redPacket.getTransactionId() + " gift model " + giftModel);
        }
        if (giftModel != null && giftModel instanceof WebpGiftModel && giftModel.isDelayGift()) {

            long uid = redPacket.getSendUid();
            // The sender avatar is requested at the _100_100 size. The receiver is the room owner,
            // or uid 0 with an empty name when roomModel is null. The animation plays with a count
            // of 1.
            AnimationUserModel sendUserModel = new AnimationUserModel(LiveUtils.getDisplayName(redPacket.getSendUid(), redPacket.getSendName()),
                    ImageUrlHelper.getResizedUrl(redPacket.getInfo().sendAvatar, "_100_100"), (long) (roomModel != null ? roomModel.getUid() : 0), roomModel != null ? roomModel.getUserName() : "", redPacket.getInfo().getVipGrade());

            playGiftAnimation(uid, sendUserModel, 1, false, giftModel);
        }
    }

    /**
     * Acts only in permanent or voice rooms. In a permanent room every seated uid above 0 is
     * kicked except the author's. In other rooms only seats with an index above 0 are cleared, so
     * seat 0 is always kept.
     */
    public void kickOutOtherUsers() {
        Logger3.d("conference", "kickOutOtherUser isVoiceLive " + RoomInfoManager.INSTANCE.isVoiceLive() + " isMuiltiliving " + RoomInfoManager.INSTANCE.isMultiLiveRoom());
        if (RoomInfoManager.INSTANCE.isPermanentLive() || RoomInfoManager.INSTANCE.isVoiceLive()) {
            List<LiveLianMaiModel> lianMaiModels = getLianMaiHolder().getLianMaiModels();
            if (RtlUtils.isNotEmpty(lianMaiModels)) {
                for (LiveLianMaiModel liveLianMaiModel : lianMaiModels) {

                    if (RoomInfoManager.INSTANCE.isPermanentLive() && liveLianMaiModel.getUid() > 0) {
                        if (liveLianMaiModel.getUid() != getAuthorUid()) {
                            kickOutUser((int) liveLianMaiModel.getUid(), 0);
                            Logger3.d("conference", "kickOutOtherUser uid " + liveLianMaiModel.getUid());
                        } else {
                            Logger3.d(logTag, "kickOutOtherUser 常驻房pk踢人,保留主播位置 " + liveLianMaiModel.getIndex());
                        }
                    } else if (liveLianMaiModel.getIndex() > 0 && liveLianMaiModel.getUid() > 0) {
                        kickOutUser((int) liveLianMaiModel.getUid(), 0);
                        Logger3.d("conference", "kickOutOtherUser uid " + liveLianMaiModel.getUid());
                    }
                }
            }
        }
    }

    /**
     * On success the chat, top and live holders are all told the uid; chatHolder and topHolder are
     * dereferenced without checks. Any other code shows a failure toast.
     */
    public void onAttentionCancelResponse(LiveAttentionResponse info) {
        if (ResultResponse.Code.SC_SUCCESS == info.getCode()) {
            chatHolder.onAttentionCancel(info.getUid());
            topHolder.followCancelResponse(info);
            if (getLiveHolder() != null) {
                getLiveHolder().attentionCancelSuccess(info.getUid());
            }
        } else {
            showToastSysCenter(R.string.live_remove_attention_failure);
        }
    }

    public void kickOutIfAudience(int uid) {
        if (RoomInfoManager.INSTANCE.isAuthorAsAudience()) {
            kickOutAudience(uid);
        }
    }

    /**
     * Each holder gets its own try/catch so that one failing holder does not stop the rest; the
     * outer catch covers the iteration itself.
     */
    public void dispatchProfileResponse(ProfileModel profileModel) {
        try {
            if (RtlUtils.isNotEmpty(holders))
                for (BaseHolder2 baseHolder : holders) {
                    try {
                        baseHolder.onProfileResponse(profileModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger3.d(logTag, "onProfileResponseUpdateHolders" + e.getMessage());
                    }
                }
        } catch (Exception e) {
            e.printStackTrace();
            Logger3.d(logTag, "onProfileResponseUpdateHolders" + e.getMessage());
        }
    }

    public void setOrientation(int orientation) {
        Logger3.d("orientation", "setOrientationConfig " + orientation);
        // The field is stored before the request, so it keeps the new value even if the activity
        // call throws.
        this.orientation = orientation;
        try {
            manager.getContext().setRequestedOrientation(orientation);
        } catch (Exception e) {
            Logger3.e(e);
        }
    }

    public AlertDialog alertDialog2;

    public void dispatchAvatarActionList(AvatarProfileGet.Response avatarActionList) {
        if (getAvatarHolder() != null) {
            getAvatarHolder().onAvatarActionListResponse(avatarActionList);
        }
    }

    public void dispatchAvatarInfoList(LongSparseArray<byte[]> avatarInfoList) {
        if (getAvatarHolder() != null) {
            getAvatarHolder().onAvatarInfoListResponse(avatarInfoList);
        }
    }

    /**
     * Any exception, including one from a null cache, is printed and swallowed, so the caller
     * cannot tell whether the value was stored.
     */
    public void putLongValue(String key, long value) {
        try {
            cache.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MediaStateManager mediaStateManager;

    public MediaStateManager getMediaStateManager() {
        if (mediaStateManager == null) {
            mediaStateManager = new MediaStateManager(manager, this);
        }
        return mediaStateManager;
    }

    /**
     * Jumps only when all of these hold: the target room id is set and differs from the current
     * room; the target owner is not the current author; the current user is not the author; and
     * the target owner is not the current user. Rooms that ask for a hint first show a confirm
     * dialog: cancel does nothing and OK hands the model to onHintConfirmed. Other rooms are
     * jumped to at once.
     */
    public void checkJumpToRoom(LiveListModel infoListModel) {
        if (infoListModel != null && infoListModel.getRoomIdlongValue() != 0 && infoListModel.getRoomIdlongValue() != getRoomId()
                && infoListModel.getUid() != getAuthorUid()
                && getAuthorUid() != CurrentUserManager.getUid()
                && infoListModel.getUid() != CurrentUserManager.getUid()
        ) {
            if (infoListModel.isShouldShowHint()) {
                DataCenter dialogController = this;
                manager.showAlert(R.string.hint, R.string.marquee_click_message, R.string.cancel, R.string.ok,
                        (dialog, which) -> DataCenter.onDialogNoop(dialog, which), (dialog, which) -> dialogController.onHintConfirmed(infoListModel, dialog, which));
            } else {
                jumpToAnotherRoom(infoListModel);
            }
        }
    }

    public ConferenceLianMaiManager conferenceLianMaiManager;

    public ConferenceLianMaiManager getConferenceLianMaiManager() {
        if (conferenceLianMaiManager == null) {
            conferenceLianMaiManager = new ConferenceLianMaiManager(manager, this);
        }
        return conferenceLianMaiManager;
    }

    public ConferenceLiveManager conferenceLiveManager;

    /**
     * The containers are captured only at creation; reassigning conferenceContainer or
     * containerView later does not reach an existing manager.
     */
    public ConferenceLiveManager getConferenceLiveManager() {
        if (conferenceLiveManager == null) {
            conferenceLiveManager = new ConferenceLiveManager(manager, this);
            conferenceLiveManager.setFlConference(conferenceContainer);
            conferenceLiveManager.setFlStream(containerView);
        }
        return conferenceLiveManager;
    }

    /**
     * The parent message's type decides how each child is handled. Type 16 refreshes the user
     * info. Type 15 handles joins and leaves for users other than the room owner. Children without
     * a system user are skipped.
     */
    public final void handleChildMessages(LiveMsgModel liveMsgModel) {

        if (RtlUtils.isNotEmpty(liveMsgModel.getChildModels())) {
            for (LiveMsgModel chlid : liveMsgModel.getChildModels()) {
                ConnectorSystem.SystemUser systemUser = chlid.getSystemUser();
                if (systemUser != null) {
                    Constant.UserInfo userInfo = systemUser.getUserInfo();

                    if (16 == liveMsgModel.getMType()) {
                        updateUserInfo(userInfo);
                    }

                    if (15 == liveMsgModel.getMType() && roomModel != null && userInfo.getUId() != roomModel.getUid()) {
                        // For server messages, reconnects are not treated as offline, and the
                        // current user's own entry is not shown. Messages that do not come from
                        // the server are always passed to handleSystemUserMessage.
                        if (liveMsgModel.isServerMsg()) {
                            if (!systemUser.getIsReconn()) {
                                handleServerUserOffline(chlid);
                            }
                            if (userInfo.getUId() != CurrentUserManager.getUid()) {
                                handleSystemUserMessage(systemUser, chlid, userInfo);
                            }
                        } else {
                            handleSystemUserMessage(systemUser, chlid, userInfo);
                        }

                    }


                    // Any child carrying a system user in a server message reaches the top holder,
                    // whatever the parent type.
                    if (liveMsgModel.isServerMsg()) {
                        topHolder.onReceiveMsg(chlid);
                    }
                }
            }
        }
    }

    /**
     * Holds the time of the previous blank click in milliseconds; it starts at 0, so the first
     * click always counts as a long gap.
     */
    public long anchorUidCached;

    /**
     * Posted after a single blank click and removed when a second click comes within
     * blankClickDelayMs.
     */
    public final Runnable dismissTask;

    public void onBlankAreaClick() {
        Logger3.d(logTag, "onBlankClick .isAvatarRoom=" + RoomInfoManager.INSTANCE.isAvatarLiveRoom());
        // Handled only in portrait. When audio input is allowed and the keyboard is hidden, the
        // gap since the last click decides the action. For example, clicks at 1000 ms and 1200 ms
        // give a gap of 200, which is not above 300, so the pending dismissTask is cancelled
        // instead of scheduled.
        if (!isLandscape()) {
            if (audioInputAllowed) {
                if (!roomConfig.isShowingKeyBoard()) {
                    long anchorDiff = System.currentTimeMillis() - anchorUidCached;
                    if (anchorDiff > blankClickDelayMs) {
                        manager.postDelayed(dismissTask, blankClickDelayMs);
                    } else {
                        manager.removeCallbacks(dismissTask);
                    }
                }
            } else {
                if (!RoomInfoManager.INSTANCE.isAvatarLiveRoom()) {
                    // In this branch audioInputAllowed is false, so the argument is always true.
                    showOrHide(!audioInputAllowed);
                }
            }
        }
        // The time is recorded on every click, even in landscape, so the next gap is always
        // measured from the latest click.
        anchorUidCached = System.currentTimeMillis();

        clearLiveState();

        if (RtlUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder2 : this.holders) {
                holder2.onBlackClick();
            }
        }
    }

    public final void addLiveMessage(LiveMsgModel liveMsgModel) {
        // Messages addressed by the server to this user are not added here. The tag comes from
        // getAuthorLeaveStringRes, called with true only for type 27.
        if (!liveMsgModel.isServerMsgToThisUser()) {
            liveMsgModel.setTag(getAuthorLeaveStringRes(27 == liveMsgModel.getType()));
            liveMsgHolder.handleLiveMessage(liveMsgModel);
        }
    }

    public boolean isStartedSilent;

    /**
     * The flag is stored per user under "watch" plus the uid; returns false when no preferences
     * are set.
     */
    public final boolean hasWatched() {
        SharedPreferences preferences = sharedPreferences;
        if (preferences != null) {
            return preferences.getBoolean("watch" + CurrentUserManager.getUid(), false);
        }
        return false;
    }

    public void resetMsgHolder() {
        LiveMsgHolder msgHolder = liveMsgHolder;
        if (msgHolder != null) {
            msgHolder.reset();
        }
    }

    /**
     * Counts the gifts of the response by kind and logs the result
     */
    public final void logGiftListResponse(GiftListResponse response) {
        if (response == null) {
            return;
        }
        int smallGiftCount = 0;
        int webGiftCount = 0;
        int decorGiftCount = 0;
        int notOnlineNeedLoadWebGiftCount = 0;
        if (RtlUtils.isNotEmpty(response.getGiftModels())) {
            try {
                for (GiftModel giftModel : response.getGiftModels()) {
                    if (giftModel == null) {
                        continue;
                    }
                    // Type 1 counts as small before the class checks, so a type-1 webp gift is
                    // never counted as webp. Offline webp gifts are counted only when they still
                    // need loading. Any exception stops the loop but the partial counts are still
                    // logged.
                    if (giftModel.getType() == 31) {
                        Logger3.d(logTag, "onGiftResponse LIVE_GIFT_TYPE_TREASURE id = " + giftModel.getGiftId());
                    }
                    if (giftModel.getType() == 1) {
                        smallGiftCount++;
                    } else if (giftModel instanceof WebpGiftModel) {
                        if (giftModel.isOnLined()) {
                            webGiftCount++;
                        } else if (giftModel.isNeedLoad()) {
                            notOnlineNeedLoadWebGiftCount++;
                        }
                    } else if (giftModel instanceof DecorGiftModel) {
                        decorGiftCount++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Logger3.d(logTag, "onGiftResponse isMultiLiveRoom = " + RoomInfoManager.INSTANCE.isMultiLiveRoom() + " smallGiftCount = "
                + smallGiftCount + " ,webGiftCount = " + webGiftCount + " ,notOnlineNeedLoadWebGiftCount = " + notOnlineNeedLoadWebGiftCount
                + " ,decorGiftCount=" + decorGiftCount);
    }

    /**
     * Failures are reported rather than rethrown, including when the message holder or its
     * single-chat holder is null.
     */
    public void showSingleChat(ProfileModel profileModel) {
        try {
            getLiveMsgHolder().getSingleChatHolder().showSingleChat(profileModel);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.INSTANCE.report(e);
        }
    }

    @Override
    public void onMixFinish() {
        Logger3.d(logTag, "onMixFinish ");
        // The flag is cleared before the event is posted, so subscribers already see that mixing
        // has finished.
        isAudioMixing = false;
        EventBusHelper.post(new AudioMixFinishEvent());
    }

    public void releaseStackCake() {
        LiveStackCakeHolder holder = stackCakeHolder;
        if (holder != null) {
            holder.release();
        }
    }

    /**
     * The existing dialog is reused and given the new model, or created on first use, and it is
     * shown on every non-null response. The statistics event is saved even when the config is
     * null.
     */
    public void onBalloonConfigResponse(BalloonConfigModel configModel) {
        if (configModel != null) {
            if (balloonMainDialog != null) {
                balloonMainDialog.updateModel(configModel);
                Logger3.d(logTag, "onBalloonConfigResponse update model");
            } else {
                balloonMainDialog = new BalloonMainDialog(configModel, this, manager);
                Logger3.d(logTag, "onBalloonConfigResponse init with model");
            }
            balloonMainDialog.show();
        }
        ClientStatisticsReporter.saveEvent(PPLiveMobConstant.INSTANCE.getBalloon_enter_click());
    }

    public final void checkGptMessage(LiveMsgModel liveMsgModel) {
        // Only type 63 messages reach handleGptMessage; all other types are ignored here.
        if (liveMsgModel.getType() == 63) {
            handleGptMessage(liveMsgModel);
        }
    }
}
