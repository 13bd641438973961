/*
 * Part of the backend stand-in (see UpServer): the reward for linking a mobile number. The number
 * is linked the way SettingsCheckinCalls links it (with the code sent to it), then the reward's
 * diamonds are credited to the wallet, once an account.
 */
package server;

import com.ixdevex.uplive.proto.BindMobile;
import com.ixdevex.uplive.proto.ResultResponse;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BindRewardCalls {
    private final UpServer server;
    /** The diamonds the reward gives. */
    public volatile long rewardDiamonds = 50;
    /** The users who received the reward. */
    public final Set<Long> received = ConcurrentHashMap.newKeySet();

    BindRewardCalls(UpServer server) {
        this.server = server;
    }

    BindRewardCalls register() {
        server.route("/user/bind/reward/info", (body, caller) -> info(SettingsCheckinCalls.signedIn(caller)));
        server.route("/user/bind/reward/receive", (body, caller) ->
                receive(SettingsCheckinCalls.signedIn(caller), BindMobile.RewardRequest.parseFrom(body)));
        return this;
    }

    BindMobile.RewardInfoResponse info(UpServer.User user) {
        return BindMobile.RewardInfoResponse.newBuilder().setRewardDiamond(rewardDiamonds)
                .setReceived(received.contains(user.uid)).setMobile(server.settings.mobileOf(user)).build();
    }

    BindMobile.RewardResponse receive(UpServer.User user, BindMobile.RewardRequest request) throws UpServer.Refusal {
        if (received.contains(user.uid)) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_MALL_AWARD_HAVE_GET);
        }
        server.settings.bindMobile(user, BindMobile.Request.newBuilder().setMobile(request.getMobile())
                .setVerifyCode(request.getVerifyCode()).build());
        received.add(user.uid);
        long balance = server.pay.diamonds.merge(user.uid, rewardDiamonds, Long::sum);
        return BindMobile.RewardResponse.newBuilder().setMobile(request.getMobile())
                .setRewardDiamond(rewardDiamonds).setBalance(balance).build();
    }
}
