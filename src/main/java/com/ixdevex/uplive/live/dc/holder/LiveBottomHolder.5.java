/*
 * Drives the bottom toolbar of a live room screen. It keeps the bottom and more-menu pop items and
 * their badges, builds and shows the more-menu, message-avoid and recharge turntable popups, and
 * adds or removes floating icons by numeric type through the float icon sort manager. Locally
 * built chat messages, such as the viewer's own entry notice, are wrapped in LiveMsgModel and
 * handed to the manager with sendMessage. Popups are created on first use and then reused. Several
 * flows compute on a background executor, post back to the UI thread through the manager, and
 * check that the activity is not finishing before touching views.
 */
package com.ixdevex.uplive.live.dc.holder;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.ixdevex.garuda.chatroom.proto.ConnectorSystem;
import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.garuda.chatroom.proto.Message;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.adapter.PopItemAdapter;
import com.ixdevex.uplive.live.adapter.holder.LiveMsgChatBaseHolder;
import com.ixdevex.uplive.live.custom.LudoMorePopInterface;
import com.ixdevex.uplive.live.dc.holder.chatdanmu.LiveChatDanmuHolder;
import com.ixdevex.uplive.live.dc.holder.floaticon.LiveFloatIconManagerHolder;
import com.ixdevex.uplive.live.dc.holder.pop.LiveMessageAvoidPop;
import com.ixdevex.uplive.live.dc.holder.pop.more.GroupMoreBtn;
import com.ixdevex.uplive.live.manager.MediaStateManager;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.PopItemModel;
import com.ixdevex.uplive.live.model.TimeTask;
import com.ixdevex.uplive.live.model.event.DiamondDialogEvent;
import com.ixdevex.uplive.live.model.event.MessageAvoidEvent;
import com.ixdevex.uplive.live.model.json.ShowStartFragment;
import com.ixdevex.uplive.live.turntable.RechargeTurnListener;
import com.ixdevex.uplive.live.turntable.RechargeTurnTablePop;
import com.ixdevex.uplive.proto.RechargeAccumulateRechargeShow;
import com.ixdevex.uplive.proto.RechargeFirstTurnConfig;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.statistics.ClientStatisticsModel;
import com.ixdevex.uplive.statistics.ClientStatisticsReporter;
import com.ixdevex.uplive.tempgd.ForbidenModelDao;
import com.ixdevex.uplive.utils.CrashReport;
import com.ixdevex.uplive.utils.KeyboardUtils;
import com.ixdevex.uplive.utils.RtlUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import unnamed.AppContextProvider;
import unnamed.AppExecutors;
import unnamed.BaseHolder2;
import unnamed.BottomHolder;
import unnamed.BottomViewsController;
import unnamed.ContentViewConfig;
import unnamed.CurrentUserManager;
import unnamed.DatabaseManager;
import unnamed.DebugUtils;
import unnamed.EventPoster;
import unnamed.FlowHolder;
import unnamed.LiveDecorHolder;
import unnamed.LiveRoomPresenter;
import unnamed.LiveUtils;
import unnamed.Logger3;
import unnamed.MsgHolder;
import unnamed.PopManager;
import unnamed.SessionInfoHolder;
import unnamed.SideHolder;

public class LiveBottomHolder extends BaseHolder2 implements View.OnClickListener, MediaStateManager.StateChangeListener {

    public BottomHolder bottomHolder;
    public View bottomLayoutView;
    public View bottomAnchorView;
    public SideHolder sideHolder;
    public BottomViewsController bottomViewsController;
    public LiveRoomController roomController;
    public LiveChatDanmuHolder danmuHolder;
    public View rootView;
    public final String hintTag;
    public boolean guideShown;
    public boolean popShown;
    public boolean barrageState;
    /**
     * Despite its type and name, this holds the author uid once sendLocalLoginInMsg has sent the
     * entry message. Comparing it with getAuthorUid stops a second send for the same author.
     */
    public long lastActionTime;
    /**
     * Set to true just before the entry message is built. Nothing in this class resets it, so once
     * set it blocks every later sendLocalLoginInMsg call.
     */
    public boolean appealPending2;
    /**
     * Passed to the PopManager as its auto-hide flag by refreshGameState.
     */
    public boolean hideAfterPop;
    public LiveRoomPresenter liveRoomPresenter;

