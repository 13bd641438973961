/*
 * Part of the backend stand-in (see UpServer): exchanging the coins of received gifts for diamonds,
 * ten coins a diamond, in the steps the exchange list offers.
 */
package server;

import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.WalletExchange;
import com.ixdevex.uplive.proto.WalletExchangeList;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExchangeCalls {
    static final long[] STEPS = {100, 500, 1000};
    static final long COINS_A_DIAMOND = 10;
    private final UpServer server;
    /** Coins each user has exchanged so far. */
    public final Map<Long, Long> spent = new ConcurrentHashMap<>();

    ExchangeCalls(UpServer server) {
        this.server = server;
    }

    ExchangeCalls register() {
        server.route("/wallet/exchange/list", (body, caller) -> list(caller));
        server.route("/wallet/exchange", (body, caller) -> exchange(WalletExchange.Request.parseFrom(body), caller));
        return this;
    }

    long coins(UpServer.User user) {
        long coins = 0;
        for (RankCalls.Gift gift : server.ranks.gifts) {
            if (gift.to == user.uid) {
                coins += gift.coins;
            }
        }
        return coins - spent.getOrDefault(user.uid, 0L);
    }

    WalletExchangeList.Response list(UpServer.User caller) throws UpServer.Refusal {
        ProfileCalls.signedIn(caller);
        long coins = coins(caller);
        WalletExchangeList.Response.Builder answer = WalletExchangeList.Response.newBuilder().setCoin(coins);
        for (long step : STEPS) {
            answer.addOptions(WalletExchangeList.Option.newBuilder().setCoin(step)
                    .setDiamond(step / COINS_A_DIAMOND).setAffordable(coins >= step));
        }
        return answer.build();
    }

    WalletExchange.Response exchange(WalletExchange.Request request, UpServer.User caller) throws UpServer.Refusal {
        ProfileCalls.signedIn(caller);
        if (java.util.Arrays.stream(STEPS).noneMatch(step -> step == request.getCoin())) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_SYSTEM_ERROR);
        }
        synchronized (this) {
            if (coins(caller) < request.getCoin()) {
                throw new UpServer.Refusal(ResultResponse.Code.SC_MALL_MONEY_NOT_ENOUGH);
            }
            spent.merge(caller.uid, request.getCoin(), Long::sum);
            server.pay.diamonds.merge(caller.uid, request.getCoin() / COINS_A_DIAMOND, Long::sum);
        }
        return WalletExchange.Response.newBuilder().setDiamond(server.pay.balance(caller)).setCoin(coins(caller)).build();
    }
}
