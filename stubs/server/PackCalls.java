/*
 * Part of the backend stand-in (see UpServer): the props of each user's pack. A prop is given
 * for a number of days (UpServer.giveProp); the list leaves out the expired ones and puts the
 * soonest to expire first; one prop at a time may be in use. The mount mall sells the mounts
 * added to it (UpServer.addMount) for diamonds; a mount bought goes into the pack for its time unit.
 */
package server;

import com.ixdevex.uplive.proto.MallMountBuy;
import com.ixdevex.uplive.proto.MallMountInfo;
import com.ixdevex.uplive.proto.MallMountMallIndex;
import com.ixdevex.uplive.proto.PackGiftList;
import com.ixdevex.uplive.proto.PropList;
import com.ixdevex.uplive.proto.PropUse;
import com.ixdevex.uplive.proto.ResultResponse;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class PackCalls {
    static final class Prop {
        final long id;
        final String name;
        final int count;
        final long expireTime;
        boolean inUse;

        Prop(long id, String name, int count, long expireTime) {
            this.id = id;
            this.name = name;
            this.count = count;
            this.expireTime = expireTime;
        }
    }

    private final UpServer server;
    private final AtomicLong nextId = new AtomicLong(1);
    final Map<Long, List<Prop>> props = new ConcurrentHashMap<>();

    PackCalls(UpServer server) {
        this.server = server;
    }

    PackCalls register() {
        server.route("/user/prop/list", (body, caller) -> list(caller));
        server.route("/user/prop/use", (body, caller) -> use(PropUse.Request.parseFrom(body), caller));
        server.route("/mall/mount/index", (body, caller) -> mountIndex(caller));
        server.route("/mall/mount/buy", (body, caller) -> buyMount(MallMountBuy.Request.parseFrom(body), caller));
        server.route("/user/pack/gift/list", (body, caller) -> packGifts(caller));
        return this;
    }

    List<Prop> of(long uid) {
        return props.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>());
    }

    long give(long uid, String name, int count, int days) {
        Prop prop = new Prop(nextId.getAndIncrement(), name, count, System.currentTimeMillis() + days * 86_400_000L);
        of(uid).add(prop);
        return prop.id;
    }

    PropList.Response list(UpServer.User caller) throws UpServer.Refusal {
        ProfileCalls.signedIn(caller);
        long now = System.currentTimeMillis();
        PropList.Response.Builder answer = PropList.Response.newBuilder();
        of(caller.uid).stream().filter(p -> p.expireTime > now)
                .sorted((a, b) -> Long.compare(a.expireTime, b.expireTime))
                .forEach(p -> answer.addProps(PropList.Prop.newBuilder().setId(p.id).setName(p.name)
                        .setCount(p.count).setExpireTime(p.expireTime).setInUse(p.inUse)));
        return answer.build();
    }

    PropUse.Response use(PropUse.Request request, UpServer.User caller) throws UpServer.Refusal {
        ProfileCalls.signedIn(caller);
        long now = System.currentTimeMillis();
        Prop found = of(caller.uid).stream().filter(p -> p.id == request.getId() && p.expireTime > now)
                .findFirst().orElseThrow(() -> new UpServer.Refusal(ResultResponse.Code.SC_PARAMETER_DECRY_FAIL));
        if (request.getUse()) {
            of(caller.uid).forEach(p -> p.inUse = false);
        }
        found.inUse = request.getUse();
        return PropUse.Response.newBuilder().setId(found.id).setInUse(found.inUse).build();
    }

    /** The mall's mounts with their groups, in the order added. */
    final List<MallMountInfo.MountInfo> mounts = new CopyOnWriteArrayList<>();
    final Map<Integer, String> mountGroups = new ConcurrentHashMap<>();

    void addMount(String group, String name, long price, String timeUnit) {
        int id = mounts.size() + 1;
        mounts.add(MallMountInfo.MountInfo.newBuilder().setMountId(id).setName(name).setPrice(price).setTimeUnit(timeUnit).build());
        mountGroups.put(id, group);
    }

    static int days(String timeUnit) {
        return timeUnit.equals("month") ? 30 : timeUnit.equals("week") ? 7 : 1;
    }

    MallMountMallIndex.Response mountIndex(UpServer.User caller) throws UpServer.Refusal {
        ProfileCalls.signedIn(caller);
        java.util.LinkedHashMap<String, MallMountMallIndex.MountGroup.Builder> groups = new java.util.LinkedHashMap<>();
        for (MallMountInfo.MountInfo mount : mounts) {
            groups.computeIfAbsent(mountGroups.get(mount.getMountId()), name -> MallMountMallIndex.MountGroup.newBuilder().setName(name))
                    .addMounts(mount);
        }
        MallMountMallIndex.Response.Builder answer = MallMountMallIndex.Response.newBuilder().setDiamond(server.pay.balance(caller));
        groups.values().forEach(answer::addMountGroup);
        return answer.build();
    }

    MallMountBuy.Response buyMount(MallMountBuy.Request request, UpServer.User caller) throws UpServer.Refusal {
        ProfileCalls.signedIn(caller);
        MallMountInfo.MountInfo mount = mounts.stream().filter(m -> m.getMountId() == request.getMountId()).findFirst()
                .orElseThrow(() -> new UpServer.Refusal(ResultResponse.Code.SC_PARAMETER_DECRY_FAIL));
        synchronized (server.pay.diamonds) {
            if (server.pay.balance(caller) < mount.getPrice()) {
                throw new UpServer.Refusal(ResultResponse.Code.SC_MALL_MONEY_NOT_ENOUGH);
            }
            server.pay.diamonds.merge(caller.uid, -mount.getPrice(), Long::sum);
        }
        give(caller.uid, mount.getName(), 1, days(mount.getTimeUnit()));
        return MallMountBuy.Response.newBuilder().setMountId(mount.getMountId()).setDiamond(server.pay.balance(caller)).build();
    }

    /** The gifts in each user's backpack, one grid a gift given (giveGift), in the order given. */
    final Map<Long, List<PackGiftList.Grid>> packGifts = new ConcurrentHashMap<>();

    /** Puts amount of a gift into the user's backpack for some days, from a source (PackBaseModel's SOURCE_*; 0: a plain gift). */
    String giveGift(long uid, int giftId, int amount, int sourceType, int days) {
        String gridId = "grid" + nextId.getAndIncrement();
        packGifts.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>()).add(PackGiftList.Grid.newBuilder().setGridId(gridId)
                .setGiftId(giftId).setAmount(amount).setSourceType(sourceType)
                .setExpireTime(System.currentTimeMillis() + days * 86_400_000L).build());
        return gridId;
    }

    /** The caller's backpack: the grids not yet expired, with the server's time now. */
    PackGiftList.Response packGifts(UpServer.User caller) throws UpServer.Refusal {
        ProfileCalls.signedIn(caller);
        long now = System.currentTimeMillis();
        PackGiftList.Response.Builder answer = PackGiftList.Response.newBuilder().setCurrentTime(now);
        packGifts.getOrDefault(caller.uid, List.of()).stream().filter(g -> g.getExpireTime() > now).forEach(answer::addGrids);
        return answer.build();
    }
}
