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
}
