package unnamed;

import android.content.res.Configuration;
import android.view.View;

import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.PkStatus;
import com.ixdevex.uplive.live.model.RoomConfig;
import com.ixdevex.uplive.live.model.RoomInfoModel;
import com.ixdevex.uplive.live.model.RoomInfoResponse;
import com.ixdevex.uplive.live.model.RoomModel;
import com.ixdevex.uplive.model.db.LiveListModel;
import com.ixdevex.uplive.model.db.ProfileModel;
import com.ixdevex.uplive.model.event.GameRoomChange;

import java.util.ArrayList;
import java.util.List;
import com.ixdevex.uplive.base.BaseHolder;

/**
 * The base of the live room's holders: one part of the room's views with the room's state it
 * shows. The room's DataCenter keeps a list of holders and hands every room event to each of
 * them; a holder may hold child holders of its own (addHolder), which it hands its views and the
 * events on to. The event hooks do nothing here; a holder overrides the ones it cares about.
 */
public abstract class BaseHolder2 extends DCBase implements RoomListener {
    /** The room shown, set when the room changes. */
    public RoomModel roomInfo;
    /** The current user's state in the room (seat, role). */
    public RoomInfoModel currentUserRoomInfo;
    /** True in the host's room (show), false for a viewer (watch). */
    public boolean isShowOrWatch;
    /** Whether the holder's views are up. */
    public boolean isShowing;
    public int gameState;
    public int gameRoomState;
    /** The room's config (set by the room when it has one). */
    public RoomConfig roomConfig;
    /** The room in the room list (set when the room changes). */
    public LiveListModel liveListModel;
    public PkStatus pkStatus;
    public boolean pkInviting;
    public LiveSharePreference sharePreference;
    public int orientation = Configuration.ORIENTATION_PORTRAIT;
    /** Child holders that get the same views and events. */
    public final List<BaseHolder2> holders = new ArrayList<>();

    /** Whether the holder loads its data as soon as it is made. */
    public boolean initData;

    public BaseHolder2(LiveManager manager) {
        super(manager);
    }

    public BaseHolder2(LiveManager manager, boolean initData) {
        super(manager);
        this.initData = initData;
    }

    /**
     * The room's root view, handed to every holder; the holder's own view (view) is the part it
     * shows and hides, and stays null until the holder makes or finds it.
     */
    public View roomRootView;

    /** Finds the holder's views in the room's root view. */
    public void initViews(View view) {
        this.roomRootView = view;
        for (BaseHolder2 holder : holders) {
            holder.initViews(view);
        }
    }

    public void addHolder(BaseHolder2 holder) {
        if (holder != null && holder != this && !holders.contains(holder)) {
            holders.add(holder);
            if (holder.canRegisterEventBus()) EventBusHelper.register(holder);
            holder.setShowOrWatch(isShowOrWatch);
            if (roomInfo != null) holder.setRoomInfo(roomInfo);
        }
    }

    public void removeHolder(BaseHolder2 holder) {
        if (holders.remove(holder) && holder.canRegisterEventBus()) EventBusHelper.unregister(holder);
    }

    public void setRoomInfo(RoomModel model) {
        this.roomInfo = model;
    }

    public RoomModel getRoomInfo() {
        return roomInfo;
    }

    public void setCurrentUserRoomInfo(RoomInfoModel model) {
        this.currentUserRoomInfo = model;
    }

    public RoomInfoModel getCurrentUserRoomInfo() {
        return currentUserRoomInfo;
    }

    public void setShowOrWatch(boolean showOrWatch) {
        this.isShowOrWatch = showOrWatch;
        for (BaseHolder2 holder : holders) {
            holder.setShowOrWatch(showOrWatch);
        }
    }

    public void setShowing(boolean showing) {
        this.isShowing = showing;
    }

