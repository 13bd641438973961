/*
 * Coordinates a chat holder and a swappable live-room holder under one parent holder, and runs a
 * bottom popup for acting on one selected co-streaming user. Stream-state, volume and blank-click
 * events are forwarded to the live-room holder. Room changes and room-info updates re-check the
 * room kind and rebuild that holder when the kind differs. showControlPop fills the popup's items
 * from the selected user's flags, and item clicks toggle video, toggle voice, remove the user or
 * send a message. Incoming multilive replies and the update methods keep voiceOn, videoOn and the
 * item icons in step with the selected user.
 */
package unnamed;

import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.garuda.chatroom.proto.ConnectorSystem;
import com.ixdevex.pplive.stream.conference.StreamStateChangeEnum;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.adapter.PopItemAdapter;
import com.ixdevex.uplive.live.dc.holder.Holder;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.LiveMultiModel;
import com.ixdevex.uplive.live.model.MultiOutRequest;
import com.ixdevex.uplive.live.model.PopItemModel;
import com.ixdevex.uplive.live.model.ProfileRequest;
import com.ixdevex.uplive.live.model.RoomInfoModel;
import com.ixdevex.uplive.live.widget.LiveFrameLayout;
import com.ixdevex.uplive.model.db.LiveListModel;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.RoomNormalMultiliveout;
import com.ixdevex.uplive.utils.PixelUtils;
import com.ixdevex.uplive.utils.RtlUtils;
import com.ixdevex.uplive.widget.PopupWindowUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * control msg layer and multilive layer
 */
