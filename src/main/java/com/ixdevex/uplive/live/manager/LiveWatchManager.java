package com.ixdevex.uplive.live.manager;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.aig.image.core.view.PPImageView;
import com.google.protobuf.InvalidProtocolBufferException;
import com.ixdevex.base.BaseActivity;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.live.dc.IRoomController;
import com.ixdevex.uplive.live.dc.LiveWatchDc;
import com.ixdevex.uplive.live.model.GiftBuyResponse;
import com.ixdevex.uplive.live.model.LiveGiftRequest;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.MultiListRequest;
import com.ixdevex.uplive.live.model.PackGiftModel;
import com.ixdevex.uplive.live.model.PackListResponse;
import com.ixdevex.uplive.live.model.ProfileRequest;
import com.ixdevex.uplive.live.model.RoomInfoModel;
import com.ixdevex.uplive.main.livelist.LiveListEngine;
import com.ixdevex.uplive.model.db.LiveListModel;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.MallGiftSend;
import com.ixdevex.uplive.proto.PackGiftList;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.RoomListTopOuterClass;
import com.ixdevex.uplive.proto.RoomNormalInto;
import com.ixdevex.uplive.proto.RoomNormalMultiliveUsers;

import unnamed.CurrentUserManager;
import unnamed.LiveActivity;
import unnamed.LiveRoomCallback2;
import unnamed.Logger3;

/**
 * Runs the watch screen's room (LiveWatchDc) inside the room list's item fragment: it enters the
 * room (RoomNormalInto), joins the room's chat channel (LiveActivity) once in, sends the room's
 * gifts, switches to the room before or after on a swipe and leaves.
 * Messages: 1002 leaves the room, 1013 sends a gift (LiveGiftRequest), 2034 asks for the backpack,
 * 4523 the avatar room's picture quality, 4121 minimizes the room;
 * LiveActivity takes the messages both rooms share.
 */
public class LiveWatchManager extends LiveActivity implements LiveRoomCallback2, IRoomController, unnamed.LiveRoomCallback {
    public static final int MSG_EXIT = 1002;
    public static final int MSG_SEND_GIFT = 1013;

    public final LiveWatchDc dc;
    /** Takes the back key first (LiveWatchActivity asks it). */
    public final LiveWatchDc backPressHandler;
    /** The page's background, under the room's view. */
    public final PPImageView bgView;
    private LiveListModel room;
    private LiveListModel previousRoom;
    private LiveListModel nextRoom;
    private LiveListModel preparedRoom;
    private RoomInfoModel roomInfo;
    private boolean renewDialogShowing;
    private boolean exited;
    public boolean multiLiving;
    private final RenewTimer renewTimer = this::startRenewCountDown;
    private final Runnable renewTimeout = () -> exitRoom(true, "renewTimeout");