    public boolean isVisible() {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public boolean isLandscape() {
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void show() {
        isShowing = true;
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        isShowing = false;
    }

    /** Shows the holder's views (true) or hides them (false). */
    public void showOrHide(boolean show) {
        if (show) {
            show();
        } else {
            dismiss();
        }
    }

    public void setIsShow(boolean show) {
        isShowing = show;
    }

    public void setGameState(int state) {
        this.gameState = state;
    }

    public void setGameRoomState(int state) {
        this.gameRoomState = state;
    }

    /** True when the holder handled the back press itself (closing a panel of its own). */
    public boolean shouldTakePress() {
        for (BaseHolder2 holder : holders) {
            if (holder.shouldTakePress()) return true;
        }
        return false;
    }

    public boolean isPopShow() {
        return false;
    }

    /** A hint pop may show while the room's screen is up and the holder shows no pop of its own. */
    public boolean canShowPopHint() {
        return manager != null && manager.getContext() != null && !manager.getContext().isFinishing() && !isPopShow();
    }

    /** False while the holder shows something that must stay over the room in landscape. */
    public boolean canDismissAllViewsWhenLandscape() {
        return true;
    }

    /** False while the holder takes the vertical swipes itself (the room must not change). */
    public boolean canScrollRoom() {
        return true;
    }

    public boolean canRegisterEventBus() {
        return false;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        orientation = newConfig.orientation;
    }

    /** The room turned (the orientation just set): the holder takes the landscape or the portrait layout. */
    public void onOrientationChanged() {
        if (isLandscape()) onLandscape();
        else onPortrait();
    }

    public void onLandscape() {
        orientation = Configuration.ORIENTATION_LANDSCAPE;
    }

    public void onPortrait() {
        orientation = Configuration.ORIENTATION_PORTRAIT;
    }

    public void setViewVisibilityOnOrientationChanged(int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    public void onPause() {
        for (BaseHolder2 holder : holders) {
            holder.onPause();
        }
    }

    @Override
    public void onResume() {
        for (BaseHolder2 holder : holders) {
            holder.onResume();
        }
    }

    /** Stops what the holder runs (timers, animations) when the room is left. */
    public void release() {
        for (BaseHolder2 holder : holders) {
            holder.release();
        }
    }

    @Override
    public void onDestroy() {
        if (canRegisterEventBus()) EventBusHelper.unregister(this);
        for (BaseHolder2 holder : holders) {
            holder.onDestroy();
        }
        holders.clear();
    }

    public void onRoomChange(LiveListModel model) {
        this.liveListModel = model;
    }

    public void onRoomInfoResponse(RoomInfoResponse response) {
    }

    public void onProfileResponse(ProfileModel model) {
        for (BaseHolder2 holder : holders) {
            holder.onProfileResponse(model);
        }
    }

    public void onAuthorProfileResponse() {
    }

    public void onAuthorInfoUpdate() {
    }

    public void onCurrentUserInfoUpdate() {
    }

    public void onFollowAuthor() {
    }

    public void onConferenceJoin(long uid) {
    }

    public void onConferenceLeave(long uid) {
    }

    public void onPkPrepare() {
        preparePk = true;
    }

    public void onPkPrepareCancel() {
        preparePk = false;
    }

    public void onPkStart(PkStatus pkStatus) {
        this.pkStatus = pkStatus;
        preparePk = false;
    }

    public void onPkStop(PkStatus pkStatus) {
        this.pkStatus = null;
    }

    public void onReceiveMultiLiveMsg(LiveMsgModel msg) {
    }

    public void onMultiPkConnectStart() {
    }

    public void onMultiPkConnectStop() {
    }

    public void onGameRoomChange(GameRoomChange change) {
    }

    public void onLiveHouseRoomChange() {
    }

    public void onGiftPopChanged(boolean show) {
    }

    public void onGiftPopVisibilityChanged() {
    }

    public void onInputBottomStatusChange() {
    }

    public void updateShowingInputBottom(boolean showing) {
    }

    public void onIMListStatusChange() {
    }

    public void onKeyboardHeightChanged() {
    }

    public void onBlackClick() {
    }

    public void onStartModifySuccess() {
    }

    public void onShowFinish() {
    }

    public void onStartPreview(String url) {
    }

    public void onCancelPreview() {
    }

    public RoomConfig getRoomConfig() {
        return roomConfig;
    }

    /* The room's kind and state, as the room's info manager knows them. */

    public long getAuthorUid() {
        return RoomInfoManager.INSTANCE.getAuthorUid();
    }

    public boolean isAuthorInSelfRoom() {
        return RoomInfoManager.INSTANCE.isAuthorInSelfRoom();
    }

    public boolean isMultiLiveRoom() {
        return RoomInfoManager.INSTANCE.isMultiLiveRoom();
    }

    public boolean isPermanentLive() {
        return RoomInfoManager.INSTANCE.isPermanentLive();
    }

    public boolean isAvatarLiveRoom() {
        return RoomInfoManager.INSTANCE.isAvatarLiveRoom();
    }

    public boolean isMultiPkOrConnecting() {
        return RoomInfoManager.INSTANCE.isMultiPkOrConnecting();
    }

    public boolean isVoiceLive() {
        return RoomInfoManager.INSTANCE.isVoiceLive();
    }

    public boolean isBCLiveRoom() {
        return RoomInfoManager.INSTANCE.isBCLiveRoom();
    }

    public boolean isPking() {
        return RoomInfoManager.INSTANCE.isPking();
    }

    public boolean isVideoSilverGameRoom() {
        return RoomInfoManager.isVideoSilverGameRoom();
    }

    public boolean isChatGptLiveRoom() {
        return RoomInfoManager.isChatGptLiveRoom();
    }

    /** The room's author and room id, for the holders' log lines. */
    public String getAuthorInfo() {
        return " authorUid=" + getAuthorUid() + " roomId=" + RoomInfoManager.INSTANCE.getRoomId();
    }

    /* Messages to the room's manager, which the room handles by their code. */

    public void sendEmptyMsg(int what) {
        if (manager != null) manager.sendEmptyMessage(what);
    }

    public void sendMsg(int what, Object obj) {
        if (manager != null) manager.sendMessage(manager.obtainMessage(what, obj));
    }

    public void sendMsg(int what, int arg1, Object obj) {
        if (manager != null) manager.sendMessage(manager.obtainMessage(what, arg1, 0, obj));
    }

    public void setRoomConfig(RoomConfig roomConfig) {
        this.roomConfig = roomConfig;
    }

    public void setPkStatus(PkStatus pkStatus) {
        this.pkStatus = pkStatus;
    }

    public void setLiveSharePreference(LiveSharePreference preference) {
        this.sharePreference = preference;
    }

    /* Setting up with the room (RoomListener). */

    /** A deferred holder sets its views up later, when first shown. */
    @Override
    public boolean isShouldInitView() {
        return !(this instanceof DeferredInitHolder);
    }

    @Override
    public boolean isShouldPostInitView() {
        return false;
    }

    /** Runs after every holder has its views, for work that needs another holder's views. */
    @Override
    public void postInitView() {
    }

    /** The room may follow the sensor only while the holder shows no pop of its own. */
    @Override
    public boolean canSetOrientationUnspecified() {
        return !isPopShow();
    }

    @Override
    public void setPkInviting(boolean pkInviting) {
        this.pkInviting = pkInviting;
    }
    public View view;
    public boolean showFinished;

    @Override
    public View getView() {
        return view;
    }

    public LiveManager getManager() {
        return manager;
    }

    /** The host's UP number (its unique code, uNo), from the room's author profile. */
    public String getAuthorUpliveCode() {
        return String.valueOf(roomConfig.getAuthorProfile().getUNo());
    }

    /** The room's entry in the live list (the room being watched). */
    public LiveListModel getLiveListModel() {
        return liveListModel;
    }

    /** A voice-style room: its list entry shows no video (audio mode). */
    public boolean isVoiceStyle() {
        return LiveUtils.isVoiceLive(liveListModel);
    }

    /** Whether the room allows truth or dare (the room info's flag is 1). */
    public boolean isAllowTruthAndDareFlag() {
        return currentUserRoomInfo != null && currentUserRoomInfo.getAllowTruthAndDareFlag() == 1;
    }

    /** A PK is being prepared (onPkPrepare until it starts or is cancelled). */
    public boolean preparePk;

    public boolean isPreparePk() {
        return preparePk;
    }

    /** The host is inviting to a PK (setPkInviting). */
    public boolean isPkInviting() {
        return pkInviting;
    }

    /** Whether the user holds a seat of the room's multi-live list. */
    public boolean inMultiList(Long uid) {
        return roomConfig != null && roomConfig.getBaseLiveDC() != null && roomConfig.getBaseLiveDC().isInConference(uid);
    }
}
