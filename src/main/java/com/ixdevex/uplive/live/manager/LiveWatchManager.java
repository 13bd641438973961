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
import com.ixdevex.uplive.live.model.LiveMultiListResponse;
import com.ixdevex.uplive.live.model.MultiListRequest;
import com.ixdevex.uplive.live.model.PackGiftModel;
import com.ixdevex.uplive.live.model.PackListResponse;
import com.ixdevex.uplive.live.model.RoomInfoModel;
import com.ixdevex.uplive.main.livelist.LiveListEngine;
import com.ixdevex.uplive.model.db.LiveListModel;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.MallGiftSend;
import com.ixdevex.uplive.proto.PackGiftList;
import com.ixdevex.uplive.proto.RoomNormalMultiliveUsers;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.RoomListTopOuterClass;
import com.ixdevex.uplive.proto.RoomNormalInto;

import java.util.ArrayList;

import unnamed.ChatRoomClient;
import unnamed.CurrentUserManager;
import unnamed.LiveActivity;
import unnamed.LiveRoomCallback2;
import unnamed.Logger3;

/**
 * Runs the watch screen's room (LiveWatchDc) inside the room list's item fragment: it enters the
 * room (RoomNormalInto), joins the room's chat channel (LiveActivity) once in, sends the room's
 * gifts, switches to the room before or after on a swipe and leaves.
 * Messages: 1002 leaves the room, 1013 sends a gift (LiveGiftRequest), 1017 shows a local room
 * message (LiveMsgModel) in the room's list; LiveActivity takes the messages both rooms share.
 */
public class LiveWatchManager extends LiveActivity implements LiveRoomCallback2, IRoomController {
    public static final int MSG_EXIT = 1002;
    public static final int MSG_SEND_GIFT = 1013;
    public static final int MSG_LOCAL_MESSAGE = 1017;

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
            case MSG_LOCAL_MESSAGE:
                dc.processLiveMsg((LiveMsgModel) msg.obj);
                break;
            case MSG_EMOJI_LIST:
                loadEmojis();
                break;
            case MSG_SEND_EMOJI:
                sendEmoji((Long) msg.obj);
                break;
            case MSG_PACK_LIST:
                loadPackList();
                break;
            case MSG_MULTI_LIST:
                loadMultiList((MultiListRequest) msg.obj);
                break;
            case MSG_MULTI_OUT:
                multiLiveOut((com.ixdevex.uplive.live.model.MultiOutRequest) msg.obj);
                break;
            case MSG_ROOM_SETTINGS:
                com.ixdevex.uplive.settings.ui.LiveRoomSettingsDialogActivity.startLiveRoomSettings(context);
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
                    response.diamond = result.getData().unpack(MallGiftSend.Response.class).getBalance();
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

    @Override
    public void onIntoRoomComplete() {
        joinChat(roomInfo);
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

    /** The multi-guest room's seats are asked for (the network came back). */
    public static final int MSG_MULTI_LIST = 2048;

    /** Loads the guests on the room's seats (RoomNormalMultiliveUsers); the list goes to the DC (handleLianMaiListResponse). */
    private void loadMultiList(MultiListRequest request) {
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
    private void multiLiveOut(com.ixdevex.uplive.live.model.MultiOutRequest request) {
        new unnamed.MultiLiveLoader(context).normalMultiliveOut(request.getRequest(), result -> {
            if (dc.getRankHolder().controlDialog != null) {
                dc.getRankHolder().controlDialog.handleResult(result);
            }
            if (result.getCode() == ResultResponse.Code.SC_SUCCESS) {
                loadMultiList(new MultiListRequest(false, RoomNormalMultiliveUsers.Request.newBuilder().setRoomId(request.getRequest().getRoomId()).build()));
            }
        }, error -> showNetErrorToast());
    }

    /** 2083: the emoji panel (LiveEmojiHolder) asks for the emojis the user can send. */
    public static final int MSG_EMOJI_LIST = 2083;

    /** Asks the server for the emojis on sale; the list goes to the bottom bar's emoji panel. */
    private void loadEmojis() {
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

}
