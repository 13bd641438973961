/*
 * Part of the backend stand-in (see UpServer): the families and their rank. A family's hot value
 * is the days its members have checked in, summed; families rank by it, then by how many members
 * they have, then by age.
 */
package server;

import com.ixdevex.uplive.proto.FamilyRank;
import com.ixdevex.uplive.proto.ProfileUserCoreInfoOuterClass.UserFamilyInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicLong;

public class FamilyCalls {
    /** A family: its name, level and members. */
    public static class Family {
        public final long id;
        public final String name;
        public final int level;
        public final Set<Long> members = new CopyOnWriteArraySet<>();

        Family(long id, String name, int level) {
            this.id = id;
            this.name = name;
            this.level = level;
        }
    }

    private final UpServer server;
    private final AtomicLong nextId = new AtomicLong(801);
    public final Map<Long, Family> families = new ConcurrentHashMap<>();

    FamilyCalls(UpServer server) {
        this.server = server;
    }

    FamilyCalls register() {
        server.route("/family/rank", (body, caller) -> {
            FamilyRank.Request.parseFrom(body);
            return rank(SettingsCheckinCalls.signedIn(caller));
        });
        return this;
    }

    public Family addFamily(String name, int level, UpServer.User... members) {
        Family family = new Family(nextId.getAndIncrement(), name, level);
        for (UpServer.User member : members) {
            family.members.add(member.uid);
        }
        families.put(family.id, family);
        return family;
    }

    long hot(Family family) {
        long days = 0;
        for (long uid : family.members) {
            days += server.settings.checkins.getOrDefault(uid, Set.of()).size();
        }
        return days;
    }

    private FamilyRank.Item item(Family family) {
        return FamilyRank.Item.newBuilder().setInfo(UserFamilyInfo.newBuilder().setFamilyId(family.id)
                        .setFamilyName(family.name).setFamilyLevel(family.level))
                .setMembers(family.members.size()).setHot(hot(family)).build();
    }

    FamilyRank.Response rank(UpServer.User caller) {
        List<Family> ranked = new ArrayList<>(families.values());
        ranked.sort(Comparator.comparingLong((Family f) -> -hot(f)).thenComparingInt(f -> -f.members.size())
                .thenComparingLong(f -> f.id));
        FamilyRank.Response.Builder response = FamilyRank.Response.newBuilder();
        for (int i = 0; i < ranked.size(); i++) {
            response.addItems(item(ranked.get(i)));
            if (ranked.get(i).members.contains(caller.uid) && response.getMyRank() == 0) {
                response.setMine(item(ranked.get(i))).setMyRank(i + 1);
            }
        }
        return response.build();
    }
}
