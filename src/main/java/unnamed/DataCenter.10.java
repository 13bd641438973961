/*
 * Abstract live-room controller that keeps the room's shared state (room model and config, PK
 * status, stream params, gift data, the holder list) and passes room events on to the BaseHolder2
 * instances in holders. Orientation changes, input-bar changes, PK start and stop, and the showing
 * flags all reach the holders by iterating that list, so a holder only hears them after it has
 * been added, as getStackCakeHolder does through registerHolder. Incoming messages such as system
 * notices, expressions and treasure info are sent to the matching holder or posted on the event
 * bus. It also picks the stream resolution and SDK params, and turns pushed lucky-bag beans into
 * protobuf messages. Many methods read fields this class never assigns (manager, liveMsgHolder,
 * animationHolder, streamSdkManager), so those must be set before the methods run.
 */
package unnamed;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.fragment.app.DialogFragment;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.game.mode.LiveRoomGameMode;
import com.ixdevex.garuda.chatroom.proto.ConnectorSystem;
import com.ixdevex.garuda.chatroom.proto.ConnectorUser;
import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.pplive.stream.StreamParamsModel;
import com.ixdevex.pplive.stream.conference.SdkParams;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.live.LiveDebugUtils;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.base.GiftAnimLog;
import com.ixdevex.uplive.live.dc.StickerContainer;
import com.ixdevex.uplive.live.dc.holder.LiveBottomHolder;
import com.ixdevex.uplive.live.dc.holder.LivePkHolder;
import com.ixdevex.uplive.live.dc.holder.LiveUnityGameHolder;
import com.ixdevex.uplive.live.manager.conference.ConferenceLiveReportManager;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.AnimationUserModel;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.GoldGiftModel;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.PkStatus;
import com.ixdevex.uplive.live.model.RoomConfig;
import com.ixdevex.uplive.live.model.RoomModel;
import com.ixdevex.uplive.live.model.TreasureEvent;
import com.ixdevex.uplive.live.model.TreasureGiftModel;
import com.ixdevex.uplive.live.model.WebpGiftModel;
import com.ixdevex.uplive.live.model.json.GameLuckyBagInfoBean;
import com.ixdevex.uplive.live.model.json.GameLuckyPagInfoPushBean;
import com.ixdevex.uplive.live.model.json.JackpotGift;
import com.ixdevex.uplive.live.model.json.LiveStreamSdkChangeInfo;
import com.ixdevex.uplive.live.monitor.LiveMonitorDataFactory;
import com.ixdevex.uplive.live.monitor.LiveMonitorReportManager;
import com.ixdevex.uplive.live.stackcake.LiveStackCakeHolder;
import com.ixdevex.uplive.live.stream.IStreamSdkManagerInterface;
import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.model.db.ProfileModel;
import com.ixdevex.uplive.model.json.TreasureInfo;
import com.ixdevex.uplive.proto.MallMountInfo;
import com.ixdevex.uplive.proto.RechargeAccumulateRechargeShow;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.RoomListTopOuterClass;
import com.ixdevex.uplive.proto.game.GameLuckyBagInfo;
import java.util.ArrayList;
import java.util.List;

