/*
 * Part of the backend stand-in (see UpServer): the user search. A key finds the other users whose
 * nickname holds it (any case) or whose uid or user number is it, in uid order, a page at a time;
 * the recommendation is a random pick of the other users, with whether the caller follows them.
 */
package server;

import com.ixdevex.uplive.proto.ProfileInfoOuterClass;
import com.ixdevex.uplive.proto.RecommendedRandomList;
import com.ixdevex.uplive.proto.UserSearch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

public class SearchCalls {
    static final int DEFAULT_PAGE_SIZE = 20;
    static final int DEFAULT_RECOMMENDED = 6;

    private final UpServer server;

    SearchCalls(UpServer server) {
        this.server = server;
    }

    SearchCalls register() {
        server.route("/user/search", (body, caller) -> search(UserSearch.Request.parseFrom(body), caller));
        server.route("/user/search/recommend", (body, caller) -> recommend(RecommendedRandomList.Request.parseFrom(body), caller));
        return this;
    }

    UserSearch.Response search(UserSearch.Request request, UpServer.User caller) throws UpServer.Refusal {
        ProfileCalls.signedIn(caller);
        String key = request.getKey().trim().toLowerCase(Locale.ROOT);
        UserSearch.Response.Builder answer = UserSearch.Response.newBuilder();
        if (key.isEmpty()) {
            return answer.build();
        }
        List<UpServer.User> found = server.usersByAccount.values().stream().filter(user -> user.uid != caller.uid)
                .filter(user -> String.valueOf(user.uid).equals(key)
                        || String.valueOf(server.profileCalls.profile(user.uid).uNo).equals(key)
                        || (user.nickname != null && user.nickname.toLowerCase(Locale.ROOT).contains(key)))
                .distinct().sorted((a, b) -> Long.compare(a.uid, b.uid)).collect(Collectors.toList());
        int size = request.getPageSize() > 0 ? request.getPageSize() : DEFAULT_PAGE_SIZE;
        int from = Math.max(0, request.getPage() - 1) * size;
        for (int i = from; i < Math.min(found.size(), from + size); i++) {
            answer.addUsers(server.profileCalls.info(found.get(i), caller.uid));
        }
        return answer.setHasMore(found.size() > from + size).build();
    }

    RecommendedRandomList.Response recommend(RecommendedRandomList.Request request, UpServer.User caller) throws UpServer.Refusal {
        ProfileCalls.signedIn(caller);
        List<UpServer.User> others = new ArrayList<>(server.usersByAccount.values().stream()
                .filter(user -> user.uid != caller.uid).distinct().collect(Collectors.toList()));
        Collections.shuffle(others);
        int count = request.getCount() > 0 ? request.getCount() : DEFAULT_RECOMMENDED;
        RecommendedRandomList.Response.Builder answer = RecommendedRandomList.Response.newBuilder();
        for (UpServer.User user : others.subList(0, Math.min(count, others.size()))) {
            ProfileInfoOuterClass.ProfileInfo info = server.profileCalls.info(user, caller.uid);
            answer.addUsers(RecommendedRandomList.RecommendedUser.newBuilder().setUid(info.getUid())
                    .setUsername(info.getUsername()).setUpliveCode(String.valueOf(info.getUNo()))
                    .setAvatar(info.getAvatar()).setFollowType(info.getFollowType()));
        }
        return answer.build();
    }
}