    /**
     * Receives the on-screen position of avoidItem's icon through getLocationOnScreen, which needs
     * an array of at least two ints, so it must be allocated before showLiveMessageAvoidPop runs.
     */
    public int[] iconLocation;
    public View backgroundView;

    public ViewGroup bottomContainer;

    public PopItemModel extraPopItemModel;

    public View inviteFloatView;

    /**
     * Callback that checkShareRedPack hands to checkTaskFinished; it runs when the timed tasks
     * report completion.
     */
    public interface ActionListener {
        void onAction();
    }

    public String currentRoomId;

    /**
     * Ordered ids of the bottom icons; findPopCodePosition turns a type into its one-based place
     * in this list.
     */
    public List<Integer> bottomIconIds;

    public final String cacheKey;

    /**
     * Items are kept unique by getType through addPopItem; the list is null-checked there, and a
     * null list makes additions a no-op.
     */
    public List<PopItemModel> popItems;

    /**
     * Copied into the message-avoid pop's selection only when that pop is first created; later
     * changes do not reach an existing pop.
     */
    public List<Integer> avoidSelectList;

    public LiveDecorHolder decorHolder;

    public LiveRoomTitleModifyHolder titleModifyHolder;

    public String logTag;

    public ContentViewConfig contentViewConfig;

    /**
     * Gives the icon wrap-content size with a seven_dp end margin and lets the sort manager place
     * it by type. If the float icon manager or its sort manager is absent, nothing is added. Any
     * exception is logged rather than thrown.
     */
    public final void addFloatIconToParent2(View view, int type) {
        try {
            Logger3.d(logTag, "addFloatIconToParent----> viewType = " + type);
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            layoutParams.setMarginEnd(getManager().getDimenForPixSize(R.dimen.seven_dp));
            LiveFloatIconManagerHolder iconManagerHolder = roomConfig.getBaseLiveDC().getFloatIconManagerHolder();
            if (iconManagerHolder != null && iconManagerHolder.getFloatIconSortManager() != null) {
                iconManagerHolder.getFloatIconSortManager().addFloatIconToParent(view, type, layoutParams);
            }
        } catch (Exception ex) {
            Logger3.d(logTag, "addFloatIconToParent----> error = " + ex);
        }
    }

    /**
     * Runs refreshBadgeState first. Then, only when clearPopItem has an icon holder, it reads the
     * session badge string off the UI thread and applies it later on the UI thread.
     */
    public void refreshFriendBadge() {
        refreshBadgeState();
        if (clearPopItem != null && clearPopItem.getBottomIconHolder() != null) {
            AppExecutors.getInstance().runOnLifecycle(getManager().getLifecycleOwner(), new Runnable() {
                @Override
                public void run() {
                    // Start time for the log line below, which records how long fetching the badge
                    // string took.
                    long t = System.currentTimeMillis();
                    final String badgeStr = SessionInfoHolder.getInstance().getSession().getBadgeStrForMain(getManager().getContext());
                    Logger3.d(getLogTag(LiveBottomHolder.this), "showMessageBadge get badge time = " + (System.currentTimeMillis() - t) + ",badgeStr = " + badgeStr);
                    // The session read may end after the activity has started finishing; posting
                    // view updates is skipped in that case.
                    if (getManager() != null && getManager().getContext() != null && !getManager().getContext().isFinishing()) {
                        getManager().post(new Runnable() {
                            @Override
                            public void run() {
                                // The item is looked up again on the UI thread, since the bottom
                                // items can change while the badge string is being computed.
                                if (getBottomPopItem(LiveBottomHolder.this) != null && getBottomPopItem(LiveBottomHolder.this).getBottomIconHolder() != null) {
                                    // A null or empty badge string hides the badge; any other text
                                    // shows it.
                                    getBottomPopItem(LiveBottomHolder.this).getBottomIconHolder().setBadgeVisibility(TextUtils.isEmpty(badgeStr) ? View.GONE : View.VISIBLE);
                                    Logger3.d(getLogTag(LiveBottomHolder.this), "showMessageBadge badgeStr = " + badgeStr);
                                }
                            }
                        });
                    }

                }
            });
        }
    }