public abstract class DataCenter extends BaseController implements RoomEventListener, LiveSessionListener,
        GiftPanelListener, PkStateListener, ExchangeListener, RoomLifecycleListener,
        ConferenceListener, ShareListener, LiveEventListener {

    /**
     * Broadcast target for every holder event below; each loop checks isNotEmpty first, so a null
     * or empty list makes every broadcast a no-op.
     */
    public List<BaseHolder2> holders;

    /**
     * Created lazily by getStackCakeHolder; read it through that method so creation and
     * registration happen exactly once.
     */
    public LiveStackCakeHolder stackCakeHolder;


    /**游戏管理*/
    public LiveUnityGameHolder unityGameHolder;

    public SharedPreferences preferences;


    public View contentView2;

    /**
     * Written by setCanLandscape, which also pushes it to every holder's setShowing;
     * playMountAnimation drops the animation while it is false.
     */
    public boolean canLandscape;
    /**
     * Only read in the switch-room log line; it takes no part in the visibility decision.
     */
    public boolean showOtherViews;

    /**
     * Passed to each holder by updateShowOrWatch; it also gates mount animations and stops
     * updateLianMaiButton from touching the arrangement entry while true.
     */
    public boolean isAsyncPkPlaying;

    /**
     * Rotated to 270 degrees in landscape and back to 0 in portrait by handleOrientationChange.
     */
    public PPImageView getLuckyPagTimerHolder;

    public DialogFragment dialogFragment;
    /**
     * Posted on manager with a 5000 ms delay after an invite accept succeeds.
     */
    public Runnable onAnimationMsg;

    public RoomModel roomModel;
    public RoomConfig roomConfig;

    public ConferenceLiveReportManager conferenceReportManager;

    public String logTag;

    public List<DelayPlayGiftInfo> delayGiftList;
    public DelayPlayGiftInfo currentDelayGift;

    /**
     * Final, so callers holding this reference always see the latest contents; updateTopThreeList
     * clears and refills it in place.
     */
    public final List<ConnectorSystem.TopThree> topThreeList = new ArrayList<>();

    /**
     * False when there is no fragment, when its dialog has not been created yet, or when that
     * dialog is hidden.
     */
    public boolean isDialogShowing() {
        return dialogFragment != null && dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing();
    }


    /**
     * 切换直播间横竖屏模式
     */
    public void handleOrientationChange(boolean showOrOther) {
        // Runs before the holders are notified, so they see the views already shown.
        showOrHide(true);
        if (getLuckyPagTimerHolder != null) {
            // Follows isLandscape(): 270 rotates the timer view for landscape, and 0 resets it in
            // portrait.
            getLuckyPagTimerHolder.setRotation(isLandscape() ? 270 : 0);
        }

        // setOrientation is called before onOrientationChanged on each holder, so the hook reads
        // the value just stored.
        if (com.ixdevex.uplive.utils.CollectionUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                holder.setOrientation(giftCount);
                holder.onOrientationChanged();
            }
        }

        // These dialogs are closed only after every holder has handled the change.
        dismissProfileDialog();
        dismissSecondaryDialog();
        dismissGuardianDialog();
    }

    /**
     * Stores the flag on each holder before calling its change hook, so the hook reads the new
     * state.
     */
    public void updateInputBottomStatus(boolean isShowing) {
        if (com.ixdevex.uplive.utils.CollectionUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                holder.updateShowingInputBottom(isShowing);
                holder.onInputBottomStatusChange();
            }
        }
    }

    /**
     * 设置参数到推拉流
     */
    public void updateSdkParams(SdkParams sdkParams) {

        // When getStreamType() returns 0 the SDK starts with type 2 and the params untouched; for
        // any other type the current type is kept and the running params' fastLive value is copied
        // over first.
        int streamType = getStreamType();
        if(streamType == 0 ){
            startStreamSdk(2, sdkParams);
        }else {
            if (streamSdkManager != null) {
                SdkParams oldSdkParams = streamSdkManager.getSdkParams();
                // fastLive is carried over only when a manager exists and both old and new params
                // are non-null; otherwise sdkParams go to startStreamSdk unchanged.
                if (oldSdkParams != null && sdkParams != null) {
                    LogUtils.debug(logTag, "updateSdkParamsWithOutPK \u53d6 into \u8fd4\u56de\u7684 FastLive  = " + oldSdkParams.getFastLive());
                    // 快直播取之前的值
                    sdkParams.setFastLive(oldSdkParams.getFastLive());
                }
            }

            startStreamSdk(streamType, sdkParams);
        }
    }
    /**
     * Empty or null tags and duplicates are ignored, and the list is created on first use. The
     * size check runs after the add, so the oldest entry is dropped once it reaches 50: with 49
     * tags, adding one gives 50, index 0 is removed, and 49 remain.
     */
    public void addTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (tagList == null) {
            tagList = new ArrayList<>();
        }
        if (tagList.contains(tag)) {
            return;
        }
        tagList.add(tag);
        if (tagList.size() >= 50) {
            tagList.remove(0);
        }
    }
    public List<String> tagList;
    /**
     * Returns null when roomConfig is missing or has no author profile.
     */
    public ProfileModel getAuthorProfile() {
        if (roomConfig != null && roomConfig.getAuthorProfile() != null) {
            return roomConfig.getAuthorProfile();
        }

        return null;
    }

    /**
     * initViews runs before setRoomInfo so the holder has its views when room data arrives.
     * Current user room info is passed only when it exists, and registerHolder comes last so the
     * holder joins the broadcasts only once it is ready.
     */
    public final LiveStackCakeHolder getStackCakeHolder() {
        if (stackCakeHolder == null) {
            stackCakeHolder = new LiveStackCakeHolder(this, manager);
            stackCakeHolder.initViews(view);
            stackCakeHolder.setRoomInfo(roomModel);
            if (getCurrentRoomInfo() != null) {
                stackCakeHolder.setCurrentUserRoomInfo(getCurrentRoomInfo());
            }
            registerHolder(stackCakeHolder);
        }
        return stackCakeHolder;
    }
    /**
     * Only messages with mType 20 are handled. The proto body is parsed into a SystemNotice and
     * attached to the inner msg model if there is one. onSystemNoticeMessage still runs when
     * gMessage is null. A parse failure, or a null model, throws inside the try; it is printed and
     * the notice is not delivered.
     */
    public void handleSystemNoticeMsg(LiveMsgModel model) {
        try {
            if (model.getMType() == 20) {
                if(model.getGMessage()!=null) {

                    ConnectorSystem.SystemNotice systemNotice = ConnectorSystem.SystemNotice.
                            parseFrom(model.getGMessage().getExtenseBody());
                    if(model.getMsgModel()!=null)
                        model.getMsgModel().setSystemNotice(systemNotice);

                }

                onSystemNoticeMessage(model);
            }

        }catch (Exception p){

            p.printStackTrace();
        }


    }
    /**
     * The PK type holder is told about every response, null included; the delayed onAnimationMsg
     * runs only when the code is SC_SUCCESS.
     */
    public void onInviteAcceptResponse(ResponseBaseModel response) {
        getPkTypeSelectHolder().onAcceptInviteResponse(response);
        if(response != null && response.getCode() == ResultResponse.Code.SC_SUCCESS){
            manager.postDelayed(onAnimationMsg, 5000);
        }

    }

    /**
     * Reset to false by handlePkStop.
     */
    public boolean isMessageHandled;

    /**
     * PK 开始
     */
    public void handlePkStart() {
        // The orientation is set before the holders get onPkStart with the current pkStatus.
        setOrientation(1);
        if (com.ixdevex.uplive.utils.CollectionUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                holder.onPkStart(pkStatus);
            }
        }
        // The voice animation is turned off for the PK, and the switch-room entry is recomputed
        // because isPking() feeds its visibility.
        showVoiceAnimation(false);
        showOrHideSwitchRoomView();
    }

    public final void playMountAnimation(Constant.UserInfo userInfo, String userName, MallMountInfo.MountInfo mountInfo){
        if (mountInfo == null) {
            return;
        }
        // && binds tighter than ||, so this returns when canLandscape is false, or when neither
        // isAsyncPkPlaying nor the keyboard is showing. The mount plays only when canLandscape is
        // true and at least one of those two holds.
        if (!canLandscape||!isAsyncPkPlaying&&!isKeyboardShowing()){
            GiftAnimLog.INSTANCE.onException("ClearScreenDrop", "BaseLiveDC.playMountAnimation" +
                    ".userName="+userName+",isShowing="+canLandscape+",isShowOrWatch="+isAsyncPkPlaying+",isShowOtherViews="+isKeyboardShowing()+",userInfo="+userInfo+",mountInfo="+mountInfo.getMountId());
            return;
        }
        VideoRoomHolder videoRoomHolder;
        videoRoomHolder = animationHolder;
        // An empty userName falls back to the display name from userInfo, and the icon URL gets
        // the "_100_100" size suffix.
        AnimationUserModel animationUserModel = new AnimationUserModel(
                TextUtils.isEmpty(userName)?UserInfoUtils.getDisplayName(userInfo):userName,
                ImageUrlUtils.appendSizeSuffix(userInfo.getUserIcon(), "_100_100"), 0l,
                null, UserInfoUtils.getVipFromLabels(userInfo.getUserLabelsList()),userInfo
        );
        videoRoomHolder.playMount(mountInfo, animationUserModel);
    }
    /**
     * Each holder's setShowing is wrapped on its own, so one holder that throws is logged and the
     * rest still get the flag.
     */
    public void setCanLandscape(boolean canLandscape) {
        this.canLandscape = canLandscape;
        if (com.ixdevex.uplive.utils.CollectionUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder2 : holders) {
                try {
                    holder2.setShowing(canLandscape);
                } catch (Exception e){
                    LogUtils.error(e);
                }
            }
        }
    }

    /**
     * The multi-live icon is always refreshed. The arrangement entry is shown or hidden only when
     * no async PK is playing and the current room info has the apply flag; otherwise it stays as
     * it was.
     */
    public final void updateLianMaiButton() {
        liveMsgHolder.updateMultiLiveIcon();

        if (!isAsyncPkPlaying && getCurrentRoomInfo() != null
                && getCurrentRoomInfo().isApplyMultiliveFlag()) {
            if (MultiLiveHelper.shouldHideApplyEntry()) {
                liveMsgHolder.conferenceArrangementHolder.hide();
            } else {
                liveMsgHolder.conferenceArrangementHolder.show(false, "showOrHideLianMaiButton");
            }
        }
    }
    public final void updateShowOrWatch() {
        if (com.ixdevex.uplive.utils.CollectionUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                holder.setShowOrWatch(isAsyncPkPlaying);
            }
        }
    }
    /**
     * Anything other than an ExpressionMsg is ignored. In a multi-live room the emoji plays on the
     * seat manager only if it is an EmojiGameHolder, and then the message also goes to the message
     * list. A voice-live PK also plays it on pkHolder, and both paths can fire for one message.
     */
    public final void handleExpressionMsg(LiveMsgModel lmodel) {
        if (lmodel.getMessage() != null && lmodel.getMessage() instanceof ConnectorUser.ExpressionMsg) {
            ConnectorUser.ExpressionMsg data = (ConnectorUser.ExpressionMsg) lmodel.getMessage();
            RoomInfoManager roomInfoManager = RoomInfoManager.INSTANCE;
            if (roomInfoManager.isMultiLiveRoom()) {
                MultiPkHolder hb = getSeatManager();
                if (hb instanceof  EmojiGameHolder) {
                     (( (EmojiGameHolder) hb) ).playEmoji(lmodel.getGMessage().getUserInfo().getUId(), data);
                     liveMsgHolder.handleLiveMessage(lmodel);
                }


            }
            if (isPking() && roomInfoManager.isVoiceLive()) {
                pkHolder.playEmoji(lmodel.getGMessage().getUserInfo().getUId(), data);
            }

        }
    }

    /**
     * 大足球状态刷新
     */
    public final void handleTreasureInfo(TreasureInfo treasureInfo) {

        //TreasureInfo为空 return
        if (treasureInfo == null) return;

        // The target gift must be in the gift list and be a TreasureGiftModel; otherwise a warning
        // is logged and no event is sent.
        LogUtils.debug("Treasure", "treasureInfo"+treasureInfo);

        GiftModel giftModel = getGiftModelById(treasureInfo.getTargetGiftId());

        //礼物列表中未查到此礼物id，return
        if (giftModel == null) {
            LogUtils.warn("Treasure", "礼物列表中未查到此礼物");
            return;
        }

        if (!(giftModel instanceof TreasureGiftModel)) {
            LogUtils.warn("Treasure", "此礼物类型不是大足球");
            return;
        }
        List<GiftModel> list = new ArrayList<>();
        // Each sub-gift id is looked up, and ids not in the gift list are skipped, so the list can
        // be shorter than getGiftIds().
        for (int i : giftModel.getGiftIds()) {
            if (getGiftModelById(i) != null) {
                list.add(getGiftModelById(i));
            }
        }
        // Sent through the event bus instead of a direct holder call, so any subscriber gets the
        // target, transaction id, action, time left, resolved gifts and sequence.
        EventBusHelper.post(new TreasureEvent((TreasureGiftModel) giftModel, treasureInfo.getTargetTransactionId(), treasureInfo.getAction(), treasureInfo.getTimeLeft(),
                list, treasureInfo.getSequence()));
    }

    /**
     * Does nothing while liveMsgHolder is null.
     */
    public void onRechargeAccumulateResponse(RechargeAccumulateRechargeShow.Response response){
        LiveBottomHolder holder = liveMsgHolder;
        if (holder != null) {
            holder.onRechargeAccumulateShow(response);
        }
    }

    /**
     * PK 结束
     */
    public void handlePkStop() {
        // Flags are reset and the switch-room entry recomputed before the holders are notified.
        // Each onPkStop is wrapped on its own, so a failing holder does not stop the rest.
        audioInputAllowed = false;
        isMessageHandled = false;
        showOrHideSwitchRoomView();
        if (com.ixdevex.uplive.utils.CollectionUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                try {
                    holder.onPkStop(pkStatus);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.debug(logTag, "onPkStop error " + e.getMessage());
                }
            }
        }
        RoomInfoManager roomInfoManager = RoomInfoManager.INSTANCE;
        // The voice animation turned off in handlePkStart comes back only when the room is voice
        // live.
        showVoiceAnimation(roomInfoManager.isVoiceLive());

        LogUtils.debug("pkmsg", "onPkStop");

        updatePkMuteState();

        // Room type 0 is written to the current user room info and, when monitoring is on, to the
        // monitor data factory, which also records the PK end.
        if (roomInfoManager.getCurrentUserRoomInfo() != null) {
            roomInfoManager.getCurrentUserRoomInfo().setRoomType(0);
        }


        if (LiveMonitorReportManager.getInstance().isLiveMonitorEnabled()) {
            LiveMonitorDataFactory liveMonitorDataFactory = LiveMonitorReportManager.getInstance().getDataFactory();
            liveMonitorDataFactory.updateRoomType(0);
            liveMonitorDataFactory.onPKEnd();
        }


    }

    /**
     * 播放气球游戏的开奖动画
     */
    public void playBalloonGiftAnimation(long webpGift, long goldGift, Constant.UserInfo userInfo) {
        // Both ids must resolve to gift models, and the log names whichever one is missing. The
        // animation then plays only if the webp gift is a WebpGiftModel.
        GiftModel goldGiftModel = getGiftModelById(goldGift);
        GiftModel webpGiftModel = getGiftModelById(webpGift);
        if (goldGiftModel == null || webpGiftModel == null) {
            LogUtils.debug("BalloonGame", (webpGiftModel == null ? "playWebpAnimForBalloonGift---->playGiftModel is null" : "") + "," + (goldGiftModel == null ? "playWebpAnimForBalloonGift---->winGiftModel is null" : ""));
            return;
        }
        LogUtils.debug("BalloonGame", "playWebpAnimForBalloonGift---->winGiftModel model " + goldGiftModel + " , playGiftModel model " + webpGiftModel);
        if (webpGiftModel instanceof WebpGiftModel) {
            AnimationUserModel animationUserModel = new AnimationUserModel(
                    UserInfoUtils.formatDisplayName(userInfo.getUId(), userInfo.getUserName()),
                    ImageUrlUtils.appendSizeSuffix(userInfo.getUserIcon(), "_100_100"), 0l,
                    manager.getString(R.string.balloon_draw_gift), userInfo.getVip(), userInfo
            );
            // Turns off the give label for the animation, which plays once with the gold gift's
            // name as its text.
            animationUserModel.showGive(false);
            playWebpAnimation(userInfo.getUId(), animationUserModel, 1, false, webpGiftModel, goldGiftModel.getName());
        }
    }

    /**
     * 设置SDK改变信息
     */
    public void setStreamSdkChangeInfo(LiveStreamSdkChangeInfo info, String callFrom) {
        // A null info only logs. Any type other than 1 shows a debug text and a non-cancelable
        // alert whose button goes to onFinishDialogClick.
        LogUtils.debug(logTag, "setStreamSdkChangeInfo----> sdkChangeInfo = "+info +" ,callFrom = "+callFrom);

        if (info != null) {
            if (info.getType() != 1) { // only show message in low version
                LiveDebugUtils.showText(this, "930_切换SDK liveType = " + info.getLiveTypeId());
                manager.showAlertNoCancel(R.string.hint, R.string.live_room_low_version,
                        0, R.string.ok, null, (dialog, which) -> onFinishDialogClick(dialog, which));
            }
        }
    }

    /**
     * The entry starts visible only when the room is voice live, Unity games are enabled, the mic
     * is off and there is no PK. If the user can change the room type, it is forced hidden while a
     * GunHero game under room control or a game room is playing, or in a test env with a
     * permanent, room-controlled live. If the user cannot change it, any test env hides it.
     */
    public void showOrHideSwitchRoomView() {
        boolean isUnityGameEnable = CurrentUserManager.isUnityGameEnable();
        boolean isShowSwitchRoomView = RoomInfoManager.INSTANCE.isVoiceLive() && isUnityGameEnable && !isMicOn() && !isPking();
        if (RoomInfoManager.INSTANCE.currentUserCanChangeRoomType()) {
            // The inner branch runs only when the Unity holder is absent, not in GunHero mode, or
            // not under room control, and no game room is playing.
            if ((unityGameHolder == null || unityGameHolder.getRoomGameMode() != LiveRoomGameMode.GunHeroGameMode.INSTANCE || !RoomInfoManager.INSTANCE.isRoomControl()) && !isGameRoomPlaying()) {
                if (!DebugUtils.isTestEnv() || !RoomInfoManager.INSTANCE.isPermanentLive()
                        || !RoomInfoManager.INSTANCE.isRoomControl()) {
                } else {
                    isShowSwitchRoomView = false;
                }
            } else {
                isShowSwitchRoomView = false;
            }
        } else {

            if (!DebugUtils.isTestEnv()) {
            } else {
                isShowSwitchRoomView = false;
            }
        }

        LogUtils.log("showOrHideSwitchRoomView: " + isShowSwitchRoomView + "currentUserCanChangeRoomType:" + RoomInfoManager.INSTANCE.currentUserCanChangeRoomType() + "isVoiceLive:" + RoomInfoManager.INSTANCE.isVoiceLive()
                + "isShowOtherViews:" + showOtherViews + "isUnityGameEnable:" + isUnityGameEnable
                + "isGameRoomPlaying:" + isGameRoomPlaying() + "isGamePlaying:" + isGamePlaying() + "isPkMatchingOrInviting" + isMicOn() + "isPking" + isPking());

        //关闭对应弹层
        if (unityGameHolder != null) {
            // The game room dialog is closed only when the entry ends up hidden, so it cannot stay
            // open without its entry.
            if (!isShowSwitchRoomView && unityGameHolder.getGameRoomDialog() != null && unityGameHolder.getGameRoomDialog().isShowing()) {
                unityGameHolder.getGameRoomDialog().dismiss();
            }
        }

        // Every call reports the final visibility to the action holder, when there is one.
        if (getLiveActionHolder() != null) {
            getLiveActionHolder().onVoiceLiveChanged(isShowSwitchRoomView);
        }
    }

    /**
     * The list is always cleared first and refilled only with one to three entries; a null list,
     * an empty list or one with four or more leaves it empty. For example, four entries give an
     * empty list.
     */
    public void updateTopThreeList(List<RoomListTopOuterClass.RoomListTop> list) {
        topThreeList.clear();
        if (com.ixdevex.uplive.utils.CollectionUtils.isNotEmpty(list) && list.size() <= 3) {
            for (RoomListTopOuterClass.RoomListTop roomListTop : list) {
                topThreeList.add(ConnectorSystem.TopThree.newBuilder()
                        .setUid(roomListTop.getUid())
                        .setIsInvisible(roomListTop.getIsInVisible())
                        .build());
            }
        }
    }

    /**
     * Newlines become <br/> so the formatted text keeps its line breaks. The purple flags choose
     * both the format string and the text id, and the message goes out with checking, bubble and
     * icons turned off.
     */
    public void addNoticeMessage(String message) {
        LogUtils.debug(logTag, "addNoticeMessage " + message);
        LiveMsgModel liveMsg = new LiveMsgModel();
        liveMsg.setNewViewType(1);
        liveMsg.setType(1004);
        if (UserInfoUtils.useNewPurpleStyle() || UserInfoUtils.forceNewPurpleStyle) {
            liveMsg.setMsgContent(StringFormatUtils.format(getString(R.string.live_msg_purple_new), StringFormatUtils.format(getString(R.string.room_broadcast_format), message.replace("\n", "<br/>")), ""));
            liveMsg.setTextId(LiveMsgModel.MSG_PURPLE_ALL_NEW);
        } else {
            liveMsg.setMsgContent(StringFormatUtils.format(getString(R.string.live_msg_purple), StringFormatUtils.format(getString(R.string.room_broadcast_format), message.replace("\n", "<br/>")), ""));
            liveMsg.setTextId(LiveMsgModel.MSG_PURPLE_ALL);
        }

        liveMsg.setNeedCheckMessage(false);
        liveMsg.setUserMsgContentAsAllMsg(true);
        liveMsg.setShowBubble(false);
        liveMsg.setShowIcons(false);
        liveMsgHolder.handleLiveMessage(liveMsg);
    }

    /**
     * Client flags come first: a multi-live room without HD gives 240x320, and another room with
     * low resolution gives 480x720. Otherwise streamParams decide, using PK or normal size, and
     * 720x1280 is the default when streamParams are null.
     */
    public int[] getStreamResolution() {
        //画质配置，根据房间类型，以及具体画质
        int specStreamWidth = 0;
        int specStreamHeight = 0;
        if (isMultiLiveRoom()) {
            if (!CurrentUserManager.isMultiLiveHdEnabled()) {
                specStreamWidth = 240;
                specStreamHeight = 320;
            }
        } else {
            if (CurrentUserManager.isLowResolutionEnabled()) {
                specStreamWidth = 480;
                specStreamHeight = 720;
            }
        }

        //如果是前台配置画质，以前台为准
        if (specStreamWidth != 0 && specStreamHeight != 0) {
            return new int[]{specStreamWidth, specStreamHeight};
        }

        int width = 720;
        int height = 1280;
        if (streamParams != null) {
            if (RoomInfoManager.INSTANCE.isPking()) {
                width = streamParams.getPkWidth();
                height = streamParams.getPkHeight();
            } else {
                width = streamParams.getWidth();
                height = streamParams.getHeight();
            }
        }

        return new int[]{width, height};
    }


    public StreamParamsModel streamParams;

    /**
     * volatile, so a write on one thread is seen by the PK start and stop broadcasts on another.
     */
    public volatile PkStatus pkStatus;


    public StickerContainer stickerContainer;
    public View delayGiftView;
    public LiveBottomHolder liveMsgHolder;
    public VideoRoomHolder animationHolder;


    public LivePkHolder pkHolder;

    public GameLuckyBagInfoBean luckyBagInfo;

    /**
     * 推流SDK
     */
    public IStreamSdkManagerInterface streamSdkManager;

    public LongSparseArray<GoldGiftModel> goldGiftModels;
    public int giftCount;

    /**
     * Cleared by handlePkStop.
     */
    public boolean audioInputAllowed;
    public boolean isSendGift;

    @NonNull
    public final GameLuckyBagInfo.LuckyBagInfo buildLuckyBagInfo(GameLuckyPagInfoPushBean p) {
        GameLuckyBagInfo.LuckyBagInfo.Builder builder = GameLuckyBagInfo.LuckyBagInfo.newBuilder()
                .setId(p.getId())
                .setRid(p.getRid())
                .setRegionCode(p.getRegionCode())
                .setJoinCondition(p.getJoinCondition())
                .setOpenTime(p.getOpenTime())
                .setStartTime(p.getStartTime())
                .setEndTime(p.getEndTime())
                .setTotalPrice(p.getTotalPrice());
        for (JackpotGift jackpotGiftInfo : p.getJoinGiftList()) {
            builder.addJoinGiftList(buildGiftConfig(jackpotGiftInfo));
        }
        for (JackpotGift jackpotGiftInfo : p.getJackpotGiftList()) {
            builder.addJackpotGiftList(buildGiftConfig(jackpotGiftInfo));
        }
        return builder.build();
    }

}
