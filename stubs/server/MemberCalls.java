/*
 * Part of the backend stand-in (see UpServer): the membership levels and each user's level (the
 * VIP levels ChatCalls keeps).
 */
package server;

import com.ixdevex.uplive.proto.MemberInfo;
import com.ixdevex.uplive.proto.ResultResponse;

import java.util.Map;
import java.util.TreeMap;

class MemberCalls {
    private final UpServer server;
    /** The levels on offer, by level. */
    final Map<Integer, MemberInfo.Level> levels = new TreeMap<>();

    MemberCalls(UpServer server) {
        this.server = server;
        String[] perks = {"VIP badge", "Colored name", "Entrance effect", "Exclusive gifts", "Hide from rank lists"};
        for (int level = 1; level <= 3; level++) {
            MemberInfo.Level.Builder each = MemberInfo.Level.newBuilder().setLevel(level)
                    .setName("VIP " + level).setPrice(300L * level);
            // Each level has the privileges of the one below and more.
            for (int i = 0; i < level + 2 && i < perks.length; i++) {
                each.addPrivileges(perks[i]);
            }
            levels.put(level, each.build());
        }
    }

    void register() {
        server.route("/member/info", (body, caller) -> info(MemberInfo.Request.parseFrom(body), caller));
    }

    MemberInfo.Response info(MemberInfo.Request request, UpServer.User caller) throws UpServer.Refusal {
        ProfileCalls.signedIn(caller);
        MemberInfo.Response.Builder answer = MemberInfo.Response.newBuilder()
                .setVipLevel(server.chat.vipLevels.getOrDefault(caller.uid, 0));
        if (request.getLevel() == 0) {
            answer.addAllLevels(levels.values());
        } else {
            MemberInfo.Level level = levels.get(request.getLevel());
            if (level == null) {
                throw new UpServer.Refusal(ResultResponse.Code.SC_PARAMETER_DECRY_FAIL);
            }
            answer.addLevels(level);
        }
        return answer.build();
    }
}
