/*
 * Part of the backend stand-in (see UpServer): each user's watch history, the hosts whose rooms
 * the user watched (LiveRoomCalls records a visit when the user enters a room), the latest visit
 * first, one row a host.
 */
package server;

import com.ixdevex.uplive.proto.WatchHistory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WatchHistoryCalls {
    private final UpServer server;
    /** Per viewer, per host, when last watched (ms). */
    final Map<Long, Map<Long, Long>> visits = new ConcurrentHashMap<>();

    WatchHistoryCalls(UpServer server) {
        this.server = server;
    }

    WatchHistoryCalls register() {
        server.route("/user/watch/history", (body, caller) -> history(WatchHistory.Request.parseFrom(body), caller));
        return this;
    }

    void watched(long viewer, long host, long time) {
        visits.computeIfAbsent(viewer, k -> new ConcurrentHashMap<>()).merge(host, time, Math::max);
    }

    WatchHistory.Response history(WatchHistory.Request request, UpServer.User caller) throws UpServer.Refusal {
        ProfileCalls.signedIn(caller);
        Map<Long, Long> mine = visits.computeIfAbsent(caller.uid, k -> new ConcurrentHashMap<>());
        if (request.getClear()) {
            mine.clear();
        }
        WatchHistory.Response.Builder answer = WatchHistory.Response.newBuilder();
        mine.entrySet().stream().sorted((a, b) -> Long.compare(b.getValue(), a.getValue())).forEach(visit -> {
            UpServer.User host = server.profileCalls.user(visit.getKey());
            answer.addWatched(WatchHistory.Watched.newBuilder().setHostUid(visit.getKey())
                    .setHostName(host == null || host.nickname == null ? "" : host.nickname).setTime(visit.getValue()));
        });
        return answer.build();
    }
}