@Deprecated
public class LiveMultiControlHolder extends BaseHolder2 implements StreamStateListener, VolumeListener, LiveFrameLayout.OnGestureListener, PopItemAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * * 音频类型
     * * 视频类型
     * * 永久直播间（视频）
     * * 头像直播
     * * 无类型
     */
    public static final int TYPE_NONE = 4;
    /**
     * Room kinds compared in checkHolderType; TYPE_VIDEO also serves as the item type of the
     * popup's video entry, which onItemClick matches as case 1.
     */
    public static final int TYPE_VOICE = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_PERMANENT = 2;
    public static final int TYPE_AVATAR = 3;
    /**
     * Null until getMultiView first inflates multiStub; cached afterwards because a ViewStub can
     * be inflated only once.
     */
    public View multiView;
    public String tag = LiveMultiControlHolder.class.getSimpleName();
    public ViewStub multiStub;
    /**
     * Registered in initViews as the inflate listener of multiStub, so it is notified when
     * getMultiView inflates the stub.
     */
    public final ChatHolder chatHolder;
    /**
     * Replaced by checkHolderType whenever the room kind changes; it is also kept in the parent's
     * holders list, so both references must be swapped together.
     */
    public Holder liveHolder;
    /**
     * Last kind from getMultiType; a differing new value is what triggers a rebuild in
     * checkHolderType.
     */
    public int curMultiType;//当前房间类型
    public TextView nameText;
    public TextView statusText;
    public PopItemAdapter popAdapter;
    public PopupWindow controlPopup;
    public PPImageView avatarImage;
    /**
     * Set by showControlPop; the actions and the update methods compare incoming uids against it.
     */
    public LiveMultiModel selectedModel; // 选中的连麦的model
    /**
     * Shared by reference with popAdapter, which is why showControlPop clears and refills it in
     * place rather than replacing it.
     */
    public List<PopItemModel> popItems;
    /**
     * Local view of the selected user's video and voice state, seeded from the model in
     * showControlPop and changed by the toggles and the update methods.
     */
    public boolean videoOn;
    public boolean voiceOn;

    public final int typeVoiceIndex = 0, typeVideoIndex = 1, typePermanentIndex = 2, typeAvatarIndex = 3;
    /**
     * Kept so the refresh and update methods can change icons and enable state without rebuilding
     * the list.
     */
    public PopItemModel videoItem;
    public PopItemModel voiceItem;
    public PopItemModel giftItem;

    public LiveMultiControlHolder(LiveManager manager) {
        super(manager);
        // The kind is computed before the holder is created and stored as the baseline for later
        // checkHolderType comparisons.
        curMultiType = getMultiType();
        liveHolder = createHolder();
        liveHolder.setControlHolder(this);
        chatHolder = new ChatHolder(manager);
        // The live-room holder is registered before the chat holder in the parent's holder list.
        addHolder(liveHolder);
        addHolder(chatHolder);
    }

    public final Holder createHolder() {
        return null;
    }

    public Holder getHolder() {
        return liveHolder;
    }

    public ChatHolder getChatHolder() {
        return chatHolder;
    }

    @Override
    public void initViews(@NotNull View view) {
        super.initViews(view);
        multiStub = view.findViewById(R.id.multiStub);
        multiStub.setOnInflateListener(this.chatHolder);
        LiveFrameLayout flLiveRoot = view.findViewById(R.id.flLiveRoot);
        flLiveRoot.addListener(this);
        liveHolder.initViews(view);
        this.chatHolder.initViews(view);
    }


    public void onFollowAuthor() {
        if (liveHolder != null) {
            liveHolder.onFollowAuthor();
        }
    }


    @Override
    public void onAuthorProfileResponse() {
        super.onAuthorProfileResponse();
        if (liveHolder != null) {
            liveHolder.onAuthorProfileResponse();
        }
    }

    @Override
    public void onRoomChange(LiveListModel liveListModel) {
        // The new room model is stored before the type check, so the check and the superclass
        // handling both run with the field already updated.
        this.liveListModel = liveListModel;
        checkHolderType();
        super.onRoomChange(liveListModel);
    }

    @Override
    public void setCurrentUserRoomInfo(RoomInfoModel roomInfoModel) {
        checkHolderType();
        super.setCurrentUserRoomInfo(roomInfoModel);
    }

    /**
     * 检测影响视图的配置是否有更新 并根据实际情况执行相关操作
     */
    public final void checkHolderType() {

        // For example, moving from a voice multi room (0) to a permanent room (2) differs, so the
        // old holder is taken out of holders before release and destroy, and the new one gets the
        // same show/watch mode, room config, room info and root view before being added back to
        // holders.
        int newMultiType = getMultiType();
        if (curMultiType != newMultiType) {
            Logger3.d(tag, "checkLiveMultiHolder not same Type 重新初始化 curMultiType = " + curMultiType + ",newMultiType = " + newMultiType);
            curMultiType = newMultiType;
            holders.remove(liveHolder);
            liveHolder.release();
            liveHolder.onDestroy();
            liveHolder = null;
            liveHolder = createHolder();
            liveHolder.setControlHolder(this);
            liveHolder.setShowOrWatch(isShowOrWatch);
            liveHolder.setRoomConfig(roomConfig);
            liveHolder.setRoomInfo(roomInfo);
            liveHolder.initViews(view);
            holders.add(liveHolder);
        }


    }

    /**
     * Permanent is tested before voice, so a room that is both reports TYPE_PERMANENT; a room that
     * is not a multi room returns TYPE_NONE regardless of the other checks.
     */
    public final int getMultiType() {
        if (isMultiLiveRoom()) {
            if (isPermanentLive()) {
                return TYPE_PERMANENT;
            } else if (isVoiceLive()) {
                return TYPE_VOICE;
            } else {
                return TYPE_VIDEO;
            }
        } else {
            return TYPE_NONE;
        }
    }

    public View getMultiView() {
        if (multiView == null) {
            multiView = multiStub.inflate();
            // Posted to the view's message queue, so onMultiViewInit runs on a later pass rather
            // than inside the inflate call.
            multiView.post(() -> roomConfig.onMultiViewInit());
        }
        return multiView;
    }

    @Override
    public void onStreamStateChange(int type, StreamStateChangeEnum streamStateChangeEnum, StreamStateChangeEnum newState) {
        liveHolder.onStreamStateChange(type, streamStateChangeEnum, newState);
    }

    @Override
    public void onVolumeDetect(int currentVolume, float score) {
        liveHolder.onVolumeDetect(currentVolume, score);
    }


    /**
     * Move and down events are not consumed here, and left, right and up gestures do nothing; only
     * blank clicks reach the live-room holder.
     */
    @Override
    public boolean onMove(@NotNull MotionEvent event) {
        return false;
    }

    @Override
    public void onUp(@NotNull MotionEvent event) {

    }

    @Override
    public boolean onDown(@NotNull MotionEvent event) {
        return false;
    }

    @Override
    public void onLeft() {

    }

    @Override
    public void onRight() {

    }

    @Override
    public boolean onBlankClick(float x, float y) {
        return liveHolder.onBlankClick(x, y);
    }


    public void handleResult(ResultResponse.Result result) {
        // Null results are ignored, and only the no-permission code produces a toast; every other
        // code is dropped.
        if (result == null) {
            return;
        }

        if (result.getCode() == ResultResponse.Code.SC_LIVE_ROOM_NO_PERMISSION) {
            getManager().showToastShort(R.string.live_no_permision);
        }
    }

    public void onReset() {

    }

    /**
     * control totol pop
     ********************************************************************
     */
    @Override
    public void onItemClick(PopItemModel popItemModel) {
        Logger3.d(tag, "onItemClick popItemModel " + popItemModel);
        // A disabled item leaves the popup open and does nothing.
        if (!popItemModel.isEnable()) {
            return;
        }
        dismissPop();
        // Item types are those set in showControlPop: 1 video, 2 voice, 0 remove user, 3 the gift
        // entry, which sends message 2080 with the selected model and is skipped when no user is
        // selected.
        switch (popItemModel.getType()) {
            case 1:
                toggleVideo();
                break;
            case 2:
                toggleVoice();
                break;
            case 0:
                kickOutUser();
                break;
            case 3:
                if (selectedModel == null) {
                    return;
                }
                sendMsg(2080, selectedModel);
                break;
        }
    }

    public final void dismissPop() {
        // Skips when the popup was never built, is not showing, or its activity is finishing, so
        // dismiss is not called on a window whose activity is going away.
        if (controlPopup == null || !controlPopup.isShowing() || getManager().getContext().isFinishing()) {
            return;
        }
        controlPopup.dismiss();
    }

    public void dismissPopIfUser(long uid) {
        if (selectedModel != null && selectedModel.getUid() == uid) {
            dismissPop();
        }
    }

    public final void kickOutUser() {
        // With isShowOrWatch set and a HostControlDc as data center, the user is removed at once,
        // with the uid narrowed to int; in every other case a confirmation alert appears and only
        // its positive button runs kickUser.
        if (isShowOrWatch && getManager().getDC() instanceof HostControlDc) {
            ((HostControlDc) getManager().getDC()).kickOutMultiUser((int) selectedModel.getUid());
            Logger3.d(tag, " roomOut 主播 踢出了用户 " + selectedModel + getAuthorInfo());
        } else {
            Logger3.d(tag, "roomOut 场控 踢出用户弹窗确认 " + getAuthorInfo());
            getManager().showAlert(R.string.hint, R.string.conference_kickout, R.string.cancel, R.string.ok, (dialog, which) -> {
                dialog.dismiss();
            }, (dialog, which) -> {
                // 踢出用户
                kickUser(dialog, which);
            });
        }
    }

    private void kickUser(DialogInterface dialog, int which) {
        // Builds a removal request for the selected user in the current room, with the current
        // user as cid and action type 3, sends it as message 7024, then also has the DataCenter
        // drop that user from the conference before closing the dialog.
        MultiOutRequest multiOutRequest = new MultiOutRequest(RoomNormalMultiliveout.Request.newBuilder()
                .setRoomId(RoomInfoManager.INSTANCE.getRoomId())
                .setActionType(3)
                .setCid(CurrentUserManager.getUid())
                .setRid(selectedModel.getUid())
                .build(), 0);
        Logger3.d(tag, "roomOut 场控 踢出了用户  multiOutRequest = " + multiOutRequest + " ,currentSelectedModel = " + selectedModel + getAuthorInfo());
        sendMsg(7024, multiOutRequest);
        ((DataCenter) getManager().getDC()).kickOutConferenceUser((int) selectedModel.getUid());
        dialog.dismiss();
    }

    /**
     * multi user click ,control total pop
     ********************************************************************
     */
    public void showControlPop(LiveMultiModel liveMultiModel) {
        // The popup is built on first use; after that each call rebuilds the item list for the
        // newly selected user.
        this.selectedModel = liveMultiModel;

        if (controlPopup == null) {
            initPopup();
        }
        videoOn = liveMultiModel.isVideoFlag();
        voiceOn = liveMultiModel.isVoiceflag();
        popItems.clear();

        // The video entry appears only outside voice and avatar rooms; voice and remove-user
        // entries are always added, and the gift entry only when the selected user is not the
        // current user.
        if (!isVoiceLive() && !isAvatarLiveRoom()) {
            // Icon choice: enabled and on gives the camera-on icon, enabled and off the other
            // icon, and disabled the unable icon; enable state follows controlPopEnable for video,
            // voice and gift, while the remove-user entry stays enabled.
            videoItem = new PopItemModel(TYPE_VIDEO, R.string.live_type_video, selectedModel.controlPopEnable() ? (videoOn ? R.mipmap.live_multi_camera_control_on : R.mipmap.live_drawer_icon_microphone_s) : R.mipmap.live_multi_camera_control_unable);
            videoItem.setEnable(selectedModel.controlPopEnable());
            popItems.add(videoItem);
        }
        voiceItem = new PopItemModel(2, R.string.live_voice, selectedModel.controlPopEnable() ? (voiceOn ? R.mipmap.live_voice_open : R.mipmap.live_no_voice) : R.mipmap.live_multi_mac_control_unable);
        voiceItem.setEnable(selectedModel.controlPopEnable());
        popItems.add(voiceItem);
        if (liveMultiModel.getUid() != CurrentUserManager.getUid()) {
            giftItem = new PopItemModel(3, R.string.gift_type_store, selectedModel.controlPopEnable() ? R.mipmap.wheat_icon_gift : R.mipmap.wheat_icon_gift_unable);
            popItems.add(giftItem);
            giftItem.setEnable(selectedModel.controlPopEnable());
        }

        popItems.add(new PopItemModel(0, R.string.stopconference, R.mipmap.multi_kick_out));
        popAdapter.setIconSize(PixelUtils.getDimensionPixelSize(getManager().getContext(), R.dimen.photo_list_size));
        // Items split the screen width evenly; for example a 1080 px screen with four items gives
        // 270 px per item.
        popAdapter.setItemWidth(RtlUtils.getScreenWidth(getManager().getContext()) / popItems.size());
        popAdapter.setFixedItemWidth(true);
        popAdapter.notifyDataSetChanged();
        updateStatusText();

        showPop(liveMultiModel);
    }

    public void showPop(LiveMultiModel liveMultiModel) {
        nameText.setText(liveMultiModel.getUserName());
        // The avatar is requested through a 100x100 sized URL and only when the model has one.
        if (!TextUtils.isEmpty(liveMultiModel.getAvatar())) {
            avatarImage.setImageURI(Uri.parse(ImageUrlHelper.getSizedUrl(liveMultiModel.getAvatar(), "_100_100")));
        }
        // Shown at the bottom of this holder's root view.
        controlPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    private void clearHolderSelection() {
        liveHolder.clearSelectedState();
    }

    public void initPopup() {

        // A full-screen popup whose flControl backdrop dismisses it through onClick; its item row
        // is a horizontal list backed by popItems.
        View popupView = View.inflate(getManager().getContext(), R.layout.multi_author_control, null);
        controlPopup = PopupWindowUtils.buildPopWithAni(popupView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        popItems = new ArrayList<>();
        popupView.findViewById(R.id.flControl).setOnClickListener(this);
        popAdapter = new PopItemAdapter(popItems, getManager(), this, 1);
        popAdapter.setItemLayout(R.layout.pop_common_item_list);
        avatarImage = popupView.findViewById(R.id.sdAvater);
        nameText = popupView.findViewById(R.id.tvName);
        statusText = popupView.findViewById(R.id.tvStatus);
        RecyclerView recyclerView;
        recyclerView = popupView.findViewById(R.id.rvControl);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getManager().getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(popAdapter);

        // Whenever the popup closes, the live-room holder's selected state is cleared.
        controlPopup.setOnDismissListener(() -> clearHolderSelection());
        avatarImage.setOnClickListener(new ItemClickListener() {
            @Override
            public void onClicked(View v) {
                super.onClicked(v);
                dismissPop();
                sendMsg(4080, new ProfileRequest(selectedModel.getUid(), true, true));
            }
        });
    }


    public final void refreshVoiceIcon() {

        // Does nothing before initPopup has run or before any voice item exists. The icon depends
        // on voiceOn only, not on controlPopEnable as in updateControlPop.
        if (voiceItem == null || popAdapter == null) {
            return;
        }
        voiceItem.setIconResId(voiceOn ? R.mipmap.live_voice_open : R.mipmap.live_no_voice);
        popAdapter.notifyDataSetChanged();
    }

    public final void refreshVideoIcon() {

        if (videoItem == null || popAdapter == null) {
            return;
        }
        videoItem.setIconResId(videoOn ? R.mipmap.live_multi_camera_control_on : R.mipmap.live_drawer_icon_microphone_s);
        popAdapter.notifyDataSetChanged();
    }


    //打开或关闭音频
    public final void toggleVoice() {
        // Turning voice off changes only the local flag here and shows a toast with the user's
        // index. Turning it on leaves voiceOn unchanged and records an invite time; a repeat
        // within 30 s (3 * 10 * 1000 ms) for the same uid in the holder's list is refused. For
        // example, an invite at t makes a tap at t+20 s show the wait toast, while a tap at t+31 s
        // stores a new time.
        try {
            if (voiceOn) {
                voiceOn = false;
                getManager().showToastSys(StringFormatter.format(getManager().getString(R.string.multi_voice_close_for_author), selectedModel.getIndex()));
            } else {
                // Avatar rooms skip the list check and always record a new invite.
                if (!isAvatarLiveRoom()) {
                    for (LiveMultiModel liveMultiModel : liveHolder.getMultiList()) {
                        if (liveMultiModel.uid == selectedModel.uid) {
                            if (liveMultiModel.getInviteOpenVoiceTime() > 0
                                    && System.currentTimeMillis() - liveMultiModel.getInviteOpenVoiceTime() < 3 * 10 * 1000
                            ) {
                                getManager().showToastLong(R.string.uplive_audioroom_invitation_sendreject_830);
                                Logger3.d(tag, "对方尚未响应被打开音频，请稍等");
                                return;
                            } else {
                                liveMultiModel.setInviteOpenVoiceTime(System.currentTimeMillis());
                            }
                        }
                    }
                }
                // Also stamped on the selected model, which may or may not be the same object as
                // the list entry.
                selectedModel.setInviteOpenVoiceTime(System.currentTimeMillis());
                getManager().showToastLong(R.string.uplive_audioroom_invitation_send_830);
                Logger3.d(tag, "已发送请求，等待对方响应被打开音频");
            }
            refreshVoiceIcon();

        } catch (Exception e) {
            e.printStackTrace();
            Logger3.error(e);
        }


    }

    //打开或关闭视频
    public final void toggleVideo() {
        // Same flow as toggleVoice with a 60 s window, but the list check runs in every room kind
        // and there is no exception guard.
        if (videoOn) {
            videoOn = false;
            getManager().showToastSys(StringFormatter.format(getManager().getString(R.string.multi_video_close_for_author), selectedModel.getIndex()));
        } else {
            for (LiveMultiModel liveMultiModel : liveHolder.getMultiList()) {
                if (liveMultiModel.uid == selectedModel.uid) {
                    if (liveMultiModel.getInviteOpenVideoTime() > 0
                            && System.currentTimeMillis() - liveMultiModel.getInviteOpenVideoTime() < 1 * 60 * 1000
                    ) {
                        getManager().showToastLong(R.string.multi_video_open_invite_again);
                        Logger3.d(tag, "对方尚未响应被打开视频，请稍等");
                        return;
                    } else {
                        liveMultiModel.setInviteOpenVideoTime(System.currentTimeMillis());
                    }
                }
            }
            selectedModel.setInviteOpenVideoTime(System.currentTimeMillis());
            getManager().showToastLong(R.string.multi_video_open_invite);
            Logger3.d(tag, "已发送请求，等待对方响应被打开视频");
        }
        refreshVideoIcon();
    }

    /**
     * PREPARE shows the preparing text, USER_LEAVE the linking text, and any other state clears
     * the label.
     */
    public final void updateStatusText() {
        if (selectedModel == null || statusText == null) {
            return;
        }
        if (selectedModel.getState() == LiveMultiModel.State.PREPARE) {
            statusText.setText(R.string.multi_status_preparing);
        } else if (selectedModel.getState() == LiveMultiModel.State.USER_LEAVE) {
            statusText.setText(R.string.multi_status_linking);
        } else {
            statusText.setText("");
        }
    }

    public void updateControlPop(long uid) {
        Logger3.d(tag, "updateControlPop currentSelectedModel = " + selectedModel + " update uid = " + uid);
        // Only the user the popup targets, and only after the popup exists, is updated.
        if (selectedModel == null || selectedModel.getUid() != uid) {
            return;
        }
        if (controlPopup == null) {
            return;
        }
        // Icons and enable state are recomputed from the current controlPopEnable while voiceOn
        // and videoOn are kept as they are.
        if (videoItem != null) {
            videoItem.setIconResId(selectedModel.controlPopEnable() ? (videoOn ? R.mipmap.live_multi_camera_control_on : R.mipmap.live_drawer_icon_microphone_s) : R.mipmap.live_multi_camera_control_unable);
            videoItem.setEnable(selectedModel.controlPopEnable());
        }
        if (voiceItem != null) {
            voiceItem.setIconResId(selectedModel.controlPopEnable() ? (voiceOn ? R.mipmap.live_voice_open : R.mipmap.live_no_voice) : R.mipmap.live_multi_mac_control_unable);
            voiceItem.setEnable(selectedModel.controlPopEnable());
        }
        if (giftItem != null) {
            giftItem.setIconResId(selectedModel.controlPopEnable() ? R.mipmap.wheat_icon_gift : R.mipmap.wheat_icon_gift_unable);
            giftItem.setEnable(selectedModel.controlPopEnable());
        }
        if (popAdapter != null) {
            popAdapter.notifyDataSetChanged();
        }
        updateStatusText();
    }

    public void updateVoiceFlag(int uid, boolean voiceFlag) {
        // Ignored unless the uid is the selected user, so replies about other users change neither
        // flag nor icon.
        if (selectedModel != null && selectedModel.uid == uid) {
            voiceOn = voiceFlag;
            refreshVoiceIcon();
        }
    }

    public void updateVideoFlag(int uid, boolean videoFlag) {
        if (selectedModel != null && selectedModel.uid == uid) {
            videoOn = videoFlag;
            refreshVideoIcon();
        }
    }

    /**
     * Compares through getUid(), while updateVoiceFlag and updateVideoFlag compare the uid field
     * directly.
     */
    public void updateFlags(int uid, boolean voiceFlag, boolean videoFlag) {
        if (selectedModel != null && selectedModel.getUid() == uid) {
            voiceOn = voiceFlag;
            refreshVoiceIcon();
            videoOn = videoFlag;
            refreshVideoIcon();
        }
    }

    public void handleMultiLiveMsg(LiveMsgModel liveMsgModel) {
        ConnectorSystem.MultiliveMsg content =  (ConnectorSystem.MultiliveMsg) liveMsgModel.getMessage();
        // Types 20 and 44 carry a JSON reply to an open invite, such as
        // {"status":1,"uid":n,"videoFlag":1}, which turns video on for user n.
        switch (content.getType()) {
            case 20:
            case 44:
            {
                try {
                    Logger3.d(tag, "收到被开视频的响应=" + content.getContent());
                    if (TextUtils.isEmpty(content.getContent())) {
                        return;
                    }
                    JsonObject jsonObject = JsonParser.parseString(content.getContent()).getAsJsonObject();
                    // Needs both status and uid; uid is read as an int and widened to long.
                    if (jsonObject.has("status") && jsonObject.has("uid")) {
                        long uid = jsonObject.get("uid").getAsInt();
                        int videoFlag = jsonObject.get("videoFlag").getAsInt();

                        LiveMultiModel liveMultiModel = null;
                        // Only users found in the live-room holder's list are handled, and none in
                        // avatar rooms.
                        if (!isAvatarLiveRoom()) {
                            for (LiveMultiModel model : liveHolder.getMultiList()) {
                                if (model.uid == uid) {
                                    liveMultiModel = model;
                                    break;
                                }
                            }
                        }

                        if (liveMultiModel != null) {
                            // Status 1 means on and anything else off; videoFlag 1 targets video,
                            // any other value voice.
                            if (jsonObject.get("status").getAsInt() == 1) {
                                if (videoFlag == 1) {
                                    updateVideoFlag((int) uid, true);
                                } else {
                                    updateVoiceFlag((int) uid, true);
                                }
                            } else {
                                if (videoFlag == 1) {
                                    updateVideoFlag((int) uid, false);
                                } else {
                                    updateVoiceFlag((int) uid, false);
                                }
                            }
                            // Clearing the invite time to 0 lets toggleVideo or toggleVoice send a
                            // new invite at once instead of waiting out its window.
                            if (videoFlag == 1) {
                                liveMultiModel.setInviteOpenVideoTime(0);
                            } else {
                                liveMultiModel.setInviteOpenVoiceTime(0);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON or missing keys end up here and are only printed.
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the backdrop view is handled; taps on the items and the avatar have their own
        // listeners.
        if (v.getId() == R.id.flControl) {
            dismissPop();
        }
    }

    /**
     * send msg
     ********************************************************************
     */
    public void sendEmptyRequest() {
        sendEmptyMsg(2059);
    }

    public void sendSelectedModel(LiveMultiModel liveMultiModel) {
        sendMsg(2052, liveMultiModel);
    }
}
