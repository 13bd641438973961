/*
 * Drives the live room's bottom bar as the room state changes. It reacts to callbacks from the
 * base holder, such as PK stop, portrait switch, room change, profile and room info replies and
 * show finish. It also handles EventBus events delivered on the main thread, chat messages that
 * mute or unmute the current user, keyboard open and close, and media switch changes. The handlers
 * share the pop item lists, the pop windows, the forbidden and appeal fields and the keyboard
 * flags. Most handlers guard their views and helper holders with null checks and update only what
 * is present.
 */
package com.ixdevex.uplive.live.dc.holder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import com.ixdevex.garuda.chatroom.proto.ConnectorUser;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.adapter.PopItemAdapter;
import com.ixdevex.uplive.live.conference.LiveConferenceArrangementHolder;
import com.ixdevex.uplive.live.dc.holder.pop.LiveMessageAvoidPop;
import com.ixdevex.uplive.live.dc.holder.pop.LiveSettingPop;
import com.ixdevex.uplive.live.manager.MediaStateManager;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.LiveStickerTrashEvent;
import com.ixdevex.uplive.live.model.PkStatus;
import com.ixdevex.uplive.live.model.PopItemModel;
import com.ixdevex.uplive.live.model.ProfileRequest;
import com.ixdevex.uplive.live.model.RewardCheckResponse;
import com.ixdevex.uplive.live.model.RoomInfoModel;
import com.ixdevex.uplive.live.model.RoomInfoResponse;
import com.ixdevex.uplive.live.model.event.RemoteWindowAllDisappearEvent;
import com.ixdevex.uplive.live.model.event.RemoteWindowAppearEvent;
import com.ixdevex.uplive.live.model.event.StickerDealDecorDownloadCompleteEvent;
import com.ixdevex.uplive.live.starchallenge.event.OnShowWebDialogEvent;
import com.ixdevex.uplive.live.turntable.RechargeTurnTablePop;
import com.ixdevex.uplive.live.utils.LivePermissionUtils;
import com.ixdevex.uplive.live.widget.keybroadlayout.ResizeLayout;
import com.ixdevex.uplive.main.model.UpdateSliverEvent;
import com.ixdevex.uplive.model.db.LiveListModel;
import com.ixdevex.uplive.model.db.ProfileModel;
import com.ixdevex.uplive.proto.MallTranslateAction;
import com.ixdevex.uplive.utils.KeyboardUtils;
import com.ixdevex.uplive.utils.PixelUtils;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import unnamed.BaseHolder2;
import unnamed.BottomViewsController;
import unnamed.DataCenter;
import unnamed.GameHolder;
import unnamed.CurrentUserManager;
import unnamed.LiveDecorHolder;
import unnamed.LiveUtils;
import unnamed.Logger3;
import unnamed.SideHolder;
import unnamed.StringFormatter;
import unnamed.RtlUtils;
import unnamed.TimeFormatter;

/**
 * Receives clicks for the close button through onClick and media switch changes through
 * onStateChange, and relays events to its child holders.
 */
