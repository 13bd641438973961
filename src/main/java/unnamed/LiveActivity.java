package unnamed;


import android.content.pm.PackageManager;
import android.os.Message;

import com.google.protobuf.InvalidProtocolBufferException;
import com.ixdevex.base.BaseActivity;
import com.ixdevex.garuda.chatroom.proto.PresenceRegister;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.live.model.FollowRequest;
import com.ixdevex.uplive.live.model.LiveAttentionResponse;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.ProfileRequest;
import com.ixdevex.uplive.live.model.ProfileResponse;
import com.ixdevex.uplive.live.model.RoomInfoModel;
import com.ixdevex.uplive.model.db.ProfileModel;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.FollowSet;
import com.ixdevex.uplive.proto.ProfileGet;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.live.model.MultiPkResponse;
import com.ixdevex.uplive.live.utils.LiveTimerManager;
import com.ixdevex.uplive.proto.pk.PkInfoGet;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The manager of a live room screen: it knows the room (author and room id), runs the room's
 * timer tasks, sends the room's requests and builds the room's parts as the room comes in. The
 * watch and show screens' managers extend it and build their own parts.
 */
public abstract class LiveActivity extends LiveManager implements MarsListener {
    /** Room requests the manager sends for its DCs. */
    public interface LiveApi {
        void getMultiPkInfo(long authorUid, long roomId, Consumer<MultiPkResponse> callback);

        void sendPkInfoRequest(PkInfoGet.Request request);
    }

    public LiveApi liveApi;
    public long authorUid;
    public long roomId;
    /** 0 for the new protocol, 1 for the old one (from the room info). */
    public int networkMode;
    public boolean flagSet;
    public com.ixdevex.uplive.main.leisure.model.DiamondExchangeConfigModel exchangeConfig;
    public final List<LiveTimerManager.LiveTimerTask> timerTasks = new ArrayList<>();

    public LiveActivity(BaseActivity activity) {
        super(activity);
    }

    public void addTimerTask(LiveTimerManager.LiveTimerTask task) {
        if (task != null && !timerTasks.contains(task)) {
            timerTasks.add(task);
            LiveTimerManager.getInstance().addTask(task);
        }
    }

    public void removeLiveTimerTask(LiveTimerManager.LiveTimerTask task) {
        if (task != null && timerTasks.remove(task)) {
            LiveTimerManager.getInstance().removeTask(task);
        }
    }

    public void sendPkInfoRequest(PkInfoGet.Request request) {
        if (liveApi != null) liveApi.sendPkInfoRequest(request);
    }

    public void setNetworkMode(int mode) {
        this.networkMode = mode;
    }

    public boolean isFlagSet() {
        return flagSet;
    }

    public com.ixdevex.uplive.main.leisure.model.DiamondExchangeConfigModel getExchangeConfig() {
        return exchangeConfig;
    }

    public long getAuthorUid() {
        return authorUid;
    }

    public long getRoomId() {
        return roomId;
    }

    /** The uids playing the room's current game. */
    public final java.util.Set<Long> gamePlayers = new java.util.HashSet<>();

    public boolean isGamePlayer(long uid) {
        return gamePlayers.contains(uid);
    }

    @Override
    public void onDestroy() {
        for (LiveTimerManager.LiveTimerTask task : new ArrayList<>(timerTasks)) {
            removeLiveTimerTask(task);
        }
        super.onDestroy();
    }

    /** The room's parts that depend on the kind of room, built as the watched room comes in (the host's room has none of them). */
    public void enterMultiLivingMode() {
    }

    public void initSingleLiveRoom() {
    }

    public void initRoomWidgets() {
    }

    public void loadRoomActivities() {
    }

    public void initNonLiveHouseViews() {
    }

    public void onIntoRoomComplete() {
    }

    /** Opens the join (seat) panel; the source may be null. */
    public void showJoinPanel(String source) {
    }

