/*
 * Part of the backend stand-in (see UpServer): the user's grade, from the coins of the gifts the user
 * has sent (a grade every 100 coins), and the VIP settings, each open from a VIP level on.
 */
package server;

import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.UserGrade;
import com.ixdevex.uplive.proto.VipSettings;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GradeVipCalls {
    static final long EXP_A_GRADE = 100;
    /** The VIP levels from which hiding one's entry and being a mystery user are open. */
    static final int HIDE_ENTER_LEVEL = 1;
    static final int MYSTERY_LEVEL = 3;
    private final UpServer server;
    final Map<Long, VipSettings.Response> settings = new ConcurrentHashMap<>();

    GradeVipCalls(UpServer server) {
        this.server = server;
    }

    /** The VIP settings the backend holds for a user. */
    public VipSettings.Response settingsOf(long uid) {
        return settings.getOrDefault(uid, VipSettings.Response.getDefaultInstance());
    }

    void register() {
        server.route("/user/grade", (body, caller) -> grade(caller));
        server.route("/vip/settings", (body, caller) -> vipSettings(VipSettings.Request.parseFrom(body), caller));
    }

    UserGrade.Response grade(UpServer.User caller) throws UpServer.Refusal {
        ProfileCalls.signedIn(caller);
        long exp = exp(caller.uid);
        int grade = gradeOf(caller.uid);
        return UserGrade.Response.newBuilder().setGrade(grade).setExp(exp).setNextGradeExp(grade * EXP_A_GRADE).build();
    }

    /** The coins of the gifts a user has sent. */
    private long exp(long uid) {
        long exp = 0;
        for (RankCalls.Gift gift : server.ranks.gifts) {
            if (gift.from == uid) {
                exp += gift.coins;
            }
        }
        return exp;
    }

    /** The user's grade, which the profile carries too. */
    int gradeOf(long uid) {
        return (int) (1 + exp(uid) / EXP_A_GRADE);
    }

    synchronized VipSettings.Response vipSettings(VipSettings.Request request, UpServer.User caller) throws UpServer.Refusal {
        ProfileCalls.signedIn(caller);
        int level = server.chat.vipLevels.getOrDefault(caller.uid, 0);
        VipSettings.Response now = settings.getOrDefault(caller.uid, VipSettings.Response.getDefaultInstance());
        if (request.getChange()) {
            if ((request.getMystery() && level < MYSTERY_LEVEL) || (request.getHideEnter() && level < HIDE_ENTER_LEVEL)) {
                throw new UpServer.Refusal(ResultResponse.Code.VIP_LEVEL_TOO_LOW);
            }
            now = VipSettings.Response.newBuilder().setMystery(request.getMystery()).setHideEnter(request.getHideEnter()).build();
            settings.put(caller.uid, now);
        }
        return now.toBuilder().setVipLevel(level).build();
    }
}
