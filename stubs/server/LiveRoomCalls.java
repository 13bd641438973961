/*
 * Part of the backend stand-in (see UpServer): the live room's calls, computed from the state
 * stored here (the PK battles that ended: who won how many points against whom).
 */
package server;

import com.ixdevex.uplive.proto.RankingPkHostRank;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LiveRoomCalls {
    static final class PkResult {
        final long winner;
        final long loser;
        final long points;

        PkResult(long winner, long loser, long points) {
            this.winner = winner;
            this.loser = loser;
            this.points = points;
        }
    }

    private final UpServer server;
    final List<PkResult> pkResults = new CopyOnWriteArrayList<>();

    LiveRoomCalls(UpServer server) {
        this.server = server;
    }

    LiveRoomCalls register() {
        server.route("/ranking/pk/host", (body, caller) -> pkHostRank(RankingPkHostRank.Request.parseFrom(body), caller));
        server.route("/room/normal/into", (body, caller) -> into(com.ixdevex.uplive.proto.RoomNormalInto.Request.parseFrom(body), caller));
        server.route("/mall/gift/send", (body, caller) -> sendGift(com.ixdevex.uplive.proto.MallGiftSend.Request.parseFrom(body), caller));
        server.route("/mall/guard/buy", (body, caller) -> buyGuard(com.ixdevex.uplive.proto.MallGuardBuy.Request.parseFrom(body), caller));
        server.route("/mall/gift/guard/with_grade/list", (body, caller) -> guardInfo(com.ixdevex.uplive.proto.MallGiftGuardWithGradeList.Request.parseFrom(body), caller));
        server.route("/room/live/start", (body, caller) -> startLive(com.ixdevex.uplive.proto.RoomLiveStart.Request.parseFrom(body), caller));
        server.route("/room/live/end", (body, caller) -> endLive(com.ixdevex.uplive.proto.RoomLiveEnd.Request.parseFrom(body), caller));
        server.route("/room/normal/multilive/users", (body, caller) -> multiliveUsers(com.ixdevex.uplive.proto.RoomNormalMultiliveUsers.Request.parseFrom(body), caller));
        server.route("/room/normal/multiliveout", (body, caller) -> multiliveOut(com.ixdevex.uplive.proto.RoomNormalMultiliveout.Request.parseFrom(body), caller));
        server.route("/mall/gift/list", (body, caller) -> giftList(caller));
        server.route("/pk/info/get", (body, caller) -> pkInfo(com.ixdevex.uplive.proto.pk.PkInfoGet.Request.parseFrom(body), caller));
        server.route("/user/label/permission/use", (body, caller) -> usePermission(com.ixdevex.uplive.proto.UserLabelPermissionUse.Request.parseFrom(body), caller));
        server.route("/user/label/list", (body, caller) -> labelUsers(com.ixdevex.uplive.proto.UserLabelList.Request.parseFrom(body), caller));
        return this;
    }

    /** Hosts by the points of the PK battles they won, highest first; the asked host's place in it. */
    RankingPkHostRank.Response pkHostRank(RankingPkHostRank.Request request, UpServer.User caller) throws UpServer.Refusal {
        ProfileCalls.signedIn(caller);
        long host = request.getHostUid() == 0 ? caller.uid : request.getHostUid();
        Map<Long, Long> points = new LinkedHashMap<>();
        for (PkResult result : pkResults) {
            points.merge(result.winner, result.points, Long::sum);
        }
        List<Map.Entry<Long, Long>> rows = new ArrayList<>(points.entrySet());
        rows.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        RankingPkHostRank.Response.Builder response = RankingPkHostRank.Response.newBuilder();
        RankingPkHostRank.HostInfo.Builder current = RankingPkHostRank.HostInfo.newBuilder().setUid(host);
        for (int i = 0; i < rows.size(); i++) {
            RankingPkHostRank.HostInfo info = info(rows.get(i).getKey(), i + 1, rows.get(i).getValue());
            response.addHosts(info);
            if (info.getUid() == host) {
                current.mergeFrom(info);
            }
        }
        return response.setCurrentHostInfo(current).build();
    }

    private RankingPkHostRank.HostInfo info(long uid, int rankingNo, long points) {
        UpServer.User user = server.profileCalls.user(uid);
        return RankingPkHostRank.HostInfo.newBuilder().setUid(uid).setRankingNo(rankingNo).setPoints(points)
                .setUsername(user == null ? "" : user.nickname).build();
    }

    /** The rooms' chat channel (a long link on its own port). */
    final RoomChatLink chatLink = new RoomChatLink(this::left);
    /** The viewers in each room (entered and not left), in the order they came. */
    public final Map<Long, List<Long>> viewers = new java.util.concurrent.ConcurrentHashMap<>();
    /** The gifts' prices in diamonds, by gift id. */
    public final Map<Integer, Long> giftPrices = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * Enters a room on air (LiveListCalls' rooms): its host and title, the chat channel's address,
     * the viewers in it, the rooms before and after it in the list, and the caller's diamonds; the
     * host goes into the viewer's watch history. A user kicked out of the room is refused until the kick ends.
     */
    com.ixdevex.uplive.proto.RoomNormalInto.Response into(com.ixdevex.uplive.proto.RoomNormalInto.Request request, UpServer.User caller)
            throws UpServer.Refusal {
        ProfileCalls.signedIn(caller);
        List<LiveListCalls.Room> rooms = server.lives.rooms;
        int index = -1;
        for (int i = 0; i < rooms.size(); i++) {
            if (rooms.get(i).roomId == request.getRoomId()) {
                index = i;
            }
        }
        if (index < 0) {
            throw new UpServer.Refusal(com.ixdevex.uplive.proto.ResultResponse.Code.SC_LIVE_ROOM_NO_PERMISSION, "This live has ended");
        }
        LiveListCalls.Room room = rooms.get(index);
        long kickLeft = kicks.getOrDefault(room.roomId + "/" + caller.uid, 0L) - System.currentTimeMillis();
        if (kickLeft > 0) {
            throw new UpServer.Refusal(com.ixdevex.uplive.proto.ResultResponse.Code.SC_LIVE_ROOM_NO_PERMISSION,
                    "You were removed from this room; you can come back in " + (kickLeft + 59_999) / 60_000 + " minutes");
        }
        List<Long> inRoom = viewers.computeIfAbsent(room.roomId, id -> new CopyOnWriteArrayList<>());
        if (!inRoom.contains(caller.uid)) {
            inRoom.add(caller.uid);
        }
        server.watchHistory.watched(caller.uid, room.anchor.uid, System.currentTimeMillis());
        com.ixdevex.uplive.proto.RoomNormalInto.Response.Builder response = com.ixdevex.uplive.proto.RoomNormalInto.Response.newBuilder()
                .setRoomId(room.roomId).setUid(room.anchor.uid).setUsername(room.anchor.nickname).setRoomTitle(room.title)
                .setIp("127.0.0.1").setPort(chatLink.port()).addAllTopUids(inRoom).setDiamond(server.pay.balance(caller));
        if (index > 0) {
            response.setPreviousRoom(detail(rooms.get(index - 1)));
        }
        if (index < rooms.size() - 1) {
            response.setNextRoom(detail(rooms.get(index + 1)));
        }
        return response.build();
    }

    /** A viewer left the room (its chat channel's leave). */
    private void left(long roomId, long uid) {
        List<Long> inRoom = viewers.get(roomId);
        if (inRoom != null) {
            inRoom.remove(Long.valueOf(uid));
        }
    }

    private static com.ixdevex.uplive.proto.LiveDetailInfoOuterClass.LiveDetailInfo detail(LiveListCalls.Room room) {
        return com.ixdevex.uplive.proto.LiveDetailInfoOuterClass.LiveDetailInfo.newBuilder().setUid(room.anchor.uid)
                .setRoomId(room.roomId).setUsername(room.anchor.nickname).setRoomTitle(room.title).setRoomType(room.roomType).build();
    }

    /**
     * Sends a gift to a receiver in a room (its host, a viewer in it or a guest on its seats; any
     * other id is refused with SC_ACCOUNT_USER_NOT_EXIST; a gift of a guard level above the sender's for the room's host
     * with SC_MALL_GIFT_GUARD_TOO_LOW): its price times the amount comes off the sender's
     * diamonds (refused with SC_MALL_MONEY_NOT_ENOUGH when they are too few) and goes to the
     * receiver's gifts (RankCalls); the room's chat channel shows the gift to everyone in it (a type 1 message).
     * The answer and the message carry the coins the room's host received from gifts (the room's top bar).
     */
    public com.ixdevex.uplive.proto.MallGiftSend.Response sendGift(com.ixdevex.uplive.proto.MallGiftSend.Request request, UpServer.User caller)
            throws UpServer.Refusal {
        ProfileCalls.signedIn(caller);
        Long price = giftPrices.get(request.getGiftId());
        if (price == null || request.getAmount() <= 0) {
            throw new UpServer.Refusal(com.ixdevex.uplive.proto.ResultResponse.Code.SC_PARAMETER_DECRY_FAIL);
        }
        if (!inRoom(request.getRoomId(), request.getRid())) {
            throw new UpServer.Refusal(com.ixdevex.uplive.proto.ResultResponse.Code.SC_ACCOUNT_USER_NOT_EXIST);
        }
        if (giftGuardLevels.getOrDefault(request.getGiftId(), 0) > guardLevel(caller.uid, request.getRoomId())) {
            throw new UpServer.Refusal(com.ixdevex.uplive.proto.ResultResponse.Code.SC_MALL_GIFT_GUARD_TOO_LOW);
        }
        long cost = price * request.getAmount();
        synchronized (server.pay.diamonds) {
            if (server.pay.balance(caller) < cost) {
                throw new UpServer.Refusal(com.ixdevex.uplive.proto.ResultResponse.Code.SC_MALL_MONEY_NOT_ENOUGH);
            }
            server.pay.diamonds.merge(caller.uid, -cost, Long::sum);
        }
        server.ranks.gifts.add(new RankCalls.Gift(caller.uid, request.getRid(), cost, System.currentTimeMillis()));
        long hostCoins = 0;
        for (LiveListCalls.Room room : server.lives.rooms) {
            if (room.roomId == request.getRoomId()) {
                hostCoins = hostCoins(room.anchor.uid);
            }
        }
        chatLink.pushFrom(request.getRoomId(), caller, 1, com.ixdevex.garuda.chatroom.proto.ConnectorUser.UserGift.newBuilder()
                .setGiftId(request.getGiftId()).setGiftName(giftNames.getOrDefault(request.getGiftId(), "")).setGiftAmount(request.getAmount())
                .setMoney(cost).setTransactionId(request.getTransactionId()).setMoneyTotal(hostCoins).build().toByteString());
        return com.ixdevex.uplive.proto.MallGiftSend.Response.newBuilder().setTransactionId(request.getTransactionId())
                .setBalance(server.pay.balance(caller)).setHostAccBill(hostCoins).build();
    }

    /** Whether uid is the host of room roomId on air, a viewer in it or a guest on its seats. */
    private boolean inRoom(long roomId, long uid) {
        for (LiveListCalls.Room room : server.lives.rooms) {
            if (room.roomId == roomId) {
                return room.anchor.uid == uid || viewers.getOrDefault(roomId, List.of()).contains(uid) || seated(roomId).contains(uid);
            }
        }
        return false;
    }

    /** The caller goes live: a room on air under the title (listed by LiveListCalls), its chat channel and push address. */
    com.ixdevex.uplive.proto.RoomLiveStart.Response startLive(com.ixdevex.uplive.proto.RoomLiveStart.Request request, UpServer.User caller)
            throws UpServer.Refusal {
        ProfileCalls.signedIn(caller);
        LiveListCalls.Room room = server.lives.startLive(caller, 0, 0);
        room.title = request.getTitle();
        return com.ixdevex.uplive.proto.RoomLiveStart.Response.newBuilder().setRoomId(room.roomId).setUid(caller.uid)
                .setUsername(caller.nickname).setRoomTitle(room.title).setIp("127.0.0.1").setPort(chatLink.port())
                .setPushUrl(server.baseUrl() + "/push/" + room.roomId).build();
    }

    /** The host ends the live: the room goes off air; refused for a room not on air or not the caller's. */
    com.ixdevex.uplive.proto.RoomLiveEnd.Response endLive(com.ixdevex.uplive.proto.RoomLiveEnd.Request request, UpServer.User caller)
            throws UpServer.Refusal {
        ProfileCalls.signedIn(caller);
        for (LiveListCalls.Room room : server.lives.rooms) {
            if (room.roomId == request.getRoomId() && room.anchor.uid == caller.uid) {
                return end(room);
            }
        }
        throw new UpServer.Refusal(com.ixdevex.uplive.proto.ResultResponse.Code.SC_LIVE_ROOM_NO_PERMISSION);
    }

    /** The room's live ends: off air, and the end (how many viewers came) pushed to the room (type 8). */
    public com.ixdevex.uplive.proto.RoomLiveEnd.Response end(LiveListCalls.Room room) {
        server.lives.rooms.remove(room);
        List<Long> came = viewers.remove(room.roomId);
        com.ixdevex.uplive.proto.RoomLiveEnd.Response end = com.ixdevex.uplive.proto.RoomLiveEnd.Response.newBuilder()
                .setRoomId(room.roomId).setViewers(came == null ? 0 : came.size()).build();
        chatLink.pushFrom(room.roomId, room.anchor, 8, end.toByteString());
        return end;
    }

    /** The guests on each multi-guest room's seats (seatGuest), by room id. */
    final Map<Long, List<com.ixdevex.uplive.proto.MultiliveUserOuterClass.MultiliveUser>> guests = new java.util.concurrent.ConcurrentHashMap<>();

    /** Seats a user as a guest of a multi-guest room, on seat index, with voice and video on. */
    public void seatGuest(long roomId, long uid, int index) {
        UpServer.User user = server.profileCalls.user(uid);
        guests.computeIfAbsent(roomId, k -> new CopyOnWriteArrayList<>()).add(com.ixdevex.uplive.proto.MultiliveUserOuterClass.MultiliveUser.newBuilder()
                .setIndex(index).setUid(uid).setUserName(user == null ? "" : user.nickname).setVoiceFlag(1).setVideoFlag(1).build());
    }

    /** A multi-guest room's guests on their seats, lowest seat first. */
    com.ixdevex.uplive.proto.RoomNormalMultiliveUsers.Response multiliveUsers(com.ixdevex.uplive.proto.RoomNormalMultiliveUsers.Request request,
            UpServer.User caller) throws UpServer.Refusal {
        ProfileCalls.signedIn(caller);
        return com.ixdevex.uplive.proto.RoomNormalMultiliveUsers.Response.newBuilder().setRoomId(request.getRoomId()).addAllUsers(multiliveUsers(request.getRoomId())).build();
    }

    private List<com.ixdevex.uplive.proto.MultiliveUserOuterClass.MultiliveUser> multiliveUsers(long roomId) {
        List<com.ixdevex.uplive.proto.MultiliveUserOuterClass.MultiliveUser> seated = new ArrayList<>(guests.getOrDefault(roomId, List.of()));
        seated.sort((a, b) -> Integer.compare(a.getIndex(), b.getIndex()));
        return seated;
    }

    /** The uids on a multi-guest room's seats, lowest seat first. */
    public List<Long> seated(long roomId) {
        List<Long> uids = new ArrayList<>();
        for (com.ixdevex.uplive.proto.MultiliveUserOuterClass.MultiliveUser user : multiliveUsers(roomId)) {
            uids.add(user.getUid());
        }
        return uids;
    }

    /**
     * Takes rid off a multi-guest room's seat: the user themself, the room's host or an admin may; the
     * room gets its seats after it (a type 47 message holding a MultiliveMsg of type 11 with the seats).
     */
    public com.ixdevex.uplive.proto.RoomNormalMultiliveout.Response multiliveOut(com.ixdevex.uplive.proto.RoomNormalMultiliveout.Request request,
            UpServer.User caller) throws UpServer.Refusal {
        ProfileCalls.signedIn(caller);
        boolean host = false;
        for (LiveListCalls.Room room : server.lives.rooms) {
            host |= room.roomId == request.getRoomId() && room.anchor.uid == caller.uid;
        }
        if (!host && caller.uid != request.getRid() && caller.admin != 1) {
            throw new UpServer.Refusal(com.ixdevex.uplive.proto.ResultResponse.Code.SC_LIVE_ROOM_NO_PERMISSION);
        }
        guests.getOrDefault(request.getRoomId(), new ArrayList<>()).removeIf(user -> user.getUid() == request.getRid());
        com.ixdevex.garuda.chatroom.proto.ConnectorSystem.MultiliveMsg.Builder seats =
                com.ixdevex.garuda.chatroom.proto.ConnectorSystem.MultiliveMsg.newBuilder().setType(11);
        for (com.ixdevex.uplive.proto.MultiliveUserOuterClass.MultiliveUser user : multiliveUsers(request.getRoomId())) {
            seats.addMultiLiveEntrys(com.ixdevex.garuda.chatroom.proto.ConnectorSystem.MultiLiveEntry.newBuilder().setIndex(user.getIndex())
                    .setUserInfo(com.ixdevex.garuda.chatroom.proto.Constant.UserInfo.newBuilder().setUId(user.getUid()).setUserName(user.getUserName())));
        }
        chatLink.pushFrom(request.getRoomId(), caller, 47, seats.build().toByteString());
        return com.ixdevex.uplive.proto.RoomNormalMultiliveout.Response.newBuilder().setRoomId(request.getRoomId()).setRid(request.getRid()).build();
    }

    /** The PKs going on, by each side's room id: the PK's id, the other side's room, the inviting host and when its time is up. */
    final Map<Long, Object[]> pks = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * Starts a PK between two rooms on air: each room's chat channel gets the PK's start from its
     * host (a type 47 message holding a MultiliveMsg of type 50: the PK's id, the other host, the
     * time left in ms, as the room reads PkStatus.pkLeftTime, and the PK's stream parameters: CDN
     * streams (sdk_type 0) of live type 1, PK, as PkInfoGet answers them).
     */
    public void startPk(LiveListCalls.Room a, LiveListCalls.Room b, long seconds) {
        String uuid = java.util.UUID.randomUUID().toString();
        long end = System.currentTimeMillis() + seconds * 1000;
        pks.put(a.roomId, new Object[]{uuid, b, a.anchor.uid, end});
        pks.put(b.roomId, new Object[]{uuid, a, a.anchor.uid, end});
        for (LiveListCalls.Room[] side : new LiveListCalls.Room[][]{{a, b}, {b, a}}) {
            pushPk(side[0], 50, "{\"uuid\":\"" + uuid + "\",\"pk_with_uid\":" + side[1].anchor.uid + ",\"invite_start_uid\":"
                    + a.anchor.uid + ",\"left_time\":" + seconds * 1000 + ",\"sdk_type\":0,\"live_type\":1}");
        }
    }

    /**
     * Ends the winner room's PK: its host won the points (the PK host rank). Each room gets the
     * PK's end (a type 60 MultiliveMsg, its stage ended: the PK's id, as uuid and as the pkUuid that
     * the room checks, and ui_destroy, the PK over). A host's PK stars are the PKs won less those
     * lost (not below 0), three to a level; each room gets its host's level change (a type 69
     * MultiliveMsg: changeFlag 0 up, 1 down).
     */
    public void endPk(LiveListCalls.Room winner, long points) {
        Object[] pk = pks.remove(winner.roomId);
        LiveListCalls.Room loser = (LiveListCalls.Room) pk[1];
        pks.remove(loser.roomId);
        for (LiveListCalls.Room room : new LiveListCalls.Room[]{winner, loser}) {
            pushPk(room, 60, "{\"uuid\":\"" + pk[0] + "\",\"pkUuid\":\"" + pk[0] + "\",\"ui_destroy\":1}");
        }
        int winnerStars = stars(winner.anchor.uid);
        int loserStars = stars(loser.anchor.uid);
        pkResults.add(new PkResult(winner.anchor.uid, loser.anchor.uid, points));
        pushPk(winner, 69, levelChange(winnerStars, stars(winner.anchor.uid)));
        pushPk(loser, 69, levelChange(loserStars, stars(loser.anchor.uid)));
    }

    /**
     * A host's PK as it stands (PkInfoGet): the PK that the host's room is in, against the other
     * room's host, who invited and the time left; its time up, it is finished. A PK is pushed as
     * CDN streams of live type 1 (PK). Empty when the room is in no PK or the uid isn't its host.
     */
    com.ixdevex.uplive.proto.pk.PkInfoGet.Response pkInfo(com.ixdevex.uplive.proto.pk.PkInfoGet.Request request, UpServer.User caller)
            throws UpServer.Refusal {
        ProfileCalls.signedIn(caller);
        com.ixdevex.uplive.proto.pk.PkInfoGet.Response.Builder response = com.ixdevex.uplive.proto.pk.PkInfoGet.Response.newBuilder();
        Object[] pk = pks.get(request.getZroomId());
        LiveListCalls.Room other = pk == null ? null : (LiveListCalls.Room) pk[1];
        Object[] otherPk = other == null ? null : pks.get(other.roomId);
        if (otherPk == null || ((LiveListCalls.Room) otherPk[1]).anchor.uid != request.getZuid()) {
            return response.build();
        }
        long left = Math.max(0, (Long) pk[3] - System.currentTimeMillis());
        return response.setUuid((String) pk[0]).setPking(true).setFinished(left == 0).setCurrentUid(request.getZuid())
                .setPkWithUid(other.anchor.uid).setPkWithUsername(other.anchor.nickname).setPkWithAvatar(other.anchor.avatar)
                .setInviteStartUid((Long) pk[2]).setLeftTime(left).setSdkType(0).setLiveType(1).build();
    }

    private int stars(long uid) {
        int stars = 0;
        for (PkResult result : pkResults) {
            stars = Math.max(0, stars + (result.winner == uid ? 1 : result.loser == uid ? -1 : 0));
        }
        return stars;
    }

    private static String levelChange(int oldStars, int newStars) {
        return "{\"changeFlag\":" + (newStars >= oldStars ? 0 : 1) + ",\"oldLevel\":" + (oldStars / 3 + 1) + ",\"newLevel\":"
                + (newStars / 3 + 1) + ",\"oldStar\":" + oldStars % 3 + ",\"newStar\":" + newStars % 3
                + ",\"oldMaxStar\":3,\"newMaxStar\":3}";
    }

    private void pushPk(LiveListCalls.Room room, int type, String content) {
        chatLink.pushFrom(room.roomId, room.anchor, 47, com.ixdevex.garuda.chatroom.proto.ConnectorSystem.MultiliveMsg.newBuilder()
                .setType(type).setContent(content).build().toByteString());
    }

    /**
     * The room's treasure game: a user in the room fights for a target gift with a gift on sale; it is caught (action 3)
     * when the gift is worth the target's price or more, else the try failed (action 2); the fight (type 48) is pushed to the room.
     */
    public void fight(long roomId, UpServer.User user, int giftId, int targetGiftId) {
        long price = giftPrices.getOrDefault(giftId, -1L);
        long target = giftPrices.getOrDefault(targetGiftId, -1L);
        if (price < 0 || target < 0) {
            throw new IllegalArgumentException("a gift not on sale");
        }
        chatLink.pushFrom(roomId, user, 48, com.ixdevex.garuda.chatroom.proto.ConnectorUser.UserFight.newBuilder()
                .setAction(price >= target ? 3 : 2).setGiftId(giftId).setTargetGiftId(targetGiftId).setNumContinuous(1)
                .setTargetTransactionId(java.util.UUID.randomUUID().toString()).build().toByteString());
    }

    /** The users who liked each room (room id and uid), for the like's first flag. */
    private final java.util.Set<String> likers = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** A user in the room likes it: the like (type 5) is pushed to the room, marked first for the user's first like there. */
    public void like(long roomId, UpServer.User user) {
        chatLink.pushFrom(roomId, user, 5, com.ixdevex.garuda.chatroom.proto.ConnectorUser.UserLikeResponse.newBuilder()
                .addULikeReq(com.ixdevex.garuda.chatroom.proto.ConnectorUser.UserLikeRequest.newBuilder()
                        .setUserInfo(com.ixdevex.garuda.chatroom.proto.Constant.UserInfo.newBuilder().setUId(user.uid).setUserName(user.nickname))
                        .setIsFirst(likers.add(roomId + "/" + user.uid)))
                .build().toByteString());
    }

    /** The gifts' names, by gift id (a gift is on sale once it has a price). */
    public final Map<Integer, String> giftNames = new java.util.concurrent.ConcurrentHashMap<>();

    /** Puts a gift on sale at its price in diamonds. */
    public void addGift(int giftId, String name, long price) {
        giftNames.put(giftId, name);
        giftPrices.put(giftId, price);
    }

    /** The guard level a gift asks of its sender (none: 0), by gift id. */
    public final Map<Integer, Integer> giftGuardLevels = new java.util.concurrent.ConcurrentHashMap<>();

    /** Puts a gift on sale at its price in diamonds, for the host's guards of guardLevel and above. */
    public void addGift(int giftId, String name, long price, int guardLevel) {
        addGift(giftId, name, price);
        giftGuardLevels.put(giftId, guardLevel);
    }

    /** The gifts' types, by gift id (30 a lucky gift; 0 when not set). */
    public final Map<Integer, Integer> giftTypes = new java.util.concurrent.ConcurrentHashMap<>();

    /** The gifts on sale, by id, with their names, prices, guard levels and types. */
    com.ixdevex.uplive.proto.MallGiftList.Response giftList(UpServer.User caller) throws UpServer.Refusal {
        ProfileCalls.signedIn(caller);
        com.ixdevex.uplive.proto.MallGiftList.Response.Builder response = com.ixdevex.uplive.proto.MallGiftList.Response.newBuilder();
        new java.util.TreeMap<>(giftPrices).forEach((id, price) -> response.addGifts(com.ixdevex.uplive.proto.MallGiftList.Gift.newBuilder()
                .setGiftId(id).setName(giftNames.getOrDefault(id, "")).setPrice(price).setGuardLevel(giftGuardLevels.getOrDefault(id, 0))
                .setType(giftTypes.getOrDefault(id, 0))));
        return response.build();
    }

    /** How long a kick and a shut-up last, in seconds. */
    static final long KICK_SECONDS = 3600;
    static final long SHUT_UP_SECONDS = 600;
    /** When each kick ends (ms), by room id and the kicked uid. */
    final Map<String, Long> kicks = new java.util.concurrent.ConcurrentHashMap<>();
    /** The users shut up and the room controllers in each room. */
    final Map<Long, java.util.Set<Long>> shutUp = new java.util.concurrent.ConcurrentHashMap<>();
    final Map<Long, java.util.Set<Long>> roomControls = new java.util.concurrent.ConcurrentHashMap<>();

    /** The room where caller may use the room permissions on uid: the one uid is in (its chat channel), hosted by caller, or any for an admin; null for none. */
    private LiveListCalls.Room permissionRoom(UpServer.User caller, long uid) {
        for (LiveListCalls.Room room : server.lives.rooms) {
            if (room.anchor.uid != uid && chatLink.isIn(room.roomId, uid)
                    && (room.anchor.uid == caller.uid || caller.admin == 1)) {
                return room;
            }
        }
        return null;
    }

    /** The room permissions caller has on uid (the user card's entries): kick, shut up or not, room control or not. */
    List<com.ixdevex.uplive.proto.ProfileInfoOuterClass.PermissionInfo> permissions(UpServer.User caller, long uid) {
        List<com.ixdevex.uplive.proto.ProfileInfoOuterClass.PermissionInfo> permissions = new ArrayList<>();
        LiveListCalls.Room room = caller.uid == uid ? null : permissionRoom(caller, uid);
        if (room != null) {
            boolean silent = shutUp.getOrDefault(room.roomId, java.util.Set.of()).contains(uid);
            boolean control = roomControls.getOrDefault(room.roomId, java.util.Set.of()).contains(uid);
            permissions.add(permission("addRemoveUser", KICK_SECONDS));
            permissions.add(permission(silent ? "delShutUp" : "addShutUp", silent ? 0 : SHUT_UP_SECONDS));
            permissions.add(permission(control ? "delRoomControl" : "addRoomControl", 0));
        }
        return permissions;
    }

    private static com.ixdevex.uplive.proto.ProfileInfoOuterClass.PermissionInfo permission(String name, long keepTime) {
        return com.ixdevex.uplive.proto.ProfileInfoOuterClass.PermissionInfo.newBuilder().setPermission(name).setAvailable(true)
                .setKeepTime(keepTime).setLeftover(-1).build();
    }

    /**
     * Uses a room permission on a user of the room: the room's host or an admin may. A kick takes the
     * user out of the room's viewers until the kick ends and pushes the force-out to the user's link (a type 39 message
     * holding a PresenceOut.OutUser, from the one who kicked); shut-up and room control are recorded.
     */
    com.google.protobuf.Message usePermission(com.ixdevex.uplive.proto.UserLabelPermissionUse.Request request, UpServer.User caller)
            throws UpServer.Refusal {
        ProfileCalls.signedIn(caller);
        LiveListCalls.Room room = permissionRoom(caller, request.getPuid());
        if (room == null || room.roomId != request.getRoomId()) {
            throw new UpServer.Refusal(com.ixdevex.uplive.proto.ResultResponse.Code.SC_PERMISSIONUSE_NOT_ALLOW);
        }
        java.util.Set<Long> silent = shutUp.computeIfAbsent(room.roomId, id -> java.util.concurrent.ConcurrentHashMap.newKeySet());
        java.util.Set<Long> controls = roomControls.computeIfAbsent(room.roomId, id -> java.util.concurrent.ConcurrentHashMap.newKeySet());
        boolean changed;
        switch (request.getPermission()) {
            case "addRemoveUser":
                changed = true;
                viewers.getOrDefault(room.roomId, new ArrayList<>()).remove(Long.valueOf(request.getPuid()));
                kicks.put(room.roomId + "/" + request.getPuid(), System.currentTimeMillis() + KICK_SECONDS * 1000);
                chatLink.pushTo(room.roomId, request.getPuid(), caller, 39, com.ixdevex.garuda.chatroom.proto.PresenceOut.OutUser.newBuilder()
                        .setUid(request.getPuid()).setEffectiveTime(KICK_SECONDS * 1000).build().toByteString());
                break;
            case "addShutUp":
                changed = silent.add(request.getPuid());
                break;
            case "delShutUp":
                changed = silent.remove(request.getPuid());
                break;
            case "addRoomControl":
                changed = controls.add(request.getPuid());
                break;
            case "delRoomControl":
                changed = controls.remove(request.getPuid());
                break;
            default:
                throw new UpServer.Refusal(com.ixdevex.uplive.proto.ResultResponse.Code.SC_PERMISSIONUSE_ERROR);
        }
        if (!changed) {
            throw new UpServer.Refusal(com.ixdevex.uplive.proto.ResultResponse.Code.SC_PERMISSIONUSE_REPEAT_ERROR);
        }
        return null;
    }

    /** The label of a room's controllers (room control given from the user card), as the room asks for them. */
    static final String ROOM_CONTROL_LABEL = "field_control";

    /** The users of the room holding the labels asked for: for the room control label, the room's controllers, in uid order. */
    com.ixdevex.uplive.proto.UserLabelList.Response labelUsers(com.ixdevex.uplive.proto.UserLabelList.Request request, UpServer.User caller)
            throws UpServer.Refusal {
        ProfileCalls.signedIn(caller);
        com.ixdevex.uplive.proto.UserLabelList.Response.Builder response = com.ixdevex.uplive.proto.UserLabelList.Response.newBuilder();
        if (request.getLabelsList().contains(ROOM_CONTROL_LABEL)) {
            for (long uid : new java.util.TreeSet<>(roomControls.getOrDefault(request.getRoomId(), java.util.Set.of()))) {
                UpServer.User user = server.profileCalls.user(uid);
                response.addUsers(com.ixdevex.garuda.chatroom.proto.Constant.UserInfo.newBuilder().setUId(uid)
                        .setUserName(user == null ? "" : user.nickname).setUserIcon(user == null ? "" : user.avatar)
                        .addUserLabels(ROOM_CONTROL_LABEL));
            }
        }
        return response.build();
    }

    /** A room's host or an admin kicks a user out of the room as the user card's kick does (usePermission); false when refused. */
    public boolean kick(long roomId, UpServer.User by, long uid) {
        try {
            usePermission(com.ixdevex.uplive.proto.UserLabelPermissionUse.Request.newBuilder().setPermission("addRemoveUser")
                    .setPuid(uid).setRoomId(roomId).setRuid(by.uid).build(), by);
            return true;
        } catch (UpServer.Refusal refusal) {
            return false;
        }
    }

    /** The guard levels' prices in diamonds, levels 1 to 3 (the app's guardian_prices). */
    static final long[] GUARD_PRICES = {300, 1000, 3000};
    /** Each host's guards: the guard level of each guard's uid, by host uid. */
    public final Map<Long, Map<Long, Integer>> guards = new java.util.concurrent.ConcurrentHashMap<>();

    /** uid's guard level for the host of room roomId (0: none). */
    private int guardLevel(long uid, long roomId) {
        for (LiveListCalls.Room room : server.lives.rooms) {
            if (room.roomId == roomId) {
                return guards.getOrDefault(room.anchor.uid, Map.of()).getOrDefault(uid, 0);
            }
        }
        return 0;
    }

    /**
     * The caller becomes a host's guard of a level: its price (GUARD_PRICES) comes off the caller's diamonds (refused
     * with SC_MALL_BUY_GUARD_DIAMOND_LOW when they are too few) and goes to the host's gifts; the caller keeps the highest
     * level bought. The answer: the level, the caller's diamonds left and the host's coins.
     */
    com.ixdevex.uplive.proto.MallGuardBuy.Response buyGuard(com.ixdevex.uplive.proto.MallGuardBuy.Request request, UpServer.User caller)
            throws UpServer.Refusal {
        ProfileCalls.signedIn(caller);
        int level = request.getGuardLevel();
        if (server.profileCalls.user(request.getHostUid()) == null || level < 1 || level > GUARD_PRICES.length) {
            throw new UpServer.Refusal(com.ixdevex.uplive.proto.ResultResponse.Code.SC_PARAMETER_DECRY_FAIL);
        }
        long price = GUARD_PRICES[level - 1];
        synchronized (server.pay.diamonds) {
            if (server.pay.balance(caller) < price) {
                throw new UpServer.Refusal(com.ixdevex.uplive.proto.ResultResponse.Code.SC_MALL_BUY_GUARD_DIAMOND_LOW);
            }
            server.pay.diamonds.merge(caller.uid, -price, Long::sum);
        }
        server.gift(caller.uid, request.getHostUid(), price);
        guards.computeIfAbsent(request.getHostUid(), k -> new java.util.concurrent.ConcurrentHashMap<>()).merge(caller.uid, level, Math::max);
        return com.ixdevex.uplive.proto.MallGuardBuy.Response.newBuilder().setGuardLevel(level)
                .setDiamond(server.pay.balance(caller)).setHostAccBill(hostCoins(request.getHostUid())).build();
    }

    /** A host's kept guards as a room shows them: the caller's level, the top guard (the highest level) and how many there are. */
    com.ixdevex.uplive.proto.MallGiftGuardWithGradeList.Response guardInfo(com.ixdevex.uplive.proto.MallGiftGuardWithGradeList.Request request,
            UpServer.User caller) throws UpServer.Refusal {
        ProfileCalls.signedIn(caller);
        Map<Long, Integer> hostGuards = guards.getOrDefault(request.getHostUid(), Map.of());
        com.ixdevex.uplive.proto.MallGiftGuardWithGradeList.Response.Builder response = com.ixdevex.uplive.proto.MallGiftGuardWithGradeList.Response
                .newBuilder().setGuardLevel(hostGuards.getOrDefault(caller.uid, 0)).setGuardCount(hostGuards.size());
        hostGuards.entrySet().stream().max(Map.Entry.comparingByValue()).map(top -> server.profileCalls.user(top.getKey()))
                .ifPresent(top -> response.setGuardUserInfo(com.ixdevex.uplive.proto.MallGiftGuardWithGradeList.GuardUserInfo.newBuilder()
                        .setUid(top.uid).setNickName(top.nickname).setAvatar(top.avatar)));
        return response.build();
    }

    /** The coins a host has received from gifts (the room's top bar). */
    private long hostCoins(long hostUid) {
        return server.ranks.gifts.stream().filter(gift -> gift.to == hostUid).mapToLong(gift -> gift.coins).sum();
    }
}