    public LiveWatchManager(LiveRoomListMangaer.LiveRoomItemFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super((BaseActivity) fragment.getActivity());
        this.inflater = inflater;
        this.container = container;
        this.room = fragment.getModel();
        bgView = new PPImageView(context);
        dc = new LiveWatchDc(this, inflater, container, true);
        backPressHandler = dc;
        setMainDC(dc);
        dc.setRoomController(this);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_EXIT:
                exitRoom(true, "1002");
                break;
            case MSG_SEND_GIFT:
                sendGift((LiveGiftRequest) msg.obj);
                break;
            case MSG_PACK_LIST:
                loadPackList();
                break;
            case MSG_INTO_AGAIN:
                if (roomId != 0 && roomInfo == null && !exited) {
                    sendInto();
                }
                break;
            case MSG_AVATAR_QUALITY:
                dc.liveMsgHolder.showAvatarPictureQuality();
                break;
            case MSG_MINIMIZE:
                dc.destroyConferenceAndPlayInFloatWindow(1);
                exitRoom(false, "4121");
                break;
            default:
                super.handleMessage(msg);
        }
    }

    /** Shows the room (swiped: as the page's new room) and asks the server to let the user in. */
    private void enter(LiveListModel model, boolean swiped) {
        room = model;
        roomId = model.getRoomId();
        authorUid = model.getUid();
        dc.prepareLiveRoom(model);
        dc.updateRoomModel(new com.ixdevex.uplive.live.model.RoomModel(model));
        if (swiped) {
            dc.refreshRoomData(model);
        }
        sendInto();
    }

    /** 1026: the network came back before the room was entered (LiveWatchDc.onNetworkChange): the into is sent again. */
    public static final int MSG_INTO_AGAIN = 1026;

    /** Asks the server to let the user into the room (RoomNormalInto). */
    private void sendInto() {
        RoomNormalInto.Request request = RoomNormalInto.Request.newBuilder()
                .setRoomId(roomId).setUid(CurrentUserManager.getUid()).build();
        NetworkSender.sendRequest(context, request, APIConfigs.getRoomNormalIntoUrl(), object -> {
            ResultResponse.Result result = (ResultResponse.Result) object;
            if (result.getCode() != ResultResponse.Code.SC_SUCCESS) {
                return result.getMsg();
            }
            try {
                return result.getData().unpack(RoomNormalInto.Response.class);
            } catch (InvalidProtocolBufferException e) {
                return e.getMessage();
            }
        }, this::onInto, error -> showNetErrorToast());
    }

    /** The into answer: the room's info goes to the DC; a refusal (its message) leaves the room. */
    private void onInto(Object answer) {
        if (!(answer instanceof RoomNormalInto.Response)) {
            showToastShort(String.valueOf(answer));
            exitRoom(true, "intoRefused");
            return;
        }
        RoomNormalInto.Response response = (RoomNormalInto.Response) answer;
        if (response.getRoomId() != roomId) {
            return;
        }
        RoomInfoModel info = new RoomInfoModel();
        info.roomId = response.getRoomId();
        info.uid = response.getUid();
        info.username = response.getUsername();
        info.setRoomTitle(response.getRoomTitle());
        info.notice = response.getNotice();
        info.ip = response.getIp();
        info.port = response.getPort();
        info.diamond = response.getDiamond();
        for (long uid : response.getTopUidsList()) {
            info.topList.add(RoomListTopOuterClass.RoomListTop.newBuilder().setUid(uid).build());
        }
        previousRoom = response.hasPreviousRoom() ? LiveListEngine.toModel(response.getPreviousRoom()) : null;
        nextRoom = response.hasNextRoom() ? LiveListEngine.toModel(response.getNextRoom()) : null;
        roomInfo = info;
        dc.setCurrentUserRoomInfo(info);
        dc.handleIntoSuccess(info);
        requestGiftList();
    }

    /** Sends a room gift bought with diamonds; the answer (or the refusal's code) goes back to the DC. */
    private void sendGift(LiveGiftRequest gift) {
        MallGiftSend.Request request = gift.getMallRequest();
        if (request == null) {
            return;
        }
        NetworkSender.sendRequest(context, request, APIConfigs.getMallGiftSendUrl(), object -> {
            ResultResponse.Result result = (ResultResponse.Result) object;
            GiftBuyResponse response = new GiftBuyResponse();
            response.code = result.getCode();
            response.msg = result.getMsg();
            if (result.getCode() == ResultResponse.Code.SC_SUCCESS) {
                try {
                    MallGiftSend.Response sent = result.getData().unpack(MallGiftSend.Response.class);
                    response.diamond = sent.getBalance();
                    response.hostAccBill = sent.getHostAccBill();
                } catch (InvalidProtocolBufferException e) {
                    response.code = ResultResponse.Code.SC_SYSTEM_ERROR;
                }
                response.setSendAmount(request.getAmount());
            }
            return response;
        }, (GiftBuyResponse response) -> {
            gift.setResponse(response);
            dc.onGiftBuyResponse2(gift, true);
        }, error -> showNetErrorToast());
    }

    // LiveActivity: the parts built as the room comes in.

    @Override
    public void enterMultiLivingMode() {
        multiLiving = true;
    }

    @Override
    public void initSingleLiveRoom() {
        multiLiving = false;
    }

    /** In the room: its chat channel is joined, the host's profile (4080) and the room's guard info asked for; a multi-guest room asks for its seats (2048). */
    @Override
    public void onIntoRoomComplete() {
        joinChat(roomInfo);
        loadGuardInfo();
        ProfileRequest author = new ProfileRequest(authorUid, false, false);
        author.setFirstRequestAuthor(true);
        sendMessage(obtainMessage(MSG_PROFILE, author));
        if (dc.isMultiLiveRoom()) {
            sendMessage(obtainMessage(MSG_MULTI_LIST, new MultiListRequest(false,
                    RoomNormalMultiliveUsers.Request.newBuilder().setRoomId(roomId).build())));
        }
    }

    /** The host ended this room's live: the room's end screen shows how many viewers came. */
    @Override
    protected void onLiveEnd(com.ixdevex.uplive.proto.RoomLiveEnd.Response end) {
        if (end.getRoomId() == roomId) {
            com.ixdevex.uplive.live.model.RoomDisableReasonModel reason = new com.ixdevex.uplive.live.model.RoomDisableReasonModel();
            reason.setPeoples(end.getViewers());
            dc.showConferenceEndPost(room, reason);
        }
    }

    // LiveRoomCallback2: leaving, room changes, the renew timer.

    @Override
    public void setRenewDialogShowing(boolean showing) {
        renewDialogShowing = showing;
    }

    /** Leaves the room: its chat channel, the long link, the DC; the screen finishes. */
    @Override
    public void exitRoom(boolean force, String from) {
        if (exited) {
            return;
        }
        Logger3.d("LiveWatchManager", "exitRoom force " + force + " from " + from);
        exited = true;
        removeCallbacks(renewTimeout);
        if (roomInfo != null) {
            dc.leaveRoom(roomId);
        }
        closeChat();
        if (!context.isFinishing()) {
            context.finish();
        }
    }

    /** The DC opened another room's screen (jumpToAnotherRoom): this one leaves. */
    @Override
    public void onRoomChanged(boolean keepStream, String from) {
        exitRoom(!keepStream, from);
    }

    @Override
    public RenewTimer getRenewManager() {
        return renewTimer;
    }

    @Override
    public RenewTimer getRenewTimer() {
        return renewTimer;
    }

    /** Counts down to the end of the paid watch time; when it runs out (no renew shown), the room is left. */
    private void startRenewCountDown() {
        removeCallbacks(renewTimeout);
        if (roomInfo != null && roomInfo.getExpireTime() > 0 && !renewDialogShowing) {
            postDelayed(renewTimeout, Math.max(0, roomInfo.getExpireTime() - System.currentTimeMillis()));
        }
    }

    // IRoomController: the page and the swipe between rooms.

    @Override
    public PPImageView getBgView() {
        return bgView;
    }

    /** The room's view is on the page: the user enters the list's room. */
    @Override
    public void onViewAttach() {
        if (room != null) {
            enter(room, false);
        }
    }

    @Override
    public boolean canSwitch() {
        return previousRoom != null || nextRoom != null;
    }

    @Override
    public void prepare(boolean isUpScroll) {
        preparedRoom = isUpScroll ? nextRoom : previousRoom;
    }

    /** The swipe ended: the room leaves its chat channel and the prepared room is entered. */
    @Override
    public void onSwitch(boolean isUpScroll) {
        if (preparedRoom == null) {
            return;
        }
        LiveListModel target = preparedRoom;
        preparedRoom = null;
        dc.leaveRoom(roomId);
        roomInfo = null;
        enter(target, true);
    }

    // LiveRoomCallback: the DC's force-out dialog skips to another room or leaves.

    /** Moves to the room after (or before) this one, as the swipe does. */
    @Override
    public void skipRoom(boolean next) {
        prepare(next);
        onSwitch(next);
    }

    @Override
    public void requestLeaveRoom(boolean force, String from) {
        exitRoom(force, from);
    }

    /** The rooms the user can be in from here: this one and the ones before and after it. */
    @Override
    public com.ixdevex.uplive.live.model.ListModel getListModel() {
        return new com.ixdevex.uplive.live.model.ListModel(1 + (previousRoom != null ? 1 : 0) + (nextRoom != null ? 1 : 0));
    }

    public void onPause() {
        dc.onPause();
    }

    @Override
    public void onDestroy() {
        exitRoom(true, "onDestroy");
        super.onDestroy();
    }

    /** The room's gifts on sale (one tab, sent one at a time) go to the DC: its gift panel and its gift map. */
    private void requestGiftList() {
        com.ixdevex.uplive.proto.MallGiftList.Request request = com.ixdevex.uplive.proto.MallGiftList.Request.newBuilder().setRoomId(roomId).build();
        NetworkSender.sendRequest(context, request, APIConfigs.getMallGiftListUrl(), object -> {
            ResultResponse.Result result = (ResultResponse.Result) object;
            com.ixdevex.uplive.live.model.GiftListResponse response = new com.ixdevex.uplive.live.model.GiftListResponse();
            response.code = result.getCode();
            response.msg = result.getMsg();
            if (result.getCode() == ResultResponse.Code.SC_SUCCESS) {
                try {
                    com.ixdevex.uplive.live.model.GiftLabelModel label = new com.ixdevex.uplive.live.model.GiftLabelModel();
                    for (com.ixdevex.uplive.proto.MallGiftList.Gift gift : result.getData().unpack(com.ixdevex.uplive.proto.MallGiftList.Response.class).getGiftsList()) {
                        com.ixdevex.uplive.live.model.GiftModel model = new com.ixdevex.uplive.live.model.GiftModel();
                        model.setGiftId(gift.getGiftId());
                        model.setName(gift.getName());
                        model.price = (int) gift.getPrice();
                        model.guardLevel = gift.getGuardLevel();
                        model.setType(gift.getType());
                        label.getGiftModels().add(model);
                        response.giftModels.add(model);
                    }
                    response.giftLabelModels.add(label);
                    com.ixdevex.uplive.model.db.LiveNumberModel one = new com.ixdevex.uplive.model.db.LiveNumberModel();
                    one.setAmount(1);
                    response.numberModels.add(one);
                } catch (InvalidProtocolBufferException e) {
                    response.code = ResultResponse.Code.SC_SYSTEM_ERROR;
                }
            }
            return response;
        }, (com.ixdevex.uplive.live.model.GiftListResponse response) -> {
            dc.onGiftListResponse(response);
            dc.onGiftAllListResponse(response);
        }, error -> showNetErrorToast());
    }

    /** 4121: the more panel's minimize item (or the home key): the room goes on in the floating window and its screen closes. */
    public static final int MSG_MINIMIZE = 4121;

    /** 4523: the more panel's avatar HD item (an avatar room's) opens the bottom bar's picture-quality switch. */
    public static final int MSG_AVATAR_QUALITY = 4523;

    /** The room's backpack is asked for again (a prop won or used, the gift panel's pack page). */
    public static final int MSG_PACK_LIST = 2034;

    /** Loads the user's backpack (PackGiftList); its grids go to the DC (onPackListResponse) for the gift panel. */
    private void loadPackList() {
        NetworkSender.sendRequest(context, PackGiftList.Request.getDefaultInstance(), APIConfigs.getPackGiftListUrl(), object -> {
            ResultResponse.Result result = (ResultResponse.Result) object;
            PackListResponse response = new PackListResponse();
            response.code = result.getCode();
            response.msg = result.getMsg();
            if (result.getCode() == ResultResponse.Code.SC_SUCCESS) {
                try {
                    PackGiftList.Response answer = result.getData().unpack(PackGiftList.Response.class);
                    response.currentTime = answer.getCurrentTime();
                    for (PackGiftList.Grid grid : answer.getGridsList()) {
                        PackGiftModel model = new PackGiftModel();
                        model.setGridId(grid.getGridId());
                        model.giftId = grid.getGiftId();
                        model.setAmount(grid.getAmount());
                        model.setSourceType(grid.getSourceType());
                        model.expireTime = grid.getExpireTime();
                        model.leftSeconds = (grid.getExpireTime() - answer.getCurrentTime()) / 1000;
                        response.allPackModels.add(model);
                    }
                } catch (InvalidProtocolBufferException e) {
                    response.code = ResultResponse.Code.SC_SYSTEM_ERROR;
                }
            }
            return response;
        }, dc::onPackListResponse, error -> showNetErrorToast());
    }



}