    /**
     * When the PK state is non-zero, the type 840 float icon is created and added once, and later
     * calls reuse inviteFloatView. A zero state removes the icon by type.
     */
    public final void showPkInviteHint() {
        if (CurrentUserManager.getPkState() != 0) {
            if (inviteFloatView == null) {
                inviteFloatView = createFloatIcon(840);
                TextView tvHint = (TextView) inviteFloatView.findViewById(R.id.tvHint);
                if (tvHint != null) {
                    tvHint.setText(getManager().getString(R.string.live_pk_invite));
                }
                addFloatIconToParent2(inviteFloatView, 840);

            }
        } else {
            removeFloatIcon(840);
        }
    }

    /**
     * Returns the one-based index of type in bottomIconIds, or 0 when it is absent or the list is
     * empty. Example: ids [5, 840, 3] and type 840 give 2; type 9 gives 0.
     */
    public final int findPopCodePosition(int type) {

        int position = 0;
        if (RtlUtils.isNotEmpty(bottomIconIds)) {
            for (int i = 0; i < bottomIconIds.size(); i++) {
                if (bottomIconIds.get(i).intValue() == type) {
                    position = i + 1;
                    break;
                }
            }
        }

        return position;
    }

    /**
     * 管理更多按钮上的badge
     * @param badgeState
     */
    public final void setBadgeVisible( boolean badgeState) {
        try {
                if (moreBtnItem != null && moreBtnItem.getBottomIconHolder() != null) {
                    // Only when the more-button badge feature is enabled can the caller's state or
                    // a pending hint turn the badge on.
                    boolean showBadge = LiveUtils.isMoreBtnBadgeEnabled();
                    if (showBadge) {
                        Logger3.i("checkIfShowMoreBtnBadge showBadge "+badgeState+" ， isBadgeInMorePop = "+hasPendingHint());
                        // Example: badgeState false, isShowOrWatch true and hasPendingHint true
                        // give showBadge true; with isShowOrWatch false the result is false.
                        if (badgeState || (isShowOrWatch && hasPendingHint())) {
                            showBadge = true;
                        } else {
                            showBadge = false;
                        }
                    } else {
                        showBadge = false;
                    }
                    // Fallback: while the game pop is showing, a badge that would otherwise be
                    // hidden follows the stored more-badge flag instead.
                    if (!showBadge && gameHolder != null) {
                        if (gameHolder.isShowing()) {
                            showBadge = CurrentUserManager.isMoreBadgeVisible();
                        }
                    }
                    // The result is stored on the model as well as applied to the view, so the
                    // item carries the same state as its icon.
                    moreBtnItem.setShowBadge(showBadge);
                    moreBtnItem.getBottomIconHolder().setBadgeVisibility(showBadge ? View.VISIBLE : View.GONE);
                }
        } catch (Exception ex) {
            Logger3.d(logTag, "showMoreBtnBadge eror " + ex.getMessage());
        }
    }

    public final void addPopItem(PopItemModel addedPopItem) {
        if (popItems != null) {
            boolean contains = false;
            for (PopItemModel popItem : popItems) {
                // Duplicates are found by type only, so a second model with an existing type is
                // dropped even if its other fields differ.
                if (popItem.getType()==addedPopItem.getType()) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                popItems.add(addedPopItem);
            }
            // The adapter is notified even when nothing was added.
            if (popItemAdapter != null) {
                popItemAdapter.notifyDataSetChanged();
            }
        }
    }


    public PopManager gameHolder;

