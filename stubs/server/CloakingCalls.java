/*
 * Part of the backend stand-in (see UpServer): hidden follows (follow cloaking), a VIP privilege.
 * A hidden follow stays a follow, but the followed user's fans list leaves the follower out.
 * Rank cloaking (a VIP privilege too): in a chosen host's contribution rank the user shows as a
 * mystery user, with no name or uid.
 */
package server;

import com.ixdevex.uplive.proto.FollowCloaking;
import com.ixdevex.uplive.proto.RankCloaking;
import com.ixdevex.uplive.proto.ResultResponse;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public class CloakingCalls {
    /** The lowest VIP level that may hide a follow. */
    static final int FOLLOW_CLOAKING_LEVEL = 3;
    static final int DEFAULT_PAGE_SIZE = 20;

    private final UpServer server;
    /** Per user, the users whose follow the user hides. */
    final Map<Long, Set<Long>> hidden = new ConcurrentHashMap<>();

    CloakingCalls(UpServer server) {
        this.server = server;
    }

    CloakingCalls register() {
        server.route("/user/follow/cloaking/list", (body, caller) -> list(FollowCloaking.ListRequest.parseFrom(body), caller));
        server.route("/user/follow/cloaking/set", (body, caller) -> set(FollowCloaking.SetRequest.parseFrom(body), caller));
        server.route("/rank/cloaking/list", (body, caller) -> rankList(caller));
        server.route("/rank/cloaking/set", (body, caller) -> rankSet(RankCloaking.SetRequest.parseFrom(body), caller));
        server.route("/rank/cloaking/search", (body, caller) -> search(RankCloaking.SearchRequest.parseFrom(body), caller));
        return this;
    }

    Set<Long> hiddenBy(long uid) {
        return hidden.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet());
    }

    /** Whether fan follows target hidden (then target's fans list leaves fan out). */
    public boolean isHidden(long fan, long target) {
        return hiddenBy(fan).contains(target) && server.profileCalls.profile(fan).following.contains(target);
    }

    int count(long uid) {
        Set<Long> following = server.profileCalls.profile(uid).following;
        return (int) hiddenBy(uid).stream().filter(following::contains).count();
    }

    FollowCloaking.ListResponse list(FollowCloaking.ListRequest request, UpServer.User caller) throws UpServer.Refusal {
        ProfileCalls.signedIn(caller);
        int size = request.getPageSize() > 0 ? request.getPageSize() : DEFAULT_PAGE_SIZE;
        int page = Math.max(1, request.getPage());
        List<Long> uids = server.profileCalls.profile(caller.uid).following.stream().sorted().collect(Collectors.toList());
        FollowCloaking.ListResponse.Builder answer = FollowCloaking.ListResponse.newBuilder().setCloakingCount(count(caller.uid));
        for (int i = (page - 1) * size; i < Math.min(uids.size(), page * size); i++) {
            UpServer.User user = server.profileCalls.user(uids.get(i));
            if (user != null) {
                answer.addItems(FollowCloaking.Item.newBuilder().setUser(server.profileCalls.info(user, caller.uid))
                        .setCloaking(hiddenBy(caller.uid).contains(user.uid))
                        .setVipLevel(server.chat.vipLevels.getOrDefault(user.uid, 0)));
            }
        }
        return answer.build();
    }

    FollowCloaking.SetResponse set(FollowCloaking.SetRequest request, UpServer.User caller) throws UpServer.Refusal {
        ProfileCalls.signedIn(caller);
        long target = request.getTargetUid();
        if (!server.profileCalls.profile(caller.uid).following.contains(target)) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_ACCOUNT_USER_NOT_EXIST);
        }
        if (request.getCloaking()) {
            if (server.chat.vipLevels.getOrDefault(caller.uid, 0) < FOLLOW_CLOAKING_LEVEL) {
                throw new UpServer.Refusal(ResultResponse.Code.VIP_LEVEL_TOO_LOW);
            }
            hiddenBy(caller.uid).add(target);
        } else {
            hiddenBy(caller.uid).remove(target);
        }
        return FollowCloaking.SetResponse.newBuilder().setTargetUid(target).setCloaking(request.getCloaking())
                .setCloakingCount(count(caller.uid)).build();
    }

    static final int RANK_CLOAKING_LEVEL = 3;
    /** Per user, the hosts in whose contribution rank the user shows hidden. */
    final Map<Long, Set<Long>> rankHidden = new ConcurrentHashMap<>();

    Set<Long> rankHiddenBy(long uid) {
        return rankHidden.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet());
    }

    /** Whether fan shows hidden in host's contribution rank. */
    public boolean hidesInRank(long fan, long host) {
        return rankHiddenBy(fan).contains(host);
    }

    RankCloaking.ListResponse rankList(UpServer.User caller) throws UpServer.Refusal {
        ProfileCalls.signedIn(caller);
        RankCloaking.ListResponse.Builder answer = RankCloaking.ListResponse.newBuilder();
        rankHiddenBy(caller.uid).stream().sorted().forEach(host -> {
            UpServer.User user = server.profileCalls.user(host);
            if (user != null) {
                answer.addHosts(server.profileCalls.info(user, caller.uid));
            }
        });
        return answer.build();
    }

    RankCloaking.SetResponse rankSet(RankCloaking.SetRequest request, UpServer.User caller) throws UpServer.Refusal {
        ProfileCalls.signedIn(caller);
        long host = request.getHostUid();
        if (host == caller.uid || server.profileCalls.user(host) == null) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_ACCOUNT_USER_NOT_EXIST);
        }
        if (request.getCloaking()) {
            if (server.chat.vipLevels.getOrDefault(caller.uid, 0) < RANK_CLOAKING_LEVEL) {
                throw new UpServer.Refusal(ResultResponse.Code.VIP_LEVEL_TOO_LOW);
            }
            rankHiddenBy(caller.uid).add(host);
        } else {
            rankHiddenBy(caller.uid).remove(host);
        }
        return RankCloaking.SetResponse.newBuilder().setHostUid(host).setCloaking(request.getCloaking())
                .setCloakingCount(rankHiddenBy(caller.uid).size()).build();
    }

    RankCloaking.SearchResponse search(RankCloaking.SearchRequest request, UpServer.User caller) throws UpServer.Refusal {
        ProfileCalls.signedIn(caller);
        String key = request.getKey().trim().toLowerCase(java.util.Locale.ROOT);
        RankCloaking.SearchResponse.Builder answer = RankCloaking.SearchResponse.newBuilder();
        if (key.isEmpty()) {
            return answer.build();
        }
        server.usersByAccount.values().stream().filter(user -> user.uid != caller.uid)
                .filter(user -> String.valueOf(user.uid).equals(key)
                        || String.valueOf(server.profileCalls.profile(user.uid).uNo).equals(key)
                        || (user.nickname != null && user.nickname.toLowerCase(java.util.Locale.ROOT).contains(key)))
                .sorted((a, b) -> Long.compare(a.uid, b.uid))
                .forEach(user -> answer.addUsers(server.profileCalls.info(user, caller.uid)));
        return answer.build();
    }
}
