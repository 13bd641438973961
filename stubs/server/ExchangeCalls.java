/*
 * Part of the backend stand-in (see UpServer): exchanging the coins of received gifts for diamonds,
 * ten coins a diamond, in the steps the exchange list offers; and withdrawing coins, each withdrawal
 * kept as a record.
 */
package server;

import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.WalletExchange;
import com.ixdevex.uplive.proto.WalletExchangeList;
import com.ixdevex.uplive.proto.WalletWithdraw;
import com.ixdevex.uplive.proto.WalletWithdrawRecords;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExchangeCalls {
    static final long[] STEPS = {100, 500, 1000};
    static final long COINS_A_DIAMOND = 10;
    private final UpServer server;
    /** Coins each user has exchanged or withdrawn so far. */
    final Map<Long, java.util.List<WalletWithdrawRecords.Record>> withdrawals = new ConcurrentHashMap<>();
    public final Map<Long, Long> spent = new ConcurrentHashMap<>();

    ExchangeCalls(UpServer server) {
        this.server = server;
    }

    ExchangeCalls register() {
        server.route("/wallet/exchange/list", (body, caller) -> list(caller));
        server.route("/wallet/exchange", (body, caller) -> exchange(WalletExchange.Request.parseFrom(body), caller));
        server.route("/wallet/withdraw/records", (body, caller) -> records(caller));
        server.route("/wallet/withdraw", (body, caller) -> withdraw(WalletWithdraw.Request.parseFrom(body), caller));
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

    synchronized WalletWithdraw.Response withdraw(WalletWithdraw.Request request, UpServer.User caller) throws UpServer.Refusal {
        ProfileCalls.signedIn(caller);
        if (request.getCoin() <= 0) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_SYSTEM_ERROR);
        }
        if (coins(caller) < request.getCoin()) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_MALL_MONEY_NOT_ENOUGH);
        }
        spent.merge(caller.uid, request.getCoin(), Long::sum);
        withdrawals.computeIfAbsent(caller.uid, uid -> new java.util.ArrayList<>()).add(0,
                WalletWithdrawRecords.Record.newBuilder().setCoin(request.getCoin()).setTime(System.currentTimeMillis()).build());
        return WalletWithdraw.Response.newBuilder().setCoin(coins(caller)).build();
    }

    synchronized WalletWithdrawRecords.Response records(UpServer.User caller) throws UpServer.Refusal {
        ProfileCalls.signedIn(caller);
        return WalletWithdrawRecords.Response.newBuilder()
                .addAllRecords(withdrawals.getOrDefault(caller.uid, java.util.List.of())).build();
    }
}
