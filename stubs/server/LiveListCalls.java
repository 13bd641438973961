/*
 * Part of the backend stand-in (see UpServer): the live rooms of the home lists. Rooms are kept in
 * memory with their anchor and place; the nearby list gives them nearest first from the caller's
 * place (all at distance 0 when the caller sends none), the new-people lists the rooms of the
 * newest anchors (their avatars on the nearby list's first page, for the new-people cards).
 */
package server;

import com.ixdevex.uplive.proto.LiveDetailInfoOuterClass.LiveDetailInfo;
import com.ixdevex.uplive.proto.LiveDetailInfoOuterClass.LiveLabel;
import com.ixdevex.uplive.proto.LiveNearbyList;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.feed.FeedPlainList;
import com.ixdevex.uplive.proto.feed.FeedRookieList;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class LiveListCalls {
    static final int PAGE_SIZE = 20;

    /** A room on air: its anchor, place and what it asks of a viewer. */
    public static class Room {
        public final long roomId;
        public final UpServer.User anchor;
        public final double latitude;
        public final double longitude;
        public String vipLimit = "";
        public String countryLimit = "";
        public boolean paid;
        public String label = "";
        /** The room's title; its type (10, 11: PK) and how many are on its mics (a multi-live room). */
        public String title = "";
        public int roomType;
        public int multiNum;
        /** Recommended by the backend: on the nearby list's first page as the discover card. */
        public boolean recommended;

        Room(long roomId, UpServer.User anchor, double latitude, double longitude) {
            this.roomId = roomId;
            this.anchor = anchor;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    private final UpServer server;
    private final AtomicLong nextRoomId = new AtomicLong(5001);
    final List<Room> rooms = new CopyOnWriteArrayList<>();

    LiveListCalls(UpServer server) {
        this.server = server;
    }

    void register() {
        server.route("/live/nearby/list", (body, caller) -> nearby(LiveNearbyList.Request.parseFrom(body), caller));
        server.route("/feed/rookie/list", (body, caller) -> {
            FeedRookieList.Request request = FeedRookieList.Request.parseFrom(body);
            List<LiveDetailInfo> page = newest(caller, request.getPage(), request.getSize());
            return FeedRookieList.Response.newBuilder().addAllRooms(page).setHasMore(page.size() == pageSize(request.getSize())).build();
        });
        server.route("/feed/plain/list", (body, caller) -> {
            FeedPlainList.Request request = FeedPlainList.Request.parseFrom(body);
            List<LiveDetailInfo> page = newest(caller, request.getPage(), request.getSize());
            return FeedPlainList.Response.newBuilder().addAllRooms(page).setHasMore(page.size() == pageSize(request.getSize())).build();
        });
    }

    /** Puts the user on air at the place; the room is returned to set its limits. */
    public Room startLive(UpServer.User anchor, double latitude, double longitude) {
        Room room = new Room(nextRoomId.getAndIncrement(), anchor, latitude, longitude);
        rooms.add(room);
        return room;
    }

    private static int pageSize(int size) {
        return size <= 0 ? PAGE_SIZE : size;
    }

    LiveNearbyList.Response nearby(LiveNearbyList.Request request, UpServer.User caller) throws UpServer.Refusal {
        if (caller == null) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_ACCOUNT_NOT_LOGIN);
        }
        boolean placed = request.getLatitude() != 0 || request.getLongitude() != 0;
        List<Room> sorted = new ArrayList<>();
        LiveNearbyList.Response.Builder response = LiveNearbyList.Response.newBuilder();
        boolean all = request.getLabelValue().isEmpty();
        for (Room room : rooms) {
            if (room.anchor.uid == caller.uid) {
                continue;
            }
            if (all && room.recommended) {
                if (request.getPage() == 0) {
                    if (response.getRecommendCount() == 0) response.addAllAds(ads);
                    response.addRecommend(info(room, placed ? km(request.getLatitude(), request.getLongitude(), room) : 0));
                }
            } else if (all || request.getLabelValue().equals(room.label) || request.getLabelValue().equals(room.anchor.countryCode)) {
                // a label's value, or a country label's country code
                sorted.add(room);
            }
        }
        if (placed) {
            sorted.sort(Comparator.comparingDouble(r -> km(request.getLatitude(), request.getLongitude(), r)));
        }
        int from = request.getPage() * PAGE_SIZE;
        for (int i = from; i < Math.min(sorted.size(), from + PAGE_SIZE); i++) {
            Room room = sorted.get(i);
            response.addRooms(info(room, placed ? km(request.getLatitude(), request.getLongitude(), room) : 0));
        }
        if (all && request.getPage() == 0) {
            for (LiveDetailInfo room : newest(caller, 0, 6)) {
                response.addNewRankAvatars(room.getAvatar()).addPotentialRankAvatars(room.getAvatar());
            }
        }
        return response.setHasMore(sorted.size() > from + PAGE_SIZE).build();
    }

    /** The rooms of the newest anchors (highest uid first). */
    private List<LiveDetailInfo> newest(UpServer.User caller, int page, int size) throws UpServer.Refusal {
        if (caller == null) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_ACCOUNT_NOT_LOGIN);
        }
        List<Room> sorted = new ArrayList<>(rooms);
        sorted.sort(Comparator.comparingLong((Room r) -> r.anchor.uid).reversed());
        int n = pageSize(size);
        List<LiveDetailInfo> out = new ArrayList<>();
        for (int i = page * n; i < Math.min(sorted.size(), page * n + n); i++) {
            out.add(info(sorted.get(i), 0));
        }
        return out;
    }

    private LiveDetailInfo info(Room room, double km) {
        LiveDetailInfo.Builder info = LiveDetailInfo.newBuilder().setUid(room.anchor.uid).setRoomId(room.roomId)
                .setUsername(room.anchor.nickname).setAvatar(room.anchor.avatar).setCountry(room.anchor.countryCode).setDistanceKm(km)
                .setVipLimit(room.vipLimit).setCountryLimit(room.countryLimit).setRechargeLive(room.paid)
                .setRoomTitle(room.title).setRoomType(room.roomType).setMultiNum(room.multiNum).setGender(room.anchor.gender)
                .setOnline(server.liveRoom.viewers.getOrDefault(room.roomId, List.of()).size());
        if (!room.label.isEmpty()) {
            info.addLabels(LiveLabel.newBuilder().setLabelValue(room.label).setLabelName(room.label));
        }
        return info.build();
    }

    /** Great-circle distance in km. */
    static double km(double lat, double lng, Room room) {
        double dLat = Math.toRadians(room.latitude - lat);
        double dLng = Math.toRadians(room.longitude - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(room.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The banners of the discover card, shown after the recommended rooms. */
    public final List<com.ixdevex.uplive.proto.AdvertisementInfoOuterClass.AdvertisementInfo> ads = new CopyOnWriteArrayList<>();

    /** The rooms on air now, in the order they went on air. */
    public List<Room> onAir() {
        return java.util.Collections.unmodifiableList(rooms);
    }
}
