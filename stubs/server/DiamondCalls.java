/*
 * Part of the backend stand-in (see UpServer): the diamond screen's orders. An order is opened
 * for a recharge option the mall offers (PayCalls' products) and kept with PayCalls' orders, so
 * that the store's purchase of it is validated and credited there.
 */
package server;

import com.ixdevex.uplive.proto.MallRechargeOrder;
import com.ixdevex.uplive.proto.mall.MallRechargePointConfig;
import com.ixdevex.uplive.proto.ResultResponse;

public class DiamondCalls {
    private final UpServer server;

    DiamondCalls(UpServer server) {
        this.server = server;
    }

    DiamondCalls register() {
        server.route("/mall/recharge/order", (body, caller) ->
                order(SettingsCheckinCalls.signedIn(caller), MallRechargeOrder.Request.parseFrom(body)));
        return this;
    }

    MallRechargeOrder.Response order(UpServer.User caller, MallRechargeOrder.Request request) throws UpServer.Refusal {
        for (MallRechargePointConfig.Products product : server.pay.products) {
            if (product.getConfigId().equals(request.getConfigId())) {
                return MallRechargeOrder.Response.newBuilder().setOrderId(server.pay.openOrder(caller, product.getConfigId()))
                        .setProductId(product.getProductId()).setPayType(product.getPayType()).build();
            }
        }
        throw new UpServer.Refusal(ResultResponse.Code.SC_PARAMETER_DECRY_FAIL);
    }
}
