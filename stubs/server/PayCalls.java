/*
 * Part of the backend stand-in (see UpServer): the recharge options, the orders they are bought
 * under and the validation of store purchases, which credits the diamonds an order bought.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixdevex.uplive.proto.RechargePayValidateEn;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.mall.MallRechargePointConfig;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PayCalls {
    /** An order opened for one recharge option. */
    public static class Order {
        public final String orderId;
        public final long uid;
        public final MallRechargePointConfig.Products product;
        public volatile boolean fulfilled;

        Order(String orderId, long uid, MallRechargePointConfig.Products product) {
            this.orderId = orderId;
            this.uid = uid;
            this.product = product;
        }
    }

    private final UpServer server;
    /** The recharge options the mall offers, each through its channel (pay_type). */
    public final List<MallRechargePointConfig.Products> products = new CopyOnWriteArrayList<>();
    public final Map<String, Order> orders = new ConcurrentHashMap<>();
    public final Map<Long, Long> diamonds = new ConcurrentHashMap<>();

    PayCalls(UpServer server) {
        this.server = server;
        MallRechargePointConfig.Reward coins = reward(1, "", "http://127.0.0.1/r/coin.png", 100);
        MallRechargePointConfig.Reward exp = reward(2, "", "http://127.0.0.1/r/exp.png", 50);
        MallRechargePointConfig.Reward frame = reward(5, "Golden frame", "http://127.0.0.1/r/frame.png", 1);
        addProduct("hw_60", "diamond_60", "HW", 60, 0, 99, exp, coins);
        addProduct("hw_300", "diamond_300", "HW", 300, 30, 499, frame);
        addProduct("ap_60", "", "AP", 60, 0, 600);
        addProduct("gp_60", "gp.diamond_60", "GP", 60, 0, 99);
    }

    private static MallRechargePointConfig.Reward reward(int type, String name, String icon, int count) {
        return MallRechargePointConfig.Reward.newBuilder().setType(type).setName(name).setIconUrl(icon)
                .setCount(count).build();
    }

    public void addProduct(String configId, String productId, String payType, long amount, int extra, long money,
                           MallRechargePointConfig.Reward... rewards) {
        products.add(MallRechargePointConfig.Products.newBuilder().setConfigId(configId).setProductId(productId)
                .setPayType(payType).setAmount(amount).setExtraAmount(extra).setMoney(money).setCurrency("USD")
                .setCurrencySymbol("$").setDescription(amount + " diamonds")
                .addAllRewards(java.util.Arrays.asList(rewards)).build());
    }

    PayCalls register() {
        server.route("/mall/recharge/config", (body, caller) -> config(MallRechargePointConfig.Request.parseFrom(body), caller));
        server.route("/mall/recharge/validate", (body, caller) -> validate(RechargePayValidateEn.Request.parseFrom(body), caller));
        return this;
    }

    /** Opens an order for the user to buy the option configId (what the recharge screen asks for). */
    public String openOrder(UpServer.User user, String configId) {
        for (MallRechargePointConfig.Products product : products) {
            if (product.getConfigId().equals(configId)) {
                String orderId = "HW" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                orders.put(orderId, new Order(orderId, user.uid, product));
                return orderId;
            }
        }
        throw new IllegalArgumentException("no option " + configId);
    }

    public long balance(UpServer.User user) {
        return diamonds.getOrDefault(user.uid, 0L);
    }

    private static UpServer.User signedIn(UpServer.User caller) throws UpServer.Refusal {
        if (caller == null) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_ACCOUNT_NOT_LOGIN);
        }
        return caller;
    }

    MallRechargePointConfig.Response config(MallRechargePointConfig.Request request, UpServer.User caller)
            throws UpServer.Refusal {
        long uid = signedIn(caller).uid;
        MallRechargePointConfig.Response.Builder response = MallRechargePointConfig.Response.newBuilder();
        for (MallRechargePointConfig.Products product : products) {
            if (product.getPayType().equals(request.getPayType())) {
                response.addProducts(product);
            }
        }
        boolean recharged = orders.values().stream().anyMatch(o -> o.uid == uid && o.fulfilled);
        return response.setFirstRecharge(!recharged).build();
    }

    /**
     * The purchase must be the store's answer for this caller's open order: the order's product,
     * the order id as developer payload, in the purchased state (0), signed.
     */
    RechargePayValidateEn.Response validate(RechargePayValidateEn.Request request, UpServer.User caller)
            throws UpServer.Refusal {
        UpServer.User user = signedIn(caller);
        Order order = orders.get(request.getOrderId());
        if (order == null || order.uid != user.uid) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_MALL_ORDER_NOT_EXIST);
        }
        JsonObject receipt = JsonParser.parseString(request.getReceiptEn()).getAsJsonObject();
        JsonObject purchase = JsonParser.parseString(receipt.get("purchase_data").getAsString()).getAsJsonObject();
        String signature = receipt.has("data_signature") ? receipt.get("data_signature").getAsString() : "";
        if (signature.isEmpty() || !order.product.getProductId().equals(purchase.get("productId").getAsString())
                || !order.orderId.equals(purchase.get("developerPayload").getAsString())
                || purchase.get("purchaseState").getAsInt() != 0) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_MALL_IAB_VALIDATE_FAIL);
        }
        synchronized (order) {
            if (order.fulfilled) {
                throw new UpServer.Refusal(ResultResponse.Code.SC_MALL_TRANSACTION_REPEATED);
            }
            order.fulfilled = true;
        }
        long balance = diamonds.merge(user.uid, order.product.getAmount() + order.product.getExtraAmount(), Long::sum);
        return RechargePayValidateEn.Response.newBuilder().setDiamond(balance).setCoin(0)
                .setProductType(order.product.getPriceType()).build();
    }
}
