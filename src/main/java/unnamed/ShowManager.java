package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixdevex.base.BaseActivity;
import com.ixdevex.uplive.live.dc.holder.LiveAvatarHolder;
import com.ixdevex.uplive.live.fansgroup.FansGroupNameEvent;
import com.ixdevex.uplive.live.model.LiveBeautyEvent;
import com.ixdevex.uplive.live.model.SharePacketSelectEvent;
import com.ixdevex.uplive.live.model.json.ShowParams;
import com.ixdevex.uplive.model.event.AgainTokenSuccess;
import com.ixdevex.uplive.live.model.event.AlarmReceiverSuccess;

/**
 * Runs the host's live screen (LiveShowActivity): it owns the host's room DC (HostControlDc) and
 * gives the screen its live controller (camera, sound, the room's other views, the live's
 * lifecycle) and its avatar module. Messages: 1002 closes the live (signed in on another device),
 * 1004 gives the stream the beauty panel's settings, 2066 lays the room out again after the DC changed,
 * 1001 turns the camera (the more panel's front/back item).
 */
public class ShowManager extends LiveShowManager {
    public static final int MSG_LOGIN_OTHER_DEVICE = 1002;
    public static final int MSG_BEAUTIFY_CONFIG = 1004;
    public static final int MSG_DC_CHANGED = 2066;
    /** 1001: the host's more panel turns the camera (front/back). */
    public static final int MSG_SWITCH_CAMERA = 1001;
    /** Request code LiveShowActivity answers with LiveBeautyEvent once the camera is granted. */
    public static final int REQUEST_CAMERA_PERMISSION = 203;

    public final DataCenter dc;
    public final LiveController liveController = new LiveController();
    public final AvatarModule avatarModule = new AvatarModule();
    public ShowParams showParams;
    public String fansGroupName;
    public int selectedSharePacketId;

    public ShowManager(BaseActivity activity) {
        super(activity);
        dc = new com.ixdevex.uplive.live.dc.LiveShowDc(this, LayoutInflater.from(activity), null, true);
        setMainDC(dc);
    }

    public LiveController getLiveController() {
        return liveController;
    }

    public AvatarModule getAvatarModule() {
        return avatarModule;
    }

    /** The live was created: the DC takes the room (and its holders the room's model), pushes the stream with its parameters and captures the camera (onStreamReady); the host joins the room's chat channel. */
    public void startLiveWithParams(ShowParams params) {
        showParams = params;
        liveController.closed = false;
        roomId = params.getRoomInfoModel().roomId;
        authorUid = params.getRoomInfoModel().uid;
        dc.setCurrentUserRoomInfo(params.getRoomInfoModel());
        dc.updateRoomModel(new com.ixdevex.uplive.live.model.RoomModel(params.getRoomInfoModel()));
        dc.onStreamReady(params.getStreamParamsModel(), dc.copySdkParams(params.getRoomInfoModel()));
        joinChat(params.getRoomInfoModel());
    }

    /** Pushes again with the live's parameters, while the live is on and the DC is not pushing. */
    private void restartStreamIfStopped() {
        if (showParams != null && !liveController.closed && !dc.isPushing()) {
            dc.startStreaming(showParams.getStreamParamsModel(), dc.copySdkParams(showParams.getRoomInfoModel()));
        }
    }

    /** The session token was fetched again: a push the expired token stopped starts again. */
    public void onEvent(AgainTokenSuccess event) {
        restartStreamIfStopped();
    }

    /** The keep-alive alarm fired: a push that stopped in the background starts again. */
    public void onAlarmReceiverEvent(AlarmReceiverSuccess event) {
        restartStreamIfStopped();
    }

    /** The host's profile changed: the DC shows the room with the host's new info. */
    public void onEvent(ProfileUpdateEvent event) {
        if (showParams != null) {
            dc.setCurrentUserRoomInfo(showParams.getRoomInfoModel());
        }
    }

    public void onSharePacketSelected(SharePacketSelectEvent event) {
        selectedSharePacketId = event.packetId;
    }