public class LiveBottomHolder extends BaseHolder2 implements View.OnClickListener,
        MediaStateManager.StateChangeListener {

    public ResizeLayout resizeLayout;
    public PopupWindow dialogPopupWindow;
    public LiveConferenceArrangementHolder conferenceArrangementHolder;
    public LiveMessageHolder messageHolder;
    /**
     * Item list shown by gameRoomPopAdapter; onPkStop re-adds badgeItem to it and checks contains
     * first, so the badge is never added twice.
     */
    public List<PopItemModel> cachedItems;
    public PopItemAdapter gameRoomPopAdapter;
    public RoomInfoResponse roomInfoResponse;
    public PopItemModel micLinkItem;
    public View backgroundView;
    public PopItemModel conferenceItem;
    public PopItemModel pkItem;
    public PopItemModel badgeItem;
    public View anchorView;
    public View bottomAnchorView;
    public PopItemModel gameRoomItem;
    public RechargeTurnTablePop rechargeTurnTablePop;
    public PopItemModel flowItem;
    public LiveDecorHolder decorHolder;
    public View extraView;
    public View bottomBarView;
    public View inputLayoutView;
    public EditText inputEditText;
    public SideHolder sideHolder;
    public BottomViewsController bottomViewsController;
    public LiveRoomController roomController;
    public GameHolder gameHolder;
    public RewardCheckResponse rewardCheck;
    public LiveTreasureHolder treasureHolder;
    /**
     * Working list of bottom items; onPortrait refills it from allPopItems so the full set is
     * shown again.
     */
    public List<PopItemModel> bottomPopItems;
    public LiveMessageAvoidPop messageAvoidPop;
    public List<PopItemModel> allPopItems;
    public LiveSettingPop settingPop;
    public SwitchCompat translateSwitch;
    public LinearLayout bottomBtnLayout;
    public View rootView;
    public PopupWindow callWindow;
    public PopupWindow beautifyPop;
    public PopupWindow bottomMenuPop;
    public ProfileModel profileModel;
    public View bottomView;
    public View closeView;
    public LiveStickerHolder stickerHolder;
    public boolean guideShown;
    /**
     * Set true when a mute broadcast for the current user arrives (type 4) and false on an unmute
     * broadcast for the current user (type 31).
     */
    public boolean isForbidden;
    public boolean conferenceKeyboard;
    public boolean keyboardVisible;
    public String logTag;
    public boolean clickHintShowing;
    public boolean canShowDoubleClickHint;
    public boolean isAvatarOnMic;
    /**
     * Posted by onSoftClose with a 100 ms delay.
     */
    public Runnable softCloseTask;
    /**
     * These three appeal fields are reset together whenever the current user is muted, so an old
     * appeal state never carries over to a new mute.
     */
    public long nextAppealTime;
    public int appealStatus;
    public boolean appealPending;
    public DataCenter liveRoomPresenter;

    @Override
    public void onPkStop(PkStatus pkStatus) {
        super.onPkStop(pkStatus);
        // The PK icon and its inner button are made visible again after a PK ends. Any exception
        // here is printed and swallowed, so the badge and icon refresh below still run.
        try{
            if(pkItem!=null){
                if(pkItem.getBottomIconHolder()!=null){
                    pkItem.getBottomIconHolder().setVisibility(View.VISIBLE);
                    if(pkItem.getBottomIconHolder().getBtnBottomItem()!=null){
                        pkItem.getBottomIconHolder().getBtnBottomItem().setVisibility(View.VISIBLE);
                    }
                }
                Logger3.debug("pkmsg", "live bottom holder onpkstop setVisibility  holder = " + pkItem.getBottomIconHolder());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        if(gameRoomPopAdapter != null){
            // The badge item is restored only when sticker data is non-empty. After adding it, the
            // adapter is notified and the "more" badge is recomputed.
            if(cachedItems!=null && !cachedItems.contains(badgeItem)){
                if(stickerHolder.getData()!=null && stickerHolder.getData().size()>0) {
                    refreshBadge();
                    cachedItems.add(badgeItem);
                    gameRoomPopAdapter.notifyDataSetChanged();
                    updateMoreBadge();
                }
            }
        }
        // Runs whether or not an adapter exists, so sticker and multi-live icons follow the PK end
        // in every case.
        updateStickerVisibility();
        updateMultiLiveIcon();
    }

    @Override
    public void onPortrait() {
        super.onPortrait();
        // The avoid-message pop is dismissed and dropped here, so the next landscape switch must
        // build a new one.
        if(messageAvoidPop != null){
            messageAvoidPop.dismiss();
            messageAvoidPop = null;
        }
        // Clear-then-addAll keeps the same list instance that other code may hold, while restoring
        // every item.
        bottomPopItems.clear();
        bottomPopItems.addAll(allPopItems);
        backgroundView.setBackgroundResource(getBackgroundRes());
        updateGiftIcon();
        updateInitIconsFlag();
        setInputWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The end margin is reset from the dimension resource so the buttons line up in portrait.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottomBtnLayout.getLayoutParams();
        params.setMarginEnd(getManager().getDimenForPixSize(R.dimen.live_bottom_btn_margin_right));
        bottomBtnLayout.setLayoutParams(params);
        updateScreenChangeView();
        refreshConferenceLinkBtn();
        refreshBottomIcons();

        if(settingPop != null){
            settingPop.dismiss();
        }
        if (messageAvoidPop != null) {
            messageAvoidPop.dismiss();
        }
    }

    @Override
    public void onProfileResponse(ProfileModel model) {
        super.onProfileResponse(model);
        // Only the room author's profile is stored; replies for any other uid are ignored apart
        // from the base handling.
        if (getAuthorUid() == model.getUid()) {
            setProfileModel(model);
            Logger3.info("onProfileResponse " + model.getUsername());
        }
    }

    public void onReceiveMsg(LiveMsgModel msgModel) {
        // A null model is dropped. So is a model whose message is null while it still needs
        // checking.
        if (msgModel == null || (msgModel.getMessage() == null && msgModel.isNeedCheckMessage()))
            return;

        // Starts true, so the message reaches the chat list unless a branch below clears it.
        boolean needNotify = true;

        // Type 4 is a mute broadcast; it matters here only when its target rId is the current
        // user.
        if (4 == msgModel.getType()) {
            ConnectorUser.UserBroadcast userForbidden = (ConnectorUser.UserBroadcast) msgModel.getMessage();

            // This divides milliseconds by 60,000. Any effectiveTime below 60,000 gives 0, which
            // selects the default hint text below.
            long hour = userForbidden.getEffectiveTime() / 1000 / 60;

            if (CurrentUserManager.getUid() == msgModel.getMsgModel().getContent().getRId()) {
                // check is same user
                Logger3.debug(logTag, "LiveMsgModel getShutUpCode code :=" + userForbidden.getShutUpCode() + "+ effectiveTime :=" + userForbidden.getEffectiveTime());

                // A non-zero effectiveTime is stored as an absolute end time. Zero is stored as
                // -1, matching the permanent-mute toast path below.
                if (userForbidden.getEffectiveTime() != 0) {
                    CurrentUserManager.forbiddenUntil = System.currentTimeMillis() + userForbidden.getEffectiveTime();
                } else {
                    CurrentUserManager.forbiddenUntil = -1;
                }

                CurrentUserManager.setShutUpCode(userForbidden.getShutUpCode());

                // A notice is shown only when the sender is known and isn't the current user.
                // Otherwise needNotify turns false and the broadcast stays out of the chat.
                if (msgModel.getUserInfo() != null && CurrentUserManager.getUid() != msgModel.getUserInfo().getUId()) {
                    Logger3.debug(logTag, "LiveBottomHolder onReceiveMsg effectiveTime:= " + userForbidden.getEffectiveTime());

                    // Shut-up code 0 uses the generic wording; other codes map to a reason string
                    // through LivePermissionUtils.
                    if (userForbidden.getShutUpCode() == 0) {
                        getManager().showAlert(getManager().getString(R.string.hint), hour == 0 ? getManager().getString(R.string.fobidden_default_hint) :
                                StringFormatter.format(getManager().getString(R.string.live_forbiden_hint), LiveUtils.getDisplayName(msgModel.getUserInfo()), String.valueOf(hour)), "", getManager().getString(R.string.ok), null, null);
                    } else {
                        String forbiddenText = getManager().getString(LivePermissionUtils.upForbiddenId(userForbidden.getShutUpCode()));
                        // Zero effective time gives a short permanent-mute toast; any other
                        // duration gives an alert with the formatted duration.
                        if(userForbidden.getEffectiveTime()==0){
                            getManager().showToastShort(StringFormatter.format(getManager().getString(R.string.live_watch_permanent_forbidden),forbiddenText));
                        }else {
                            getManager().showAlert(getManager().getString(R.string.hint), StringFormatter.format(getManager().getString(R.string.live_watch_forbidden_dialog_string),
                                    forbiddenText, TimeFormatter.formatDuration(getManager().getContext(),userForbidden.getEffectiveTime())), "", getManager().getString(R.string.ok), null, null);
                        }
                    }
                } else {
                    needNotify = false;
                }

                // The keyboard is hidden and input is flagged forbidden whether or not a notice
                // was shown.
                KeyboardUtils.hideKeyboard(getManager().getContext());
                isForbidden = true;

                appealStatus = 0;
                nextAppealTime = 0;
                appealPending = false;

                // Message 4080 asks for the author's profile again, and the reply comes back
                // through onProfileResponse.
                getManager().sendMessage(getManager().obtainMessage(4080,
                        new ProfileRequest(getAuthorUid(), false, false)));
            }
        }

        // Type 31 lifts a mute. For the current user it clears forbiddenUntil to 0 and alerts.
        if (31 == msgModel.getType()) {
            ConnectorUser.UserBroadcast userForbidden = (ConnectorUser.UserBroadcast) msgModel.getMessage();

            if (CurrentUserManager.getUid() == msgModel.getMsgModel().getContent().getRId()) {
                Logger3.debug(logTag, "LiveBottomHolder onReceiveMsg effectiveTime is remove");
                CurrentUserManager.forbiddenUntil = 0;

                String hintText = "";

                // An ubConnector value other than 1 names the operator in the hint. A value of 1
                // uses a fixed removal text.
                if (userForbidden.getUbConnector() != 1) {
                    hintText = StringFormatter.format(getManager().getString(R.string.live_unforbiden_dialog), msgModel.getUserInfo().getUserName());
                } else {
                    hintText = getManager().getString(R.string.live_watch_forbidden_remove);
                }

                getManager().showAlert(getManager().getString(R.string.hint), hintText, "", getManager().getString(R.string.ok), null, null);

                isForbidden = false;
            } else {
                // For other users, a lift with ubConnector 1 is kept out of the chat; any other
                // value is shown.
                needNotify = userForbidden.getUbConnector() != 1;
            }
        }

        if (needNotify) {
            messageHolder.addMessage(msgModel);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecieve(LiveStickerTrashEvent event) {
        // The sticker trash view is shown or hidden as the event asks.
        rootView.findViewById(R.id.stickerTrash).setVisibility(event.getShow() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoteWindowAllDisappearEvent(RemoteWindowAllDisappearEvent event) {
        if (!getBottomHolderConfig().shouldSetViewMarginWhenConference()) return;
        // When every remote window is gone, the chat layer goes back to a zero offset, but only if
        // the config wants conference margins.
        setChatLayer(PixelUtils.dip2px(getManager().context, 0));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoteWindowAppearEvent(RemoteWindowAppearEvent event) {
        if (!getBottomHolderConfig().shouldSetViewMarginWhenConference()) return;
        // The 90 dp offset is applied only from two remote windows up. A count of 1 leaves the
        // current offset unchanged.
        if (event.count >= 2) {
            setChatLayer(PixelUtils.dip2px(getManager().context, 90));
        }
    }

    @Override
    public void onRoomChange(LiveListModel roomInfoModel) {
        super.onRoomChange(roomInfoModel);
        // A new room shows the bottom bar again and resets the mic state. Both link icons go back
        // to the request icon, but only where an icon holder exists.
        bottomView.setVisibility(View.VISIBLE);
        isAvatarOnMic = false;
        if(micLinkItem != null && micLinkItem.getBottomIconHolder() != null){
            micLinkItem.setIconResId(R.mipmap.miclink_request);
        }

        if(conferenceItem != null && conferenceItem.getBottomIconHolder() != null){
            conferenceItem.setIconResId(R.mipmap.miclink_request);
        }
    }

    @Override
    public void onRoomInfoResponse(RoomInfoResponse roomInfoResponse) {
        super.onRoomInfoResponse(roomInfoResponse);
        // The reply is kept for later use and passed on to the game holder.
        this.roomInfoResponse = roomInfoResponse;
        if(gameHolder != null){
            gameHolder.onRoomInfoResponse(roomInfoResponse);
        }
        // When the author watches as audience, the bottom layout is switched to its non-author
        // form.
        if(RoomInfoManager.INSTANCE.isAuthorAsAudience()){
            updateBottomLayout(false);
        }
    }

    @Override
    public void onShowFinish() {
        super.onShowFinish();
        // The bar is hidden first so it disappears even if a dismiss below throws.
        bottomView.setVisibility(View.GONE);
        // Everything sits in one try, so a failure in one step skips the remaining dismissals but
        // is logged.
        try {
            cancelPendingCallbacks();
            dismissBeautifyPops();
            // Windows are dismissed only while the activity isn't finishing, which avoids
            // dismissing on a window that is being torn down.
            if(!getManager().getContext().isFinishing()){
                if(callWindow != null && callWindow.isShowing()){
                    callWindow.dismiss();
                }
            }
            if(rechargeTurnTablePop != null){
                rechargeTurnTablePop.dismiss();
            }
            if(dialogPopupWindow != null && dialogPopupWindow.isShowing() && !getManager().getContext().isFinishing()){
                dialogPopupWindow.dismiss();
            }

        }catch (Exception e){
            Logger3.error(e);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowWebView(OnShowWebDialogEvent event){
        // The web dialog is opened through the presenter only when both it and the event exist.
        if(liveRoomPresenter!=null && event != null){
            liveRoomPresenter.showWebDialog(event.getWebViewParams());
        }
    }

    public void onSoftClose() {
        // Removing before posting makes repeated calls within 100 ms run softCloseTask once, 100
        // ms after the last call.
        getManager().removeCallbacks(softCloseTask);
        getManager().postDelayed(softCloseTask, 100L);
    }

    public void onSoftOpen() {
        try {
            // The body runs only while guideShown is false and then sets it true, so repeated open
            // callbacks do nothing until the flag is cleared.
            if (!guideShown) {
                hideBadgeView();
                guideShown = true;
                // The layout is adjusted only when the room's input field is active; other
                // keyboard opens are ignored apart from the flag above.
                if (roomController.isInputActive()) {
                    sideHolder.setKeyboardOpen(true);
                    conferenceKeyboard = true;

                    // The PK helper is told about the keyboard only for a non-author viewer, when
                    // keyboardVisible is set and isSameUser is false.
                    if(keyboardVisible && !RoomInfoManager.INSTANCE.isRoomAuthor()) {
                        if(!isSameUser()) {
                            liveRoomPresenter.getPkHelper().onKeyboardOpen(rootView);
                        }
                    }
                    // The layout change is posted so it runs after the current callback, once the
                    // keyboard has resized the view.
                    getManager().post(() -> adjustLayoutOnKeyboardOpen());
                    roomController.onSoftOpen();
                    if(bottomViewsController != null) bottomViewsController.collapse();
                    // A negative top padding of 100 dp lifts the conference area above the
                    // keyboard.
                    rootView.findViewById(R.id.flConference).setPadding(0, -PixelUtils.dip2px(getManager().context, 100), 0, 0);
                    conferenceArrangementHolder.onKeyboardShow(true);
                    treasureHolder.showOrHide(false);
                    updateScreenChangeView();
                }
            }
        } catch (Exception e) {
            Logger3.error(e);
        }
    }

    @Override
    public void onStartModifySuccess() {
        super.onStartModifySuccess();
        // The PK icon's visibility follows canStartPK, but only in show or watch mode and when
        // both the item and the room info exist.
        if(isShowOrWatch && pkItem !=null && getCurrentUserRoomInfo()!=null){
            if(pkItem.getBottomIconHolder()!=null){
                pkItem.getBottomIconHolder().setVisibility(
                        getCurrentUserRoomInfo().canStartPK() ? View.VISIBLE : View.GONE);
                Logger3.debug(logTag, "onStartModifySuccess show pk " + (pkItem.getVisiability() == View.VISIBLE)+",pkItem.getBottomIconHolder() "+ pkItem.getBottomIconHolder());

            }
        }

    }

    @Override
    public void onStateChange(@NonNull MediaStateManager.SwitchType type,
                              @NonNull MediaStateManager.State state) {
        // Each media switch type refreshes its own toggle; any other type is ignored.
        switch (type) {
            case TYPE_VOICE:
                updateVoiceSwitch();
                break;
            case TYPE_VIDEO:
                updateVideoSwitch();
                break;
            case TYPE_SOUND:
                updateSoundSwitch();
                break;
            default:
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStickerDealDecorDownloadEvent(StickerDealDecorDownloadCompleteEvent event){
        // Decor download completion is passed on only when a decor holder exists.
        if(decorHolder!=null){
            decorHolder.onStickerDealDecorDownloadEvent(event);
        }
    }

    // Hooks up the close button once the top bar has been set up.
    public void onTopInitFinish() {
        // The close view is looked up and wired here because it isn't available until the top bar
        // has finished its setup.
        closeView = rootView.findViewById(R.id.llClose);
        closeView.setOnClickListener(this);
        updateSidebarVisibility();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSliverEvent(UpdateSliverEvent event) {
        try {
            // Any failure along the gift holder chain is printed and swallowed, so a missing
            // holder doesn't break event delivery.
            getGiftHolder().getGiftPublicHolder().onUpdateSliverEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onUserJoin(int uid, @Nullable View view) {
        // Join events are dropped while there is no message holder.
        if (messageHolder != null) {
            messageHolder.onUserJoin(uid, view);
        }
    }

    /**
     * 关闭直播时，观众端自动关闭翻译
     */
    public void closeTranslateOnWatchClose(long anchorId, long roomId) {
        // The request is sent only when the switch is on and the bottom holder reports an active
        // translation, so viewers who aren't translating send nothing.
        if (getBottomHolder() != null && translateSwitch != null && translateSwitch.isChecked()
                && getBottomHolder().isTranslating()) {
            Logger3.info("closeTranslateBeforeWatchClose.anchorId=" + anchorId + "\uff0croomId=" + roomId);
            dismissBottomPop();
            // Message 2017 carries a translate request with op type 4 for this anchor and room,
            // along with the system language.
            getManager().sendMessage(getManager().obtainMessage(2017, MallTranslateAction.Request.newBuilder()
                    .setOpType(4).setRid(anchorId).setRoomId((int) roomId).setSysLanguage(RtlUtils.getSysLanguage()).build()));
        }
    }

    public void onIntoSuccess(final RoomInfoModel roomInfoModel) {
        Logger3.debug(logTag, "LiveBottomHolder intoSuccess checkLiftedR :=" + roomInfoModel.isCheckLiftedR());
        // Mute state is set up from the room info first; the diamond balance is updated only when
        // positive, so a 0 never overwrites the stored balance.
        initForbidden(roomInfoModel);
        if (roomInfoModel.getDiamond() > 0) {
            CurrentUserManager.updateDiamond(roomInfoModel.getDiamond(), "LiveBottomHolder_intoSuccess");
            getGiftHolder().refreshDiamond(roomInfoModel.getDiamond(), "LiveBottomHolder_intoSuccess");
        }
        updateScreenChangeView();
    }

}
