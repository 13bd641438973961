/*
 * Part of the backend stand-in (see UpServer): the activity bean reward. A user's beans of a week
 * are the coins of the gifts the user sent in it (RankCalls); each level the beans reach has a
 * reward of diamonds, received once (credited to PayCalls' wallet), and a privilege, bought once
 * with diamonds.
 */
package server;

import com.ixdevex.uplive.proto.ActivityBeanReward;
import com.ixdevex.uplive.proto.ResultResponse;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BeanRewardCalls {
    static final long[] NEED_BEAN = {100, 500, 2000, 5000};
    static final long[] REWARD_DIAMOND = {10, 50, 200, 500};
    static final long[] PRIVILEGE_PRICE = {100, 300, 1000, 3000};
    static final String[] GOODS = {"Bean badge", "Bean car", "Bean frame", "Bean crown"};

    private final UpServer server;
    /** The levels whose reward each user received this week, by "uid/weekStart". */
    final Map<String, Set<Integer>> received = new ConcurrentHashMap<>();
    /** The levels whose privilege each user bought this week, by "uid/weekStart". */
    final Map<String, Set<Integer>> bought = new ConcurrentHashMap<>();

    BeanRewardCalls(UpServer server) {
        this.server = server;
    }

    BeanRewardCalls register() {
        server.route("/activity/bean/config", (body, caller) -> config(caller));
        server.route("/activity/bean/receive", (body, caller) -> receive(ActivityBeanReward.LevelRequest.parseFrom(body), caller));
        server.route("/activity/bean/buy", (body, caller) -> buy(ActivityBeanReward.LevelRequest.parseFrom(body), caller));
        return this;
    }

    private static String key(UpServer.User caller) {
        return caller.uid + "/" + StarlightCalls.weekStart(0);
    }

    long beans(long uid) {
        long start = StarlightCalls.weekStart(0);
        long beans = 0;
        for (RankCalls.Gift gift : server.ranks.gifts) {
            if (gift.from == uid && gift.time >= start) {
                beans += gift.coins;
            }
        }
        return beans;
    }

    static int level(long beans) {
        int level = 0;
        while (level < NEED_BEAN.length && beans >= NEED_BEAN[level]) {
            level++;
        }
        return level;
    }

    ActivityBeanReward.Response config(UpServer.User caller) throws UpServer.Refusal {
        ProfileCalls.signedIn(caller);
        long beans = beans(caller.uid);
        long end = StarlightCalls.weekStart(0) + 7 * 86_400_000L;
        ActivityBeanReward.Response.Builder response = ActivityBeanReward.Response.newBuilder()
                .setCurrentBean(beans).setLevel(level(beans)).setLimitTime((end - System.currentTimeMillis()) / 1000)
                .addAllReceiveGoods(received.getOrDefault(key(caller), Set.of()))
                .addAllReceivePrivilege(bought.getOrDefault(key(caller), Set.of()));
        for (int i = 0; i < NEED_BEAN.length; i++) {
            response.addLevels(ActivityBeanReward.LevelConfig.newBuilder().setLevel(i + 1).setNeedBean(NEED_BEAN[i])
                    .setRewardDiamond(REWARD_DIAMOND[i]).setPrivilegePrice(PRIVILEGE_PRICE[i])
                    .addGoods(ActivityBeanReward.Goods.newBuilder().setId(i + 1).setType(3).setGoodsName(GOODS[i])
                            .setGoodsUrl("http://127.0.0.1/bean/" + (i + 1) + ".png").setGoodsAmount(1)
                            .setGoodsPrice(PRIVILEGE_PRICE[i]).setTime(7)));
        }
        return response.build();
    }

    /** A level the caller's beans reach, not received yet: its diamonds go to the wallet. */
    ActivityBeanReward.ReceiveResponse receive(ActivityBeanReward.LevelRequest request, UpServer.User caller) throws UpServer.Refusal {
        ProfileCalls.signedIn(caller);
        int level = request.getLevel();
        if (level < 1 || level > level(beans(caller.uid))
                || !received.computeIfAbsent(key(caller), k -> ConcurrentHashMap.newKeySet()).add(level)) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_PARAMETER_DECRY_FAIL);
        }
        long diamond = server.pay.diamonds.merge(caller.uid, REWARD_DIAMOND[level - 1], Long::sum);
        return ActivityBeanReward.ReceiveResponse.newBuilder().setLevel(level)
                .setRewardDiamond(REWARD_DIAMOND[level - 1]).setDiamond(diamond).build();
    }

    /** A reached level's privilege, bought once with the caller's diamonds. */
    ActivityBeanReward.BuyResponse buy(ActivityBeanReward.LevelRequest request, UpServer.User caller) throws UpServer.Refusal {
        ProfileCalls.signedIn(caller);
        int level = request.getLevel();
        Set<Integer> mine = bought.computeIfAbsent(key(caller), k -> ConcurrentHashMap.newKeySet());
        if (level < 1 || level > level(beans(caller.uid)) || mine.contains(level)) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_PARAMETER_DECRY_FAIL);
        }
        long price = PRIVILEGE_PRICE[level - 1];
        synchronized (server.pay.diamonds) {
            if (server.pay.balance(caller) < price) {
                throw new UpServer.Refusal(ResultResponse.Code.SC_MALL_MONEY_NOT_ENOUGH);
            }
            server.pay.diamonds.merge(caller.uid, -price, Long::sum);
        }
        mine.add(level);
        return ActivityBeanReward.BuyResponse.newBuilder().setLevel(level).setPrice(price)
                .setDiamond(server.pay.balance(caller)).build();
    }
}