    public void onNameChanged(FansGroupNameEvent event) {
        fansGroupName = event.name;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOGIN_OTHER_DEVICE:
                liveController.closeLive();
                break;
            case MSG_BEAUTIFY_CONFIG:
                dc.setBeautifyConfig((com.ixdevex.pplive.stream.filter.BeautifyConfigModel) msg.obj);
                break;
            case MSG_DC_CHANGED:
                if (dc.getView() != null) {
                    dc.getView().requestLayout();
                }
                break;
            case MSG_SWITCH_CAMERA:
                liveController.switchCameraFacing();
                break;
            default:
                super.handleMessage(msg);
        }
    }

    /** The screen is gone: the room's chat link closes with it. */
    @Override
    public void onDestroy() {
        closeChat();
        super.onDestroy();
    }

    /** Stops the push and lets the camera go. */
    public void release() {
        dc.releaseStream();
        dc.releaseCameraCapture(true);
    }

    /**
     * The live's controls as the host's screen uses them. The room's view holds the stream's
     * view first and the room's other views (top bar, chat, gifts) after it.
     */
    public class LiveController {
        public boolean closed;
        public boolean otherViewVisible;
        public boolean soundMuted;
        public boolean specialMode;
        public boolean stopped;

        public boolean isLiveClosed() {
            return closed;
        }

        public void closeLive() {
            if (!closed) {
                closed = true;
                release();
                ChatRoomClient.getInstance().leaveRoom(roomId);
                closeChat();
                endLive();
            }
        }

        public boolean shouldTakeBackPressed() {
            return dc.shouldTakeBackPressed();
        }

        public void setOtherViewVisible(boolean visible) {
            otherViewVisible = visible;
            View root = dc.getView();
            if (root instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) root;
                for (int i = 1; i < group.getChildCount(); i++) {
                    group.getChildAt(i).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                }
            }
        }

        public void onConfigurationChanged(Configuration newConfig) {
            dc.onConfigurationChanged(newConfig);
        }

        /** The app's live state became active: the room resumes unless the live has closed. */
        public void onLiveStateChanged() {
            if (!closed) {
                dc.onResume();
            }
        }

        public void switchCameraFacing() {
            dc.switchCamera();
        }

        /** Opens the beauty panel once the camera may be used; else asks for the camera first. */
        public void applyBeauty() {
            BaseActivity activity = getContext();
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                EventBusHelper.post(new LiveBeautyEvent());
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            }
        }

        public void setSoundMutedState(boolean muted) {
            soundMuted = muted;
            dc.setStreamMuted(muted);
        }

        public void muteSound() {
            setSoundMutedState(true);
        }

        public void enableSpecialMode() {
            specialMode = true;
        }

        public void disableSpecialMode() {
            specialMode = false;
        }

        public void onPause() {
            dc.onPause();
        }

        public void onStop() {
            stopped = true;
        }

        public void onResume() {
            stopped = false;
            dc.onResume();
        }

        public void onActivityRestart() {
            stopped = false;
            restartStreamIfStopped();
        }
    }

    /** The avatar live: which mode the avatar runs in and the seat holder that shows it. */
    public class AvatarModule {
        public final AvatarController avatarController = new AvatarController();
        public final PlayerModule playerModule = new PlayerModule();

        public AvatarController getAvatarController() {
            return avatarController;
        }

        public LiveAvatarHolder getAvatarHolder() {
            return dc.getAvatarHolder();
        }

        public PlayerModule getPlayerModule() {
            return playerModule;
        }

        public void enableSpecialMode() {
            liveController.enableSpecialMode();
        }

        public void muteSound() {
            liveController.muteSound();
        }
    }

    /** The avatar's mode: 0 no avatar, 1 avatar preview, 2 the avatar goes live. */
    public class AvatarController {
        public int mode;

        public void setMode(int mode) {
            this.mode = mode;
        }

        public int getMode() {
            return mode;
        }
    }

    public class PlayerModule {
        public final RoomController roomController = new RoomController();

        public RoomController getRoomController() {
            return roomController;
        }
    }

    /** The stream's preview: the first view of the room's view. */
    public class RoomController {
        public void setPreviewVisible(boolean visible) {
            View root = dc.getView();
            if (root instanceof ViewGroup && ((ViewGroup) root).getChildCount() > 0) {
                ((ViewGroup) root).getChildAt(0).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    /** The live's room goes off air on the server (RoomLiveEnd); the answer's viewers show on the end screen. */
    public void endLive() {
        if (showParams == null) {
            return;
        }
        com.ixdevex.uplive.proto.RoomLiveEnd.Request request = com.ixdevex.uplive.proto.RoomLiveEnd.Request.newBuilder()
                .setRoomId(showParams.getRoomInfoModel().roomId).build();
        com.ixdevex.uplive.net.NetworkSender.sendRequest(context, request, com.ixdevex.uplive.common.APIConfigs.getRoomLiveEndUrl(), object -> {
            com.ixdevex.uplive.proto.ResultResponse.Result result = (com.ixdevex.uplive.proto.ResultResponse.Result) object;
            if (result.getCode() != com.ixdevex.uplive.proto.ResultResponse.Code.SC_SUCCESS) {
                return result.getMsg();
            }
            try {
                return result.getData().unpack(com.ixdevex.uplive.proto.RoomLiveEnd.Response.class);
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                return e.getMessage();
            }
        }, answer -> {
            if (answer instanceof com.ixdevex.uplive.proto.RoomLiveEnd.Response) {
                dc.showEndPop(((com.ixdevex.uplive.proto.RoomLiveEnd.Response) answer).getViewers());
            } else {
                showToastShort(String.valueOf(answer));
            }
        }, error -> showNetErrorToast());
    }
}
