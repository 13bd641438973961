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
import com.ixdevex.uplive.live.model.LiveMultiListResponse;
import com.ixdevex.uplive.live.model.MultiListRequest;
import com.ixdevex.uplive.live.model.ProfileRequest;
import com.ixdevex.uplive.live.model.ProfileResponse;
import com.ixdevex.uplive.live.model.RoomInfoModel;
import com.ixdevex.uplive.model.db.ProfileModel;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.FollowSet;
import com.ixdevex.uplive.proto.ProfileGet;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.RoomNormalMultiliveUsers;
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
        liveApi = new PkInfoLoader(this);
    }

    /** The room's DC gets the room's preferences (hint flags and dates), which it hands to its holders. */
    @Override
    public void setMainDC(DCBase dc) {
        super.setMainDC(dc);
        ((DataCenter) dc).liveSharePreference = new LiveSharePreference(context);
        ((DataCenter) dc).applyLiveSharePreference();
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

    /** 1017: a local room message (LiveMsgModel) shown in the room's list. */
    public static final int MSG_LOCAL_MESSAGE = 1017;

    /**
     * The room's messages that the watch and the show rooms share: 1017 a local message, 2083/2085 the emoji list and an
     * emoji sent, 2048 the seats, 7024 a guest off a seat, 4525 the room settings, 4080 a user's card, 1018 a follow,
     * 1010 a like's heart, 4075 a page, 1053 the share red pack's local message, 4091 the crowd-founding page,
     * 2017 the translate switch; from the card: 2028 a permission used on a user, 1016 a reply, 2037 a gift to
     * a user, 1044/1047 a block and an unblock; 2026 the room's admins (the more panel's entry); 4150 a private chat; 2080 a seated guest's gift;
     * 2066 and 19010 the host's guardian dialog.
     */
    @Override
    public void handleMessage(Message msg) {
        DataCenter dc = (DataCenter) mainDC;
        switch (msg.what) {
            case MSG_LOCAL_MESSAGE:
            case MSG_SHARE_PACKET_HINT:
                dc.processLiveMsg((LiveMsgModel) msg.obj);
                break;
            case MSG_EMOJI_LIST:
                loadEmojis(dc);
                break;
            case MSG_SEND_EMOJI:
                sendEmoji((Long) msg.obj);
                break;
            case MSG_MULTI_LIST:
                loadMultiList(dc, (MultiListRequest) msg.obj);
                break;
            case MSG_MULTI_OUT:
                multiLiveOut(dc, (com.ixdevex.uplive.live.model.MultiOutRequest) msg.obj);
                break;
            case MSG_ROOM_SETTINGS:
                com.ixdevex.uplive.settings.ui.LiveRoomSettingsDialogActivity.startLiveRoomSettings(context);
                break;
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
            case MSG_CROWD_FOUNDING:
                dc.openWebPage((String) msg.obj);
                break;
            case MSG_GUEST_GIFT:
                showGuestGiftPanel(dc, msg.obj);
                break;
            case MSG_PERMISSION_USE:
                usePermission(dc, (com.ixdevex.uplive.live.model.LivePermissionUserRequest) msg.obj);
                break;
            case MSG_REPLY:
                dc.liveMsgHolder.showUserDialogByName((String) msg.obj);
                break;
            case MSG_GIFT_TO:
                dc.liveMsgHolder.showGiftPanel(((ProfileModel) msg.obj).getUidLong(), ((ProfileModel) msg.obj).getUsername());
                break;
            case MSG_BLOCK:
            case MSG_UNBLOCK:
                block(dc, (Long) msg.obj, msg.what == MSG_BLOCK);
                break;
            case MSG_TRANSLATE_ACTION:
                translateAction(dc, (com.ixdevex.uplive.proto.MallTranslateAction.Request) msg.obj);
                break;
            case MSG_LABEL_USERS:
                loadLabelUsers(dc, (com.ixdevex.uplive.proto.UserLabelList.Request) msg.obj);
                break;
            case MSG_SINGLE_CHAT:
                dc.showSingleChat((ProfileModel) msg.obj);
                break;
            case MSG_GUARDIAN:
            case MSG_OPEN_GUARDIAN:
                showGuardianDialog(dc);
                break;
            default:
                super.handleMessage(msg);
        }
    }

    /** 2066: the more panel's and the bar's guardian items; 19010: "Open guardian" (a gift above the guard level, a guard's mount, the card). */
    public static final int MSG_GUARDIAN = 2066;
    public static final int MSG_OPEN_GUARDIAN = 19010;

    /** Opens the guardian dialog for the room's host (DataCenter.getGuardianOpeningDialog), with the room's arguments. */
    private void showGuardianDialog(DataCenter dc) {
        com.ixdevex.uplive.guardian.dialog.AbstractGuardianOpeningDialogFragment dialog = dc.getGuardianOpeningDialog();
        if (dialog != null && !dialog.isAdded()) {
            dc.updateGuardianDialogArgs();
            dialog.show(context.getSupportFragmentManager(), "guardian");
        }
    }

    /**
     * The room's guard info (MallGiftGuardWithGradeList): the viewer's guard level for the room's host, the host's top
     * guard and guard count, to the DC (onGuardInfoResponse); an answer for a host the room no longer shows is dropped.
     */
    public void loadGuardInfo() {
        long host = authorUid;
        NetworkSender.sendRequest(context, com.ixdevex.uplive.proto.MallGiftGuardWithGradeList.Request.newBuilder().setHostUid(host).build(),
                APIConfigs.getMallGiftGuardWithGradeListUrl(), object -> {
                    ResultResponse.Result result = (ResultResponse.Result) object;
                    if (result.getCode() != ResultResponse.Code.SC_SUCCESS) {
                        return null;
                    }
                    try {
                        com.ixdevex.uplive.proto.MallGiftGuardWithGradeList.Response answer =
                                result.getData().unpack(com.ixdevex.uplive.proto.MallGiftGuardWithGradeList.Response.class);
                        GuardInfo info = new GuardInfo();
                        info.guardLevel = answer.getGuardLevel();
                        info.guardDetail = new GuardInfo.GuardDetail();
                        info.guardDetail.guardUserInfo = answer.hasGuardUserInfo() ? answer.getGuardUserInfo() : null;
                        info.guardDetail.guardCount = answer.getGuardCount();
                        return info;
                    } catch (InvalidProtocolBufferException e) {
                        return null;
                    }
                }, (GuardInfo info) -> {
                    if (info != null && host == authorUid) {
                        ((DataCenter) mainDC).onGuardInfoResponse(info);
                    }
                }, error -> showNetErrorToast());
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

    /** A chat message for the user (IMAuth's), or a room message the server pushed: a chat line, a gift, an emoji (type 27), a treasure game's fight (48), likes (5), (type 3) the users in the room, (47) a multi-live/PK message, (39) the user put out of the room, or (8) the live's end. */
    @Override
    public void onReceive(ChatMessage message) {
        if (message.cmdId == com.ixdevex.uplive.chat.im.IMAuth.CMD_MESSAGE) {
            com.ixdevex.uplive.chat.im.IMAuth.INSTANCE.onReceive(message);
            return;
        }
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
            } else if (gMessage.getType() == 39) {
                model.setMessage(com.ixdevex.garuda.chatroom.proto.PresenceOut.OutUser.parseFrom(gMessage.getExtenseBody()));
            } else if (gMessage.getType() == TYPE_LIVE_END) {
                com.ixdevex.uplive.proto.RoomLiveEnd.Response end = com.ixdevex.uplive.proto.RoomLiveEnd.Response.parseFrom(gMessage.getExtenseBody());
                post(() -> onLiveEnd(end));
                return;
            } else {
                model.setMsgContent(gMessage.getExtenseBody().toStringUtf8());
                model.setNeedCheckMessage(false);
            }
            ((DataCenter) mainDC).processLiveMsg(model);
        } catch (InvalidProtocolBufferException e) {
            Logger3.logException(e);
        }
    }

    /** The room message type of the live's end (the host ended it): a RoomLiveEnd.Response, the viewers who came. */
    public static final int TYPE_LIVE_END = 8;

    /** The host ended the live; the watch room shows its end screen (LiveWatchManager). */
    protected void onLiveEnd(com.ixdevex.uplive.proto.RoomLiveEnd.Response end) {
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

    /** 1053: the bar's local message (LiveMsgModel) that the share red pack's tasks are done, shown in the room's list as 1017's. */
    public static final int MSG_SHARE_PACKET_HINT = 1053;

    /** 4091: the crowd-founding game's page (its address), which the DC opens as 4075's. */
    public static final int MSG_CROWD_FOUNDING = 4091;

    /** 2017: the bar's translate switch turns the room's translation on (op 1) or off (op 4) (MallTranslateAction). */
    public static final int MSG_TRANSLATE_ACTION = 2017;

    /** Sends the translate action; the answer (the diamonds left) goes to the bottom bar (onTransActionResponse). */
    private void translateAction(DataCenter dc, com.ixdevex.uplive.proto.MallTranslateAction.Request request) {
        NetworkSender.sendRequest(context, request, APIConfigs.getMallTranslateActionUrl(), object -> {
            ResultResponse.Result result = (ResultResponse.Result) object;
            com.ixdevex.uplive.live.model.TransActionResponse response = new com.ixdevex.uplive.live.model.TransActionResponse(request);
            response.code = result.getCode();
            response.msg = result.getMsg();
            if (result.getCode() == ResultResponse.Code.SC_SUCCESS) {
                try {
                    response.diamond = result.getData().unpack(com.ixdevex.uplive.proto.MallTranslateAction.Response.class).getDiamond();
                } catch (InvalidProtocolBufferException e) {
                    response.code = ResultResponse.Code.SC_SYSTEM_ERROR;
                }
            }
            return response;
        }, dc.liveMsgHolder::onTransActionResponse, error -> showNetErrorToast());
    }

    /** The room shared to a channel (the room's LiveShareHolder): the server's link for it goes to the bottom bar's share (DataCenter.handleShareResponse). */
    public void shareRoom(com.ixdevex.ppthird.PP_SHARE_CHANNEL channel) {
        DataCenter dc = (DataCenter) mainDC;
        com.ixdevex.uplive.proto.ShareType.ShareChannel shareChannel;
        try {
            shareChannel = com.ixdevex.uplive.proto.ShareType.ShareChannel.valueOf(channel.name());
        } catch (IllegalArgumentException e) {
            shareChannel = com.ixdevex.uplive.proto.ShareType.ShareChannel.OTHER;
        }
        com.ixdevex.uplive.proto.LiveShareChannel.Request request = com.ixdevex.uplive.proto.LiveShareChannel.Request.newBuilder()
                .setRoomId(roomId).setChannel(shareChannel).build();
        NetworkSender.sendRequest(context, request, APIConfigs.getRoomShareChannelUrl(), object -> {
            ResultResponse.Result result = (ResultResponse.Result) object;
            com.ixdevex.uplive.live.model.ShareResponse response = new com.ixdevex.uplive.live.model.ShareResponse();
            response.code = result.getCode();
            response.msg = result.getMsg();
            if (result.getCode() == ResultResponse.Code.SC_SUCCESS) {
                try {
                    response.shareData = new com.ixdevex.uplive.live.model.ShareData();
                    response.shareData.parseFromShareChannelResponse(result.getData().unpack(com.ixdevex.uplive.proto.LiveShareChannel.Response.class), context);
                } catch (InvalidProtocolBufferException e) {
                    response.code = ResultResponse.Code.SC_SYSTEM_ERROR;
                }
            }
            return response;
        }, dc::handleShareResponse, error -> showNetErrorToast());
    }

    /** The multi-guest room's seats are asked for (the network came back). */
    public static final int MSG_MULTI_LIST = 2048;

    /** Loads the guests on the room's seats (RoomNormalMultiliveUsers); the list goes to the DC (handleLianMaiListResponse). */
    private void loadMultiList(DataCenter dc, MultiListRequest request) {
        NetworkSender.sendRequest(context, request.getRequest(), APIConfigs.getRoomMultiliveUsersUrl(), object -> {
            ResultResponse.Result result = (ResultResponse.Result) object;
            LiveMultiListResponse response = new LiveMultiListResponse(request);
            response.code = result.getCode();
            response.msg = result.getMsg();
            if (result.getCode() == ResultResponse.Code.SC_SUCCESS) {
                try {
                    response.users.addAll(result.getData().unpack(RoomNormalMultiliveUsers.Response.class).getUsersList());
                } catch (InvalidProtocolBufferException e) {
                    response.code = ResultResponse.Code.SC_SYSTEM_ERROR;
                }
            }
            return response;
        }, dc::handleLianMaiListResponse, error -> showNetErrorToast());
    }

    /** 7024: a guest taken off a multi-guest room's seat (the control dialog's kick). */
    public static final int MSG_MULTI_OUT = 7024;

    /** Sends the kick (MultiLiveApi); a refusal goes to the control dialog, a kick done asks the seats again. */
    private void multiLiveOut(DataCenter dc, com.ixdevex.uplive.live.model.MultiOutRequest request) {
        new MultiLiveLoader(context).normalMultiliveOut(request.getRequest(), result -> {
            if (dc.getRankHolder().controlDialog != null) {
                dc.getRankHolder().controlDialog.handleResult(result);
            }
            if (result.getCode() == ResultResponse.Code.SC_SUCCESS) {
                loadMultiList(dc, new MultiListRequest(false, RoomNormalMultiliveUsers.Request.newBuilder().setRoomId(request.getRequest().getRoomId()).build()));
            }
        }, error -> showNetErrorToast());
    }

    /** 2083: the emoji panel (LiveEmojiHolder) asks for the emojis the user can send. */
    public static final int MSG_EMOJI_LIST = 2083;
    /** Asks the server for the emojis on sale; the list goes to the bottom bar's emoji panel. */
    private void loadEmojis(DataCenter dc) {
        NetworkSender.sendRequest(context, com.ixdevex.uplive.proto.MallEmojiInfo.Request.getDefaultInstance(),
                APIConfigs.getMallEmojiInfoUrl(), object -> {
                    ResultResponse.Result result = (ResultResponse.Result) object;
                    if (result.getCode() != ResultResponse.Code.SC_SUCCESS) {
                        return result.getMsg();
                    }
                    try {
                        return result.getData().unpack(com.ixdevex.uplive.proto.MallEmojiInfo.Response.class);
                    } catch (InvalidProtocolBufferException e) {
                        return e.getMessage();
                    }
                }, answer -> {
                    if (answer instanceof com.ixdevex.uplive.proto.MallEmojiInfo.Response) {
                        dc.liveMsgHolder.emojiHolder.setEmojiListData(
                                new ArrayList<>(((com.ixdevex.uplive.proto.MallEmojiInfo.Response) answer).getEmojisList()));
                    } else {
                        showToastShort(String.valueOf(answer));
                    }
                }, error -> showNetErrorToast());
    }

    /** 2085: an emoji picked in the emoji panel (its id) is sent to the room. */
    public static final int MSG_SEND_EMOJI = 2085;

    /** Sends the emoji over the room's chat channel; everyone in the room, the sender too, gets it back. */
    private void sendEmoji(long emojiId) {
        ChatRoomClient.getInstance().sendBroadcast(TYPE_EXPRESSION, com.ixdevex.garuda.chatroom.proto.Message.GMessage.newBuilder()
                .setType(TYPE_EXPRESSION).setMsgId(java.util.UUID.randomUUID().toString())
                .setExtenseBody(com.ixdevex.garuda.chatroom.proto.ConnectorUser.ExpressionMsg.newBuilder()
                        .setExpressionId((int) emojiId).build().toByteString())
                .build());
    }

    /** 4525: the more panel's room settings entry (LiveMoreHolder) opens the room's settings as a half screen. */
    public static final int MSG_ROOM_SETTINGS = 4525;

    /** 2080: the gift entry of a seated guest's control (LiveLianMaiControlDialog, LiveMultiControlHolder; the guest's model). */
    public static final int MSG_GUEST_GIFT = 2080;

    /** The bottom bar opens the gift panel for the guest (LiveBottomHolder.showGiftPanel). */
    private void showGuestGiftPanel(DataCenter dc, Object guest) {
        if (guest instanceof com.ixdevex.uplive.live.lianmai.model.LiveLianMaiModel) {
            com.ixdevex.uplive.live.lianmai.model.LiveLianMaiModel model = (com.ixdevex.uplive.live.lianmai.model.LiveLianMaiModel) guest;
            dc.liveMsgHolder.showGiftPanel(model.getUid(), model.getUserName());
        } else if (guest instanceof com.ixdevex.uplive.live.model.LiveMultiModel) {
            dc.liveMsgHolder.showGiftPanel(((com.ixdevex.uplive.live.model.LiveMultiModel) guest).getUid(), ((com.ixdevex.uplive.live.model.LiveMultiModel) guest).getUserName());
        }
    }

    /** 2028: a room permission used on a user from the user's card (LivePermissionUserRequest: kick, shut up, room control). */
    public static final int MSG_PERMISSION_USE = 2028;

    /** Sends the permission's use (UserLabelPermissionUse); the answer goes to the DC (onPermissionResponse), which tells the card. */
    private void usePermission(DataCenter dc, com.ixdevex.uplive.live.model.LivePermissionUserRequest request) {
        NetworkSender.sendRequest(context, request.getRequest(), APIConfigs.getUserLabelPermissionUseUrl(), object -> {
            ResultResponse.Result result = (ResultResponse.Result) object;
            com.ixdevex.uplive.live.model.PermissionUserResponse response = new com.ixdevex.uplive.live.model.PermissionUserResponse(
                    new com.ixdevex.uplive.live.model.PermissionUserResponse.Request(request.getRequest().getPermission(),
                            request.getRequest().getPuid()), request.getTag());
            response.code = result.getCode();
            response.msg = result.getMsg();
            return response;
        }, dc::onPermissionResponse, error -> showNetErrorToast());
    }

    /** 1016: the card's reply to a user (their nickname): the room's input opens with it. */
    public static final int MSG_REPLY = 1016;

    /** 2037: a gift to a user from the card (ProfileModel): the gift panel opens for the user. */
    public static final int MSG_GIFT_TO = 2037;

    /** 4150: a private chat with a user (ProfileModel) from the user's card or the more panel (the host). */
    public static final int MSG_SINGLE_CHAT = 4150;

    /** 1044: a user blocked from the card (their uid). */
    public static final int MSG_BLOCK = 1044;

    /** 1047: a blocked user unblocked from the card (their uid). */
    public static final int MSG_UNBLOCK = 1047;

    /** Blocks or unblocks the user (BlockSet); done, the DC tells the card and the top bar (setBlocked). */
    private void block(DataCenter dc, long uid, boolean block) {
        NetworkSender.sendRequest(context, com.ixdevex.uplive.proto.BlockSet.Request.newBuilder().setTargetUid(uid).setBlock(block).build(),
                APIConfigs.getBlockSetUrl(), r -> ProfileEngine.parse(r, com.ixdevex.uplive.proto.BlockSet.Response.class),
                (com.ixdevex.uplive.net.ApiCallbacks.ResponseListener<com.ixdevex.uplive.model.ResponseBaseModel>) model -> {
                    if (model != null && model.isSuccess()) {
                        dc.setBlocked(block, uid);
                    } else {
                        showNetErrorToast();
                    }
                }, error -> showNetErrorToast());
    }

    /** 2026: the room's users holding a label (UserLabelList: the more panel's room admins entry asks for the admins). */
    public static final int MSG_LABEL_USERS = 2026;

    /** Asks for the users; the DC's user list pop (the author's, in their own room) takes the list (updateUserList) and shows. */
    private void loadLabelUsers(DataCenter dc, com.ixdevex.uplive.proto.UserLabelList.Request request) {
        NetworkSender.sendRequest(context, request, APIConfigs.getUserLabelListUrl(), object -> {
            ResultResponse.Result result = (ResultResponse.Result) object;
            com.ixdevex.uplive.live.model.LabelListResponse response = new com.ixdevex.uplive.live.model.LabelListResponse();
            response.code = result.getCode();
            response.msg = result.getMsg();
            if (result.getCode() == ResultResponse.Code.SC_SUCCESS) {
                try {
                    response.userList.addAll(result.getData().unpack(com.ixdevex.uplive.proto.UserLabelList.Response.class).getUsersList());
                } catch (InvalidProtocolBufferException e) {
                    response.code = ResultResponse.Code.SC_SYSTEM_ERROR;
                }
            }
            return response;
        }, (com.ixdevex.uplive.net.ApiCallbacks.ResponseListener<com.ixdevex.uplive.live.model.LabelListResponse>) response -> {
            if (response.isSuccess()) {
                dc.initUserListPopHolder();
                dc.updateUserList(response);
                dc.showUserListPop();
            } else {
                showToastShort(response.getMsg());
            }
        }, error -> showNetErrorToast());
    }
}
