/*
 * Part of the backend stand-in (see UpServer): the chat calls: groups and their members.
 */
package server;

import com.ixdevex.uplive.proto.GroupMember;
import com.ixdevex.uplive.proto.GroupRemoveMember;
import com.ixdevex.uplive.proto.GroupUpdate;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.VipList;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class ChatCalls {
    /** Identity of a member: 2 the owner, 1 an admin, 0 a member. */
    public static class Group {
        public final long gid;
        public volatile String name;
        public volatile String avatar = "";
        public final Map<Long, Integer> identities = new LinkedHashMap<>();

        Group(long gid, String name) {
            this.gid = gid;
            this.name = name;
        }
    }

    private final UpServer server;
    private final AtomicLong nextGid = new AtomicLong(501);
    public final Map<Long, Group> groups = new ConcurrentHashMap<>();
    /** Each VIP user's level (users not here are no VIPs). */
    public final Map<Long, Integer> vipLevels = new ConcurrentHashMap<>();

    ChatCalls(UpServer server) {
        this.server = server;
    }

    void register() {
        server.route("/group/members", (body, caller) -> members(GroupMember.Request.parseFrom(body), caller));
        server.route("/group/remove_member", (body, caller) -> remove(GroupRemoveMember.Request.parseFrom(body), caller));
        server.route("/group/update", (body, caller) -> update(GroupUpdate.Request.parseFrom(body), caller));
        server.route("/vip/list", (body, caller) -> vipList(caller));
    }

    public Group addGroup(String name, UpServer.User owner, UpServer.User... members) {
        Group group = new Group(nextGid.getAndIncrement(), name);
        group.identities.put(owner.uid, 2);
        for (UpServer.User member : members) {
            group.identities.put(member.uid, 0);
        }
        groups.put(group.gid, group);
        return group;
    }

    private UpServer.User user(long uid) {
        for (UpServer.User user : server.usersByAccount.values()) {
            if (user.uid == uid) {
                return user;
            }
        }
        return null;
    }

    private Group group(long gid, UpServer.User caller, boolean manage) throws UpServer.Refusal {
        if (caller == null) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_ACCOUNT_NOT_LOGIN);
        }
        Group group = groups.get(gid);
        Integer identity = group == null ? null : group.identities.get(caller.uid);
        if (identity == null || (manage && identity < 1)) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_PERMISSIONUSE_NOT_ALLOW);
        }
        return group;
    }

    synchronized GroupMember.Response members(GroupMember.Request request, UpServer.User caller) throws UpServer.Refusal {
        Group group = group(request.getGid(), caller, false);
        GroupMember.Response.Builder out = GroupMember.Response.newBuilder();
        for (Map.Entry<Long, Integer> e : group.identities.entrySet()) {
            UpServer.User user = user(e.getKey());
            out.addMembers(GroupMember.Member.newBuilder().setUid(e.getKey()).setIdentity(e.getValue())
                    .setName(user == null ? "" : user.nickname).setAvatar(user == null ? "" : user.avatar));
        }
        return out.build();
    }

    synchronized GroupRemoveMember.Response remove(GroupRemoveMember.Request request, UpServer.User caller) throws UpServer.Refusal {
        Group group = group(request.getGid(), caller, true);
        int callerIdentity = group.identities.get(caller.uid);
        for (long uid : request.getUidsList()) {
            Integer identity = group.identities.get(uid);
            if (identity != null && identity >= callerIdentity) {
                throw new UpServer.Refusal(ResultResponse.Code.SC_PERMISSIONUSE_LOW_PERMISSION);
            }
        }
        for (long uid : request.getUidsList()) {
            group.identities.remove(uid);
        }
        return GroupRemoveMember.Response.newBuilder().setTotal(group.identities.size()).build();
    }

    synchronized GroupUpdate.Response update(GroupUpdate.Request request, UpServer.User caller) throws UpServer.Refusal {
        Group group = group(request.getGid(), caller, true);
        if (!request.getName().isEmpty()) {
            group.name = request.getName();
        }
        if (!request.getAvatar().isEmpty()) {
            group.avatar = request.getAvatar();
        }
        return GroupUpdate.Response.newBuilder().setName(group.name).setAvatar(group.avatar).build();
    }

    VipList.Response vipList(UpServer.User caller) throws UpServer.Refusal {
        if (caller == null) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_ACCOUNT_NOT_LOGIN);
        }
        VipList.Response.Builder out = VipList.Response.newBuilder();
        vipLevels.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> {
            UpServer.User user = user(e.getKey());
            out.addUsers(VipList.VipUser.newBuilder().setUid(e.getKey()).setVipLevel(e.getValue())
                    .setName(user == null ? "" : user.nickname).setAvatar(user == null ? "" : user.avatar));
        });
        return out.build();
    }
}