    /** The room's messages that the watch and the show rooms share: 4080 a user's card, 1018 a follow, 1010 a like's heart, 4075 a page. */
    @Override
    public void handleMessage(Message msg) {
        DataCenter dc = (DataCenter) mainDC;
        switch (msg.what) {
            case MSG_PROFILE:
                loadProfile(dc, (ProfileRequest) msg.obj);
                break;
            case MSG_FOLLOW:
                follow(dc, (FollowRequest) msg.obj);
                break;
            case MSG_LIKE:
                showHeart(dc);
                break;
            case MSG_WEB_PAGE:
                dc.openWebPage((String) msg.obj);
                break;
            default:
                super.handleMessage(msg);
        }
    }

    /** Joins the room's chat channel: the long link to the room's chat server, then the join frame. */
    protected void joinChat(RoomInfoModel roomInfo) {
        if (roomInfo == null || roomInfo.getIp() == null || roomInfo.getIp().isEmpty()) {
            return;
        }
        int version = 0;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger3.logException(e);
        }
        ImClient.getInstance().setTransport(null);
        MarsServiceManager mars = MarsServiceManager.getChatRoomInstance();
        mars.connect(new MarsConfig(context, roomInfo.getIp(), roomInfo.getPort(), new ArrayList<>(roomInfo.getBackUpIps()),
                version, MarsConstants.key), this);
        ChatRoomClient.getInstance().joinRoom(roomId, CurrentUserManager.buildUserInfo(roomInfo).build());
    }

    @Override
    public void onConnectionChanged(boolean connected) {
        ImClient.getInstance().setTransport(connected
                ? (cmd, subCmd, body) -> MarsServiceManager.getChatRoomInstance().sendMessage(new ChatMessage(cmd, body))
                : null);
    }

    /** The room message type of an emoji (DataCenter hands types 27 and 28 to handleExpressionMsg). */
    public static final int TYPE_EXPRESSION = 27;

    /** A room message the server pushed: a chat line, a gift, an emoji (type 27), a treasure game's fight (48), likes (5), (type 3) the users in the room, or (47) a multi-live/PK message. */
    @Override
    public void onReceive(ChatMessage message) {
        try {
            com.ixdevex.garuda.chatroom.proto.Message.GMessage gMessage =
                    com.ixdevex.garuda.chatroom.proto.Message.GMessage.parseFrom(message.body);
            LiveMsgModel model = new LiveMsgModel(gMessage.getType());
            model.setGMessage(gMessage);
            model.setServerMsg(true);
            if (gMessage.getType() == 3) {
                model.setMessage(PresenceRegister.RegisterResponse.parseFrom(gMessage.getExtenseBody()));
            } else if (gMessage.getType() == TYPE_EXPRESSION) {
                model.setMessage(com.ixdevex.garuda.chatroom.proto.ConnectorUser.ExpressionMsg.parseFrom(gMessage.getExtenseBody()));
            } else if (gMessage.getType() == 1) {
                model.setMessage(com.ixdevex.garuda.chatroom.proto.ConnectorUser.UserGift.parseFrom(gMessage.getExtenseBody()));
            } else if (gMessage.getType() == 47) {
                model.setMessage(com.ixdevex.garuda.chatroom.proto.ConnectorSystem.MultiliveMsg.parseFrom(gMessage.getExtenseBody()));
            } else if (gMessage.getType() == 48) {
                model.setMessage(com.ixdevex.garuda.chatroom.proto.ConnectorUser.UserFight.parseFrom(gMessage.getExtenseBody()));
            } else if (gMessage.getType() == 5) {
                model.setMessage(com.ixdevex.garuda.chatroom.proto.ConnectorUser.UserLikeResponse.parseFrom(gMessage.getExtenseBody()));
            } else {
                model.setMsgContent(gMessage.getExtenseBody().toStringUtf8());
                model.setNeedCheckMessage(false);
            }
            ((DataCenter) mainDC).processLiveMsg(model);
        } catch (InvalidProtocolBufferException e) {
            Logger3.logException(e);
        }
    }

    @Override
    public void onSendResult(ChatMessage sent, byte[] answer, boolean failed) {
        if (failed) {
            Logger3.e(MarsConstants.tag, "room message not sent: " + sent.cmdId);
        }
    }

    /** Closes the long link to the room's chat server (the room's channel left first). */
    protected void closeChat() {
        MarsServiceManager.getChatRoomInstance().destroy();
        ImClient.getInstance().setTransport(null);
    }

    /** 4080: a user's profile in the room (ProfileRequest), on the user's card when the request asks for it. */
    public static final int MSG_PROFILE = 4080;

    /** The card shows at once (its data still loading); the user's profile (ProfileGet) goes to the DC, which fills the card. */
    private void loadProfile(DataCenter dc, ProfileRequest request) {
        if (request.getShowProfilePop()) {
            dc.showUserProfile(request);
        }
        NetworkSender.sendRequest(context, ProfileGet.Request.newBuilder().setUid(request.getUid()).build(), APIConfigs.getProfileGetUrl(), object -> {
            ResultResponse.Result result = (ResultResponse.Result) object;
            ProfileResponse response = new ProfileResponse(null, request);
            response.code = result.getCode();
            response.msg = result.getMsg();
            if (result.getCode() == ResultResponse.Code.SC_SUCCESS) {
                try {
                    response.profileModel = ProfileModel.from(result.getData().unpack(ProfileGet.Response.class).getInfo());
                } catch (InvalidProtocolBufferException e) {
                    response.code = ResultResponse.Code.SC_SYSTEM_ERROR;
                }
            }
            return response;
        }, dc::handleProfileResponse, error -> showNetErrorToast());
    }

    /** 1018: a user followed from the room (FollowRequest: the card's or the top bar's follow). */
    public static final int MSG_FOLLOW = 1018;

    /** Follows the user (FollowSet); the answer goes to the DC, which tells the card and the top bar. */
    private void follow(DataCenter dc, FollowRequest request) {
        NetworkSender.sendRequest(context, FollowSet.Request.newBuilder().setTargetUid(request.getUid()).setFollow(true).build(), APIConfigs.getFollowSetUrl(), object -> {
            ResultResponse.Result result = (ResultResponse.Result) object;
            LiveAttentionResponse response = new LiveAttentionResponse(request);
            response.code = result.getCode();
            response.msg = result.getMsg();
            response.uid = request.getUid();
            if (result.getCode() == ResultResponse.Code.SC_SUCCESS) {
                try {
                    response.followType = result.getData().unpack(FollowSet.Response.class).getFollowType();
                } catch (InvalidProtocolBufferException e) {
                    response.code = ResultResponse.Code.SC_SYSTEM_ERROR;
                }
            }
            return response;
        }, dc::handleAttentionResponse, error -> showNetErrorToast());
    }

    /** 1010: a like shown in the room (DataCenter.handleMsgHeart). */
    public static final int MSG_LIKE = 1010;

    /** A heart (HeartFloatComponent) floats up and fades at the room's bottom end, on the room's animation layer. */
    private void showHeart(DataCenter dc) {
        com.ixdevex.uplive.live.widget.LiveAnimationView layer = dc.getView() == null ? null
                : dc.getView().findViewById(com.ixdevex.uplive.live.R.id.ivAnim);
        if (layer == null) {
            return;
        }
        boolean mirrored = com.ixdevex.uplive.utils.RtlUtils.isRtl();
        layer.playAnimation(new unnamed.BaseAnimation(context) {
            @Override
            public void start() {
                super.start();
                registerComponent(new unnamed.HeartFloatComponent(context, mirrored,
                        layer.getWidth() * (mirrored ? 1 : 5) / 6f, layer.getHeight()).setEndListener(this));
            }
        });
    }

    /** 4075: a page of the room (the lucky gift's page, a game's) by its address, which the DC opens (openWebPage). */
    public static final int MSG_WEB_PAGE = 4075;
}
