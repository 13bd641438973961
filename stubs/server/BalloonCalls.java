/*
 * Part of the backend stand-in (see UpServer): the balloon game's calls, computed from the state
 * stored here (the balloons each user popped in a host's room and the diamonds each pop won).
 */
package server;

import com.ixdevex.uplive.proto.BalloonRank;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BalloonCalls {
    static final class Pop {
        final long authorUid;
        final long uid;
        final long diamonds;
        final long time = System.currentTimeMillis();

        Pop(long authorUid, long uid, long diamonds) {
            this.authorUid = authorUid;
            this.uid = uid;
            this.diamonds = diamonds;
        }
    }

    private final UpServer server;
    final List<Pop> pops = new CopyOnWriteArrayList<>();

    BalloonCalls(UpServer server) {
        this.server = server;
    }

    BalloonCalls register() {
        server.route("/balloon/rank", (body, caller) -> rank(BalloonRank.Request.parseFrom(body), caller));
        return this;
    }

    /** A user popped a balloon in the host's room and won that many diamonds. */
    public void pop(long authorUid, long uid, long diamonds) {
        pops.add(new Pop(authorUid, uid, diamonds));
    }

    /** The room's users, highest first: by balloons popped (type 0) or by diamonds won (type 1). */
    BalloonRank.Response rank(BalloonRank.Request request, UpServer.User caller) throws UpServer.Refusal {
        ProfileCalls.signedIn(caller);
        Map<Long, Long> scores = new LinkedHashMap<>();
        for (Pop pop : pops) {
            if (pop.authorUid == request.getAuthorUid()) {
                scores.merge(pop.uid, request.getType() == 0 ? 1L : pop.diamonds, Long::sum);
            }
        }
        List<Map.Entry<Long, Long>> rows = new ArrayList<>(scores.entrySet());
        rows.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        BalloonRank.Response.Builder response = BalloonRank.Response.newBuilder();
        for (int i = 0; i < rows.size(); i++) {
            UpServer.User user = server.profileCalls.user(rows.get(i).getKey());
            response.addItems(BalloonRank.RankItem.newBuilder().setUid(rows.get(i).getKey()).setRankNo(i + 1)
                    .setScore(rows.get(i).getValue()).setUsername(user == null ? "" : user.nickname));
        }
        return response.build();
    }
}