    public LiveMessageAvoidPop messageAvoidPop;
    public PopupWindow conferencePopup;
    public PopupWindow bottomMenuPop;
    //群聊更多面板
    public LudoMorePopInterface ludoMorePop;

    /**
     * initConferenceHolder runs on every call before bottomHolder is returned, so callers always
     * get the holder after that setup.
     */
    public BottomHolder getBottomHolder() {
        initConferenceHolder();
        return bottomHolder;
    }



    public RechargeTurnTablePop rechargeTurnTablePop;


    /**
     * Builds the turntable pop once with rootView and a result listener, then returns the same
     * instance on every later call.
     */
    public final RechargeTurnTablePop getRechargePop() {
        if (rechargeTurnTablePop == null) {
            rechargeTurnTablePop = new RechargeTurnTablePop(getManager(), rootView, new RechargeTurnListener() {
                @Override
                public void onFail(@NonNull  ResultResponse.Code errorCode) {
                    try {
                        // For this error code the user gets a toast and a diamond dialog event for
                        // the author with auto jump turned off.
                        if (errorCode == ResultResponse.Code.SC_ACTIVITY_NO_RECHARGE) {
                            getManager().showToastShort(R.string.haya_turntable_8);
                            DiamondDialogEvent event = new DiamondDialogEvent(true, 1L, getAuthorUid());
                            event.setAutoJump(false);
                            EventPoster.post(event);
                        } else if  (errorCode == ResultResponse.Code.SC_MALL_AWARD_HAVE_GET) {
                            removeFloatIcon(800);
                            giftHolder.refreshLianMai();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(RechargeFirstTurnConfig.TurnConfigInfo turnConfigInfo) {
                    removeFloatIcon(800);
                    giftHolder.refreshLianMai();
                }
            });
        }
        return rechargeTurnTablePop;
    }

    /**
     * The first call captures the avoid icon's screen position and the initial selections and
     * builds the pop. Later calls only show the existing pop, so its position and selections are
     * not refreshed.
     */
    public final void showLiveMessageAvoidPop(View view) {
        if (messageAvoidPop == null) {
            if (avoidItem != null) {
                avoidItem.getBottomIconHolder().getView().getLocationOnScreen(iconLocation);
            }
            messageAvoidPop = new LiveMessageAvoidPop(getManager(), rootView,view,new DialogInterface.OnClickListener() {
                @Override
                public  void  onClick(DialogInterface dialog, int which){
                }
            });

            // Seeds the pop's selection list from the stored avoid choices.
            if (RtlUtils.isNotEmpty(avoidSelectList)) {
                messageAvoidPop.getSelectList().addAll(avoidSelectList);
            }

            messageAvoidPop.setLocation(iconLocation);
        }
        messageAvoidPop.show();
    }

    public boolean avatarFlag;

    /**
     * Builds a local, non-server entry broadcast for the current user and sends it to the manager
     * with what code 1017. It is sent at most once, only when isShowOrWatch is false and a current
     * user exists. Exceptions are logged.
     */
    public void sendLocalLoginInMsg() {
        try {
            if (appealPending2) { //取得是否存在自己进房间的消息
                return;
            }

            if (lastActionTime == getAuthorUid()) {
                return;
            }
            if (!isShowOrWatch && CurrentUserManager.getCurrentUserInfo() != null) {
                appealPending2 = true;
                if (getCurrentUserRoomInfo()!=null) {
                    Logger3.d(logTag, "sendLocalLoginInMsg mount id " + getCurrentUserRoomInfo().getMountId());
                }
                // The user info starts from the current room info and gets its register type from
                // the activity's launch intent.
                Constant.UserInfo.Builder userInfoBuilder = CurrentUserManager.buildUserInfo(getCurrentUserRoomInfo());

                userInfoBuilder.setRegisterType(LiveUtils.getRegisterType(getManager().getContext().getIntent()));
                Constant.UserInfo userInfo = userInfoBuilder.build();

                LiveMsgModel msg = new LiveMsgModel(6);
                // The high-level text flag is true only when profile settings exist and
                // getHighLevelText equals 1.
                ConnectorSystem.SystemUserBroadcast systemUserBroadcast = ConnectorSystem.SystemUserBroadcast.newBuilder().addSystemUsers(ConnectorSystem.SystemUser.newBuilder()
                        .setUserInfo(
                                userInfo).setIsShowHighText(CurrentUserManager.getCurrentUserInfo().getProfileSettingsModel() != null &&
                                        1 == CurrentUserManager.getCurrentUserInfo().getProfileSettingsModel().getHighLevelText()
                        )
                        .setIsReconn(false).build()).build();

                // The same user info goes into the GMessage with mType 15, into the broadcast, and
                // onto the model, so any reader of the model sees one identity.
                msg.setGMessage(Message.GMessage.newBuilder().setUserInfo(userInfo).setMType(15).build());
                msg.setMessage(systemUserBroadcast);
                msg.setServerMsg(false);
                msg.setUserInfo(userInfo);
                getManager().sendMessage(getManager().obtainMessage(1017, msg));
                Logger3.d("chatRoom", "localLogin msg userInfo getUId = " + userInfo.getUId() + " ,highest = " + userInfo.getLabelHighest() + " ,userInfo = " + userInfo);
                lastActionTime = getAuthorUid();
            }
        } catch (Exception ec) {
            Logger3.e(ec);
        }
    }

    /**
     * createMorePopWindow runs first so that bottomMenuPop exists. Showing is skipped while the
     * activity finishes, because a popup cannot be attached to a finishing window.
     */
    public void showBottomMenu() {
        createMorePopWindow();
        if (!getManager().getContext().isFinishing()) {
            bottomMenuPop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }


    public LianMaiManager giftHolder;


    /**
     * Syncs the PopManager's auto-hide flag from hideAfterPop, then refreshes the poke balloon
     * item with true.
     */
    public final void refreshGameState() {
        if (getPopManager() != null) {
            getPopManager().setAutoHide(hideAfterPop);
        }
        updatePokeBalloonItem(true);
    }



    public boolean conferenceKeyboard;

    public boolean conferenceLinkAllowed;

    public boolean luckyBagEnabled;

    public PopItemModel badgeItem;


    public PopItemModel micLinkItem;

    public PopItemModel pkItem;



    public PopItemModel moreBtnItem;
    public PopItemModel avoidItem;

    public PopItemModel conferenceItem;

    public PopItemModel clearPopItem;

    /**
     * Counts stored forbid rows that match both the current uid and the current room id. Any count
     * above zero returns true. A query exception is printed and the method returns false.
     */
    public boolean isUserForbidden() {
        boolean flag = false;
        try {
            if (DatabaseManager.getHelper(AppContextProvider.getAppContext(), CurrentUserManager.getCurrentUid()).getForbidenModelDao()
                    .queryBuilder()
                    //Uid
                    .where(ForbidenModelDao.Properties.Uid.eq(CurrentUserManager.getCurrentUid()))
                    //RoomId
                    .where(ForbidenModelDao.Properties.RoomId.eq(RoomInfoManager.INSTANCE.getRoomId()))
                    .count() > 0L) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return flag;
    }


    public View addMsgChatTopRight;

    public PopItemAdapter popItemAdapter;

    /**
     * Reads the stored avoid preferences. barrageState is set to the inverse of the
     * barrage-avoided flag.
     */
    public final void initAvoidOptions() {
        try {
            List<Integer> avoidOptions = new ArrayList<>();
            boolean  msgGiftAvoid = CurrentUserManager.isMsgGiftAvoided();
            boolean  loudspeakAvoid = CurrentUserManager.isLoudspeakAvoided();
            barrageState = !CurrentUserManager.isBarrageAvoided();
            if (msgGiftAvoid) {
                avoidOptions.add( MessageAvoid.INSTANCE.getAVOID_GIFT());
            }
            if (loudspeakAvoid) {
                avoidOptions.add( MessageAvoid.INSTANCE.getAVOID_LOUDSPEAK());
            }
            // The avoid event is posted only when at least one avoid option is on. Example: gift
            // avoided and loudspeaker not avoided give a single-entry list with the gift option.
            if (RtlUtils.isNotEmpty(avoidOptions)) {
                EventPoster.post(new MessageAvoidEvent(avoidOptions));
            }

            // Hiding the bottom sheet and refreshing the game list happen on the background
            // executor, after the event has been posted.
            AppExecutors.getInstance().runOnBackground(new Runnable() {
                @Override
                public void run() {
                    hideBottomSheetOf(LiveBottomHolder.this);

                    refreshMoreGamesOf(LiveBottomHolder.this);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Does anything only when both the time task list and the presenter's gift models are
     * non-empty.
     */
    public final void checkShareRedPack() {
        if (RtlUtils.isNotEmpty(timeTaskList) && RtlUtils.isNotEmpty(liveRoomPresenter.getGiftModels())) {
            if (!shareRedPackChecked || shareRedPackPending) {
                // The gift scan runs only once. After it, shareRedPackChecked stays true, and the
                // result is kept in shareRedPackPending. Example: on the first call, an online
                // gift of type 28 sets both flags; later calls skip the scan and go straight to
                // checkTaskFinished.
                if (!shareRedPackChecked) {
                    for (GiftModel giftModel : liveRoomPresenter.getGiftModels()) {
                        if (giftModel != null && giftModel.getType() == 28 && giftModel.isOnLined()) {
                            shareRedPackPending = true;
                            break;
                        }
                    }
                    shareRedPackChecked = true;
                }

                if (shareRedPackPending) {
                    // When the tasks finish, a message model with type 1000 is sent to the manager
                    // with what code 1053.
                    checkTaskFinished(timeTaskList, new ActionListener() {
                        @Override
                        public void onAction() {
                            Logger3.d("shareredpack", "时间到,发送分享红包提示消息");

                            LiveMsgModel msgModel = new LiveMsgModel(1000);
                            getManager().sendMessage(getManager().obtainMessage(1053, msgModel));
                        }
                    });
                }
            }
        }
    }

    public FlowHolder flowHolder;

    public List<TimeTask> timeTaskList;

    public boolean shareRedPackPending;

    public boolean shareRedPackChecked;

    public ImageView moreBtnImage;

    /**
     * In landscape, plain messages are also rendered into the danmu view. Every message, in either
     * orientation, is then passed on to onReceiveMsg.
     */
    public void handleLiveMessage(LiveMsgModel liveMsgModel) {
        if (isLandscape()) {
            if (isPlainMessage(liveMsgModel)) {
                // The FlowHolder is created on the first landscape plain message and reused
                // afterwards.
                if (flowHolder == null) {
                    flowHolder = new FlowHolder();
                }

                MsgHolder msgHolder = flowHolder.createHolder(liveMsgModel, getManager());
                // Only chat-base holders give a Spanned for the danmu; other holder types are
                // ignored here.
                if (msgHolder instanceof LiveMsgChatBaseHolder) {
                    ((LiveMsgChatBaseHolder) msgHolder).setContentViewConfig(contentViewConfig);
                    danmuHolder.addMessage(((LiveMsgChatBaseHolder) msgHolder).getSpanned());
                }
            }
        }
        onReceiveMsg(liveMsgModel);
    }

    public void triggerLuckBag() {
        Logger3.i("hayaAddLuckBag isAuthorInSelfRoom = "+isAuthorInSelfRoom());
        // When the debug flag is on and the author is in the own room, the bottom icons are
        // rebuilt unless a pop item of type 23 already exists. Otherwise, when an avatar action
        // can be shown, only luckyBagEnabled is set.
        if (DebugUtils.isLuckBagEnabled() && isAuthorInSelfRoom()) {
            if (hasPopItem(23)) {
                return;
            }
            avatarFlag = true;
            addBottomIconsForShow();
            updateMoreBadge();
        } else if (canShowAvatarAction()) {
            luckyBagEnabled = true;
        }
    }

    public void updateRoomTitle(String roomTitle) {
        if (titleModifyHolder != null) {
            // Any open title-modify window is closed first, then the same title is written to both
            // room info objects.
            titleModifyHolder.closeWindow();
        }
        roomInfo.setRoomTitle(roomTitle);
        getCurrentUserRoomInfo().setRoomTitle(roomTitle);
    }

    public PopItemModel extraBtnItem;

    /**
     * A show value of 1 passes the receive state to updateHintText. Any other value, or a null
     * response, removes the type 850 float icon.
     */
    public void onRechargeAccumulateShow(RechargeAccumulateRechargeShow.Response response) {
        if (response != null){
            int show = response.getShow();//是否显示累充入口
            int state = response.getReceive();
            if (show == 1){//显示
                //提示文案
                updateHintText(state);
            }else {
                removeFloatIcon(850);
            }
        }else {
            removeFloatIcon(850);
        }
    }

    /**
     * When the ludo flag is on, the conference popup is shown; otherwise the bottom menu pop is
     * shown. Both popups come from createMorePopWindow and are skipped while the activity
     * finishes. Exceptions are printed and logged.
     */
    public void showMorePop(){
        try {
            if (DebugUtils.isLudoEnabled()) {
                Logger3.d(logTag, "showMorePop ludo " + getAuthorInfo());
                createMorePopWindow();
                if (!getManager().getContext().isFinishing()) {
                    if (ludoMorePop != null){
                        // When gameState is 6, the tool voice switch is forced off; otherwise it
                        // mirrors the media state manager.
                        if (gameState == 6) {
                            ludoMorePop.setVoiceSwitch(false, GroupMoreBtn.Tool);
                        } else {
                            ludoMorePop.setVoiceSwitch(liveRoomPresenter.getMediaStateManager().isVoiceSwitch(), GroupMoreBtn.Tool);
                        }
                        if (ludoMorePop != null) {
                            ludoMorePop.setMyGameState(gameState);
                        }
                    }
                    conferencePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                }
            }else {
                Logger3.d(logTag, "showMorePop " + getAuthorInfo());
                createMorePopWindow();
                if (!getManager().getContext().isFinishing()) {
                    bottomMenuPop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger3.d(logTag, "showMorePop error " + e);
        }
    }

    //log-test
    public final void sendTestLoginMsg(){
        // Sends a fake entry message shaped like sendLocalLoginInMsg's. Example: a random value of
        // 3 gives the user name test3, grade 63 and uid 22337.
        int number = new Random().nextInt(10);
        Constant.UserInfo userInfo = Constant.UserInfo.newBuilder().setUserName("test" + number).
                setUserGrade(number + 60).setUId(number + 22334).setUserSex(1).build();

        LiveMsgModel msg = new LiveMsgModel(6);
        ConnectorSystem.SystemUserBroadcast systemUserBroadcast = ConnectorSystem.SystemUserBroadcast.newBuilder().addSystemUsers(ConnectorSystem.SystemUser.newBuilder().setUserInfo(
                userInfo).setIsShowHighText(true)
                .setIsReconn(false).build()).build();

        msg.setGMessage(Message.GMessage.newBuilder().setUserInfo(userInfo).setMType(15).build());
        msg.setMessage(systemUserBroadcast);
        msg.setServerMsg(false);
        msg.setUserInfo(userInfo);
        getManager().sendMessage(getManager().obtainMessage(1017, msg));
    }

    /**
     * Releases the bottom views controller when one exists; a null controller is skipped.
     */
    public final void releasePkHolder() {
        if(bottomViewsController!=null) {
            bottomViewsController.release();
        }
    }

    /**
     * The checks run in a fixed order: PK inviting, then preparing, then PKing, then conferencing.
     * The first match shows its toast, and the start fragment event is posted only when none
     * match.
     */
    public void modifyRoomType() {
        Logger3.d(logTag, "modifyRoomType isPking " + isPking() + " isNowConference " + conferenceKeyboard);
        if (isPkInviting()) {
            getManager().showToastShort(R.string.modify_room_type_pk_inviting);
        } else if (isPreparePk()) {
            getManager().showToastShort(R.string.modify_room_type_pk_preparing);
        } else if (isPking()) {
            getManager().showToastShort(R.string.modify_room_modify_pking);
        } else if (liveRoomPresenter.isConferencing()) {
            getManager().showToastShort(R.string.modify_room_modify_conferening);
        } else {
            EventPoster.post(new ShowStartFragment(RoomInfoManager.INSTANCE.getRoomId(), getCurrentUserRoomInfo()));
        }
    }
    /**
     * Records a share-tool event keyed by the room's live model and the author uid. Nothing is
     * recorded without current room info.
     */
    public final void reportShareStatistics() {
        if (getCurrentUserRoomInfo() != null) {
            ClientStatisticsReporter.INSTANCE.saveStatistics(new ClientStatisticsModel()
                    .buildEventId("action_live_tools_share")
                    .buildKey1(getCurrentUserRoomInfo().getLiveModel())
                    .buildKey2(getAuthorUid()));
        }
    }

    /**
     * Returns early when the more-button badge feature is on. Otherwise it finds the more button
     * once and posts the hint to that view's queue, so the hint runs after the current layout
     * pass. Errors are logged and reported.
     */
    public void  showNewMoreBtnHint2() {
        try {
            Logger3.i("Showing showNewMoreBtnHint showNewMoreBtnHint ");
            if (LiveUtils.isMoreBtnBadgeEnabled()) {
                return;
            }
            if (moreBtnImage == null) {
                moreBtnImage = (ImageView) getManager().context.findViewById(R.id.btnShowMore);
            }
            if (CurrentUserManager.shouldShowNewMoreHint()) {
                moreBtnImage.post(() -> showNewMoreBtnHint());
            }
        } catch (Exception e) {
            Logger3.d(logTag,"showNewMoreBtnHint , "+e.getMessage());
            CrashReport.INSTANCE.report(e);
        }
    }

    /**
     * Hides the soft keyboard, clears guideShown, refreshes the bottom layout and screen-change
     * views, dismisses the room controller's panels, and hides the bottom anchor if present.
     */
    public void hideAllPanels() {
        KeyboardUtils.hideSoftInput(getManager().getContext());
        guideShown = false;
        refreshBottomButtonsLayout();
        updateScreenChangeView();
        roomController.dismissPanels();
        if(bottomAnchorView != null){
            bottomAnchorView.setVisibility(View.GONE);
        }

    }

    /**
     * Applies only to the author in the own room on a permanent live. The flag for the author
     * living as an audience member is cleared before the pop items and bottom icons are rebuilt,
     * so the rebuild reads the new state.
     */
    public void onConferenceJoin2() {
        if (isAuthorInSelfRoom() && isPermanentLive()) {
            // 多人下麦
            if (getRoomConfig() != null) {
                getRoomConfig().setAuthorMultiLivingAsAudience(false);
            }
            initMorePopItems();
            addBottomIconsForShow();
            Logger3.d(logTag, "onConferenceJoin 主播作为观众下麦 " + getAuthorInfo());
        }
    }

    /**
     * Stores the given value as currentRoomId and shows the translate hint 500 ms later. The value
     * is then passed to the game holder as its room id and to the room controller as its title.
     */
    public void onRoomTitleChanged(String roomTitle) {
        currentRoomId = roomTitle;
        getManager().postDelayed(new Runnable() {
            @Override
            public void run() {
                showTranslateHintPop();
            }
        }, 500L);

        gameHolder.setRoomId(roomTitle);
        roomController.updateTitle(roomTitle);
    }

    /**
     * Landscape views may be dismissed only when the message-avoid pop, the room controller's
     * panel and the gift holder's pop are all closed.
     */
    @Override
    public boolean canDismissAllViewsWhenLandscape() {
        if (messageAvoidPop != null && messageAvoidPop.isShowing()) {
            return false;
        }
        return !roomController.isPanelShowing() && !giftHolder.isPopShow();
    }

}
