/*
 * Drives a bottom popup that lets the local user control one linked participant: video, voice,
 * gift and kick. showControlPop stores model.cloneModel() as currentModel, fills the item list and
 * shows the popup, which initPopup builds once. onItemClick sends a tapped item to toggleVideo,
 * toggleVoice, kickUser or a gift message. videoFlag and voiceFlag mirror the participant's media
 * state. The onXxxChanged handlers and handleMultiLiveMsg update them from server events, acting
 * only when the uid matches currentModel. Open-invites are throttled by invite timestamps on the
 * holder's models, which handleMultiLiveMsg resets to 0 when an answer arrives.
 */
package unnamed;

import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.garuda.chatroom.proto.ConnectorSystem;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.adapter.PopItemAdapter;
import com.ixdevex.uplive.live.lianmai.model.LiveLianMaiModel;
import com.ixdevex.uplive.live.lianmai.model.LiveMultiVideoModel;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.MultiOutRequest;
import com.ixdevex.uplive.live.model.PopItemModel;
import com.ixdevex.uplive.live.model.ProfileRequest;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.RoomNormalMultiliveout;
import com.ixdevex.uplive.utils.PixelUtils;
import com.ixdevex.uplive.utils.RtlUtils;
import com.ixdevex.uplive.widget.PopupWindowUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class LiveLianMaiControlDialog extends BaseHolder2 implements PopItemAdapter.OnItemClickListener, View.OnClickListener {

    public final String TAG = "LiveLianMaiControlDialog";
    /**
     * Supplies the MultiPkHolder. The holder can be null, and every method here that uses it
     * checks first.
     */
    public final RankHolder liveHolderProvider;
    public TextView nameView;
    public TextView statusView;
    public PPImageView avatarView;
    public PopupWindow popupWindow;
    public PopItemAdapter popAdapter;
    public List<PopItemModel> popItems;
    /**
     * Set by showControlPop, and replaced by the holder's own model after a fresh video invite.
     * Every uid check in the event handlers compares against it.
     */
    public LiveLianMaiModel currentModel;
    /**
     * Local mirrors of the participant's media state. showControlPop first reads them from the
     * model; toggles and server events change them later. They decide the item icons.
     */
    public boolean videoFlag;
    public PopItemModel videoItem;
    public boolean voiceFlag;
    public PopItemModel voiceItem;
    /**
     * Type codes returned by PopItemModel.getType and switched on in onItemClick. showControlPop
     * builds items with the same literals 0, 1 and 2.
     */
    public final int TYPE_KICK = 0;
    public final int TYPE_VIDEO = 1;
    public final int TYPE_VOICE = 2;
    public final int TYPE_GIFT = 3;
    public PopItemModel giftItem;

    public LiveLianMaiControlDialog(LiveManager liveManager, RankHolder liveHolderProvider) {
        super(liveManager);
        this.liveHolderProvider = liveHolderProvider;
    }

    private void clearSelection() {
        MultiPkHolder holder = liveHolderProvider.getLianMaiHolder();
        if (holder != null) holder.clearSelectedState();
    }

    /**
     * Runs from the alert's OK button. Sends message 7024 with action type 3 from the current user
     * against currentModel's uid. It then tells the DataCenter, with the uid narrowed to int, and
     * closes the alert.
     */
    private void onKickConfirmed(DialogInterface dialog, int which) {
        MultiOutRequest multiOutRequest = new MultiOutRequest(RoomNormalMultiliveout.Request.newBuilder()
                .setRoomId(RoomInfoManager.INSTANCE.getRoomId())
                .setActionType(3)
                .setCid(CurrentUserManager.getUid())
                .setRid(currentModel.getUid())
                .build(), 0);
        Logger3.d(TAG, "roomOut 场控 踢出了用户  multiOutRequest = " + multiOutRequest + " ,currentSelectedModel = " + currentModel + getAuthorInfo());
        sendMsg(7024, multiOutRequest);

        ((DataCenter) getManager().getDC()).kickOutConferenceUser(((int) currentModel.getUid()));
        dialog.dismiss();
    }

    /**
     * Skips dismissal while the activity is finishing. The isShowing check makes repeated calls do
     * nothing.
     */
    public final void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing() && !getManager().getContext().isFinishing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Closes the popup only when the leaving user is the one it controls.
     */
    public void onUserLeft(long uid) {
        if (null != currentModel && currentModel.getUid() == uid) {
            dismissPopup();
        }
    }


    /**
     * Called once, lazily, from showControlPop. popItems is handed to the adapter here and is
     * refilled in showControlPop before notifyDataSetChanged.
     */
    public void initPopup() {
        View contentView = View.inflate(getManager().getContext(), R.layout.multi_author_control, null);
        popupWindow = PopupWindowUtils.buildPopWithAni(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popItems = new ArrayList<>();

        contentView.findViewById(R.id.flControl).setOnClickListener(this);
        popAdapter = new PopItemAdapter(popItems, getManager(), this, 1);
        popAdapter.setItemLayout(R.layout.pop_common_item_list);

        avatarView = contentView.findViewById(R.id.sdAvater);
        nameView = contentView.findViewById(R.id.tvName);
        statusView = contentView.findViewById(R.id.tvStatus);
        RecyclerView rvControl = contentView.findViewById(R.id.rvControl);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getManager().getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvControl.setLayoutManager(layoutManager);
        rvControl.setAdapter(popAdapter);

        // 弹窗关闭时清除选中状态
        popupWindow.setOnDismissListener(this::clearSelection);

        // Closes the popup first, then sends message 4080 with a ProfileRequest for currentModel's
        // uid.
        avatarView.setOnClickListener(new ItemClickListener() {
            @Override
            public void onClicked(View v) {
                super.onClicked(v);
                dismissPopup();
                ProfileRequest profileRequest = new ProfileRequest(currentModel.getUid(), true, true);
                sendMsg(4080, profileRequest);
            }
        });
    }

    /**
     * Only the no-permission code shows a toast; null and other results are ignored.
     */
    public void handleResult(ResultResponse.Result result) {
        if (null != result && result.getCode() == ResultResponse.Code.SC_LIVE_ROOM_NO_PERMISSION) {
            getManager().showToastShort(R.string.live_no_permision);
        }
    }

    /**
     * Kicks directly only when isShowOrWatch is set and the data center is a HostControlDc.
     * Otherwise an alert asks first: OK runs onKickConfirmed, and cancel just closes it.
     */
    public final void kickUser() {
        if (isShowOrWatch && getManager().getDC() instanceof HostControlDc) {
            // 主播踢人
            ((HostControlDc) getManager().getDC()).kickOutUser((int) currentModel.getUid());
            Logger3.d(TAG, " roomOut 主播 踢出了用户 " + currentModel + getAuthorInfo());
        } else {
            // 场控踢人
            Logger3.d(TAG, "roomOut 场控 踢出用户弹窗确认 " + getAuthorInfo());
            getManager().showAlert(R.string.hint, R.string.conference_kickout,
                    R.string.cancel, R.string.ok,
                    (dialog, which) -> dialog.dismiss(),
                    (dialog, which) -> onKickConfirmed(dialog, which));
        }
    }

    @LintSuppress("NotifyDataSetChanged")
    public void showControlPop(LiveLianMaiModel model) {
        // The flags come from the passed model, while enabling and later uid checks use
        // currentModel.
        currentModel = model.cloneModel();
        if (popupWindow == null) {
            initPopup();
        }
        this.voiceFlag = model.isVoiceFlag();
        this.videoFlag = model.isVideoFlag();
        popItems.clear();

        // No video item in voice or avatar rooms. The icon is the unable one when controlPopEnable
        // is false; otherwise videoFlag chooses it.
        if (!isVoiceLive() && !isAvatarLiveRoom()) {
            videoItem = new PopItemModel(1, R.string.live_type_video
                    , currentModel.controlPopEnable() ? videoFlag ? R.mipmap.live_multi_camera_control_on : R.mipmap.live_drawer_icon_microphone_s : R.mipmap.live_multi_camera_control_unable);
            videoItem.setEnable(currentModel.controlPopEnable());
            popItems.add(videoItem);

        }
        voiceItem = new PopItemModel(2, R.string.live_voice
                , currentModel.controlPopEnable() ? (voiceFlag ? R.mipmap.live_voice_open : R.mipmap.live_no_voice) : R.mipmap.live_multi_mac_control_unable);
        voiceItem.setEnable(currentModel.controlPopEnable());
        popItems.add(voiceItem);

        // No gift item when the selected participant is the current user. Kick is always added
        // last, so the list always holds at least voice and kick.
        if (model.getUid() != CurrentUserManager.getUid()) {
            giftItem = new PopItemModel(TYPE_GIFT, R.string.gift_type_store, currentModel.controlPopEnable() ? R.mipmap.wheat_icon_gift : R.mipmap.wheat_icon_gift_unable);
            popItems.add(giftItem);
            giftItem.setEnable(currentModel.controlPopEnable());
        }
        popItems.add(new PopItemModel(0, R.string.stopconference, R.mipmap.multi_kick_out));

        popAdapter.setIconSize(PixelUtils.getDimensionPixelSize(getManager().getContext(), R.dimen.photo_list_size));
        // Items split the screen width evenly: 1080 px with video, voice, gift and kick gives 270
        // px each. The divisor is never zero, because voice and kick are always present.
        popAdapter.setItemWidth(RtlUtils.getScreenWidth(getManager().getContext()) / popItems.size());
        popAdapter.setFixedItemWidth(true);
        popAdapter.notifyDataSetChanged();
        updateStatusText();

        showPopup(model);
    }

    /**
     * Anchors on the base holder's view. The avatar is set only when the model has one, so an
     * empty avatar keeps the image from the previous participant.
     */
    public void showPopup(LiveLianMaiModel model) {
        nameView.setText(model.getUserName());
        if (!TextUtils.isEmpty(model.getAvatar())) {
            avatarView.setImageURI(Uri.parse(ImageUrlHelper.buildUrl(model.getAvatar(), "_100_100")));
        }
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 更新控制列表
     */
    @LintSuppress("NotifyDataSetChanged")
    public void refreshControlPop(long uid) {
        Logger3.d(TAG, "updateControlPop currentSelectedModel = " + currentModel + " update uid = " + uid);
        // Ignored unless the update is for the shown participant and the popup exists. It
        // recomputes icons and enabled state from controlPopEnable.
        if (null != currentModel && currentModel.getUid() == uid && popupWindow != null) {
            if (videoItem != null) {
                videoItem.setIconResId(currentModel.controlPopEnable() ? videoFlag ? R.mipmap.live_multi_camera_control_on : R.mipmap.live_drawer_icon_microphone_s : R.mipmap.live_multi_camera_control_unable);
                videoItem.setEnable(currentModel.controlPopEnable());
            }
            if (voiceItem != null) {
                voiceItem.setIconResId(currentModel.controlPopEnable() ? (voiceFlag ? R.mipmap.live_voice_open : R.mipmap.live_no_voice) : R.mipmap.live_multi_mac_control_unable);
                voiceItem.setEnable(currentModel.controlPopEnable());
            }
            if (giftItem != null) {
                giftItem.setIconResId(currentModel.controlPopEnable() ? R.mipmap.wheat_icon_gift : R.mipmap.wheat_icon_gift_unable);
                giftItem.setEnable(currentModel.controlPopEnable());
            }
            if (popAdapter != null) {
                popAdapter.notifyDataSetChanged();
            }
            updateStatusText();
        }
    }

    /**
     * 更新头像下方状态
     */
    public final void updateStatusText() {
        // The null checks let this run before initPopup has built the views.
        if (currentModel != null && statusView != null) {
            if (currentModel.getState().equals("Prepare")) {
                statusView.setText(R.string.multi_status_preparing);
            } else if (currentModel.getState().equals("Leave")) {
                statusView.setText(R.string.multi_status_linking);
            } else {
                statusView.setText("");
            }
        }
    }

    /**
     * 刷新视频状态
     */
    public void onVideoFlagChanged(int uid, boolean videoFlag) {
        // Skips unchanged values so identical events don't redraw. onUserMediaChanged below
        // applies both flags without that check.
        if (currentModel != null && currentModel.getUid() == uid && this.videoFlag != videoFlag) {
            this.videoFlag = videoFlag;
            refreshVideoItem();
        }
    }

    /**
     * 刷新视频和音频状态
     */
    public void onUserMediaChanged(int uid, boolean voiceFlag, boolean videoFlag) {
        if (currentModel != null && currentModel.getUid() == uid) {
            this.voiceFlag = voiceFlag;
            refreshVoiceItem();
            this.videoFlag = videoFlag;
            refreshVideoItem();
        }
    }

    /**
     * 刷新音频状态
     */
    public void onVoiceFlagChanged(int uid, boolean voiceFlag) {
        if (currentModel != null && currentModel.getUid() == uid && this.voiceFlag != voiceFlag) {
            this.voiceFlag = voiceFlag;
            refreshVoiceItem();
        }
    }

    /**
     * 刷新视频图标
     */
    @LintSuppress("NotifyDataSetChanged")
    public final void refreshVideoItem() {
        // Switches only between the two flag icons and does not consult controlPopEnable.
        if (videoItem != null) {
            if (popAdapter != null) {
                // 如果此处之前已经实例化Adapter
                videoItem.setIconResId(videoFlag ? R.mipmap.live_multi_camera_control_on : R.mipmap.live_drawer_icon_microphone_s);
                popAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 刷新音频状态
     */
    @LintSuppress("NotifyDataSetChanged")
    public final void refreshVoiceItem() {
        if (voiceItem != null) {
            if (popAdapter != null) {
                voiceItem.setIconResId(voiceFlag ? R.mipmap.live_voice_open : R.mipmap.live_no_voice);
                popAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 发送视频开关
     */
    public final void toggleVideo() {
        // Turning video off clears videoFlag at once and shows a toast with the participant's
        // index. Turning it on leaves videoFlag false and stamps an invite time; the flag changes
        // only when handleMultiLiveMsg reports the answer. newState is taken before the flip and
        // is the value reported.
        MultiPkHolder holder = liveHolderProvider.getLianMaiHolder();
        if (holder == null) return;
        boolean newState = !videoFlag;
        if (videoFlag) {
            videoFlag = false;
            getManager().showToastSys(StringFormatter.format(getManager().getString(R.string.multi_video_close_for_author), currentModel.getIndex()));
        } else {
            //防止用户使用连点鼠标连续多次申请开视频
            LiveLianMaiModel localModel = holder.getModelByUid(currentModel.getUid());
            // A model that is not a LiveMultiVideoModel skips the throttle and the toast but still
            // reaches the refresh and report below.
            if (localModel instanceof LiveMultiVideoModel) {
                LiveMultiVideoModel localVideoModel = (LiveMultiVideoModel) localModel;
                // Allows one invite per 60,000 ms. An invite at t followed by a tap at t+20 s
                // shows the wait toast and returns before any report. A time of 0 means no invite
                // is pending.
                if (localVideoModel.getInviteOpenVideoTime() > 0 && (System.currentTimeMillis() - localVideoModel.getInviteOpenVideoTime()) < 1 * 60 * 1000) {
                    getManager().showToastLong(R.string.multi_video_open_invite_again);
                    Logger3.d(TAG, "对方尚未响应被打开视频，请稍等");
                    return;
                } else {
                    localVideoModel.setInviteOpenVideoTime(System.currentTimeMillis());
                    // From here on, currentModel is the holder's model instead of the cloneModel
                    // result.
                    currentModel = localVideoModel;
                }

                getManager().showToastLong(R.string.multi_video_open_invite);
                Logger3.d(TAG, "已发送请求，等待对方响应被打开视频");
            }
        }
        refreshVideoItem();
        if (getRoomConfig() != null) {
            getRoomConfig().getBaseLiveDC().getMediaStateManager().reportOtherMediaState("LiveLianMaiControlDialog.videoSwitch", currentModel.getUid(), null, newState);
        }
    }

    @Override
    public void onItemClick(PopItemModel popItemModel) {
        Logger3.d(TAG, "onItemClick popItemModel " + popItemModel);

        // Disabled items do nothing and leave the popup open; enabled ones close it before acting.
        if (!popItemModel.isEnable()) return;
        dismissPopup();

        switch (popItemModel.getType()) {
            case TYPE_VIDEO:
                toggleVideo();
                break;
            case TYPE_VOICE:
                toggleVoice();
                break;
            case TYPE_KICK:
                kickUser();
                break;
            case TYPE_GIFT:
                if (currentModel == null) return;
                sendMsg(2080, currentModel);
                break;
        }

    }

    /**
     * 发送音频开关
     */
    public final void toggleVoice() {
        try {
            // Same flow as toggleVideo with a 30,000 ms throttle (0.5 × 60 × 1000). The invite
            // time is stamped on both the holder's model and currentModel. If the holder has no
            // model for the uid, the invite still proceeds unthrottled. Any exception is caught
            // and logged.
            MultiPkHolder holder = liveHolderProvider.getLianMaiHolder();
            if (holder == null) return;
            boolean newState = !voiceFlag;
            if (voiceFlag) {
                voiceFlag = false;
                getManager().showToastSys(StringFormatter.format(getManager().getString(R.string.multi_voice_close_for_author), currentModel.getIndex()));
            } else {
                LiveLianMaiModel localModel = holder.getModelByUid(currentModel.getUid());
                if (localModel != null) {
                    if (localModel.getInviteOpenVoiceTime() > 0 && (System.currentTimeMillis() - localModel.getInviteOpenVoiceTime()) < 0.5 * 60 * 1000) {
                        getManager().showToastLong(R.string.uplive_audioroom_invitation_sendreject_830);
                        Logger3.d(TAG, "对方尚未响应被打开音频，请稍等");
                        return;
                    } else {
                        localModel.setInviteOpenVoiceTime(System.currentTimeMillis());
                    }
                }
                currentModel.setInviteOpenVoiceTime(System.currentTimeMillis());
                getManager().showToastLong(R.string.uplive_audioroom_invitation_send_830);
                Logger3.d(TAG, "已发送请求，等待对方响应被打开音频");
            }
            refreshVoiceItem();

            if (getRoomConfig() != null) {
                getRoomConfig().getBaseLiveDC().getMediaStateManager().reportOtherMediaState("LiveLianMaiControlDialog.voiceSwitch", currentModel.getUid(), newState, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger3.e(e);
        }
    }

    public void sendCloseMsg() {
        sendEmptyMsg(2059);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // flControl is the only view given this listener, in initPopup.
        if (id == R.id.flControl) {
            dismissPopup();
        }
    }

    public void sendStateMsg(LiveLianMaiModel controller) {
        sendMsg(2052, controller);
    }

    /**
     * 根据lianmai的系统消息,刷新音频视频状态
     */
    public void handleMultiLiveMsg(final LiveMsgModel message) {
        // Handles only multilive types 20 and 44. The content is JSON such as
        // {"status":1,"uid":123,"videoFlag":0}, which marks voice as opened for uid 123. A status
        // other than 1 means closed, and a videoFlag other than 1 means voice.
        ConnectorSystem.MultiliveMsg multiliveMsg = (ConnectorSystem.MultiliveMsg) message.getMessage();
        int type = multiliveMsg.getType();
        if (type == 20 || type == 44) {
            try {
                MultiPkHolder holder = liveHolderProvider.getLianMaiHolder();
                Logger3.d(TAG, "收到被开视频的响应=" + multiliveMsg.getContent() + " ,lianMaiHolder = " + holder);
                if (holder == null || TextUtils.isEmpty(multiliveMsg.getContent())) {
                    return;
                }

                JsonObject jsonObject = JsonParser.parseString(multiliveMsg.getContent()).getAsJsonObject();
                if (!jsonObject.has("status")
                        || !jsonObject.has("uid")) {
                    return;
                }
                // uid is read as an int and widened to long. Only status and uid are checked up
                // front. An absent videoFlag makes get return null, getAsInt then throws, and the
                // catch drops the message.
                final long uid = jsonObject.get("uid").getAsInt();
                int videoFlag = jsonObject.get("videoFlag").getAsInt();
                // Messages for uids the holder no longer has are dropped before any flag changes.
                LiveLianMaiModel localModel = holder.getModelByUid(uid);
                if (localModel == null) {
                    return;
                }

                if (jsonObject.get("status").getAsInt() == 1) {
                    if (videoFlag == 1) {
                        onVideoFlagChanged((int) uid, true);
                    } else {
                        onVoiceFlagChanged((int) uid, true);
                    }
                } else {
                    if (videoFlag == 1) {
                        onVideoFlagChanged((int) uid, false);
                    } else {
                        onVoiceFlagChanged((int) uid, false);
                    }
                }

                // Resetting the invite time to 0 lifts the throttle, so the next tap can invite
                // again at once.
                if (videoFlag == 1) {
                    if (localModel instanceof LiveMultiVideoModel) {
                        LiveMultiVideoModel localVideoModel = (LiveMultiVideoModel) localModel;
                        localVideoModel.setInviteOpenVideoTime(0);
                    } else {
                        Logger3.d(TAG, "targetModel is not LiveMultiVideoModel");
                    }
                } else {
                    localModel.setInviteOpenVoiceTime(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
