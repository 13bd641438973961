/*
 * Part of the backend stand-in (see UpServer): the wallet, from the diamonds PayCalls credited and
 * the coins of the gifts RankCalls holds.
 */
package server;

import com.ixdevex.uplive.proto.WalletBalance;

class WalletCalls {
    private final UpServer server;

    WalletCalls(UpServer server) {
        this.server = server;
    }

    void register() {
        server.route("/wallet/balance", (body, caller) -> balance(WalletBalance.Request.parseFrom(body), caller));
    }

    WalletBalance.Response balance(WalletBalance.Request request, UpServer.User caller) throws UpServer.Refusal {
        ProfileCalls.signedIn(caller);
        long coins = 0;
        for (RankCalls.Gift gift : server.ranks.gifts) {
            if (gift.to == caller.uid) {
                coins += gift.coins;
            }
        }
        coins -= server.exchange.spent.getOrDefault(caller.uid, 0L);
        return WalletBalance.Response.newBuilder().setDiamond(server.pay.balance(caller)).setCoin(coins).build();
    }
}
