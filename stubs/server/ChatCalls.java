/*
 * Part of the backend stand-in (see UpServer): the chat calls: groups and their members.
 */
package server;

import com.ixdevex.uplive.proto.GroupMember;
import com.ixdevex.uplive.proto.GroupRemoveMember;
import com.ixdevex.uplive.proto.GroupUpdate;
import com.ixdevex.uplive.proto.ImPull;
import com.ixdevex.uplive.proto.ImSend;
import com.ixdevex.uplive.proto.MatchDisconnect;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.VipList;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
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
        server.route("/im/send", (body, caller) -> send(ImSend.Request.parseFrom(body), caller));
        server.route("/im/pull", (body, caller) -> pull(ImPull.Request.parseFrom(body), caller));
        server.route("/match/disconnect", (body, caller) -> disconnect(MatchDisconnect.Request.parseFrom(body), caller));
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

    /** Chat messages, in the order sent (each to one user). */
    public final List<Message> messages = new ArrayList<>();
    private final AtomicLong nextMsgId = new AtomicLong(1);
    /** Each user's matched users. */
    public final Map<Long, Set<Long>> matches = new ConcurrentHashMap<>();

    public static class Message {
        public final long msgId;
        public final long fromUid;
        public final long toUid;
        public final int format;
        public final byte[] body;
        public final long time;
        public final String conversationType;

        Message(long msgId, long fromUid, long toUid, int format, byte[] body, long time, String conversationType) {
            this.msgId = msgId;
            this.fromUid = fromUid;
            this.toUid = toUid;
            this.format = format;
            this.body = body;
            this.time = time;
            this.conversationType = conversationType;
        }
    }

    /** A message to another user: refused when that user doesn't exist or blocked the sender, or
     *  when it is an interaction and the user turned interaction messages off in the settings. */
    synchronized ImSend.Response send(ImSend.Request request, UpServer.User caller) throws UpServer.Refusal {
        if (caller == null) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_ACCOUNT_NOT_LOGIN);
        }
        UpServer.User to = user(request.getToUid());
        if (to == null || to.uid == caller.uid) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_ACCOUNT_USER_NOT_EXIST);
        }
        if (server.profileCalls.profile(to.uid).blocked.contains(caller.uid)
                || ("interaction".equals(request.getConversationType())
                && server.setting(to.uid).replace(" ", "").contains("\"interactMsgChat\":0"))) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_PERMISSIONUSE_NOT_ALLOW);
        }
        Message m = post(caller.uid, to.uid, request.getFormat(), request.getBody().toByteArray(), request.getConversationType());
        return ImSend.Response.newBuilder().setMsgId(m.msgId).setTime(m.time).build();
    }

    /** Keeps a message for toUid (each later than the one before) and pushes it to toUid's IM link and room link. */
    public synchronized Message post(long fromUid, long toUid, int format, byte[] body, String conversationType) {
        long time = Math.max(System.currentTimeMillis(), messages.isEmpty() ? 0 : messages.get(messages.size() - 1).time + 1);
        Message m = new Message(nextMsgId.getAndIncrement(), fromUid, toUid, format, body, time, conversationType);
        messages.add(m);
        server.imLink.push(toUid, msg(m).build().toByteArray());
        server.liveRoom.chatLink.pushChat(toUid, msg(m).build().toByteArray());
        return m;
    }

    /** What a user did to another (a follow, a like) as an interaction message to that user, refused as one sent would be. */
    void interact(UpServer.User from, long toUid, String text) {
        try {
            send(ImSend.Request.newBuilder().setToUid(toUid).setConversationType("interaction").setBody(
                    com.ixdevex.garuda.im.proto.IMMsgContent.MsgText.newBuilder().setContent(text).build().toByteString()).build(), from);
        } catch (UpServer.Refusal refused) {
            // blocked or interactions turned off: the user gets none
        }
    }

    /** A message as the app pulls it, with its sender's name. */
    private ImPull.Msg.Builder msg(Message m) {
        UpServer.User from = user(m.fromUid);
        return ImPull.Msg.newBuilder().setMsgId(m.msgId).setFromUid(m.fromUid)
                .setFromName(from == null ? "" : from.nickname).setFromAvatar(from == null ? "" : from.avatar)
                .setFromOfficialAuth(from == null ? 0 : from.officialAuth)
                .setFormat(m.format).setBody(com.google.protobuf.ByteString.copyFrom(m.body))
                .setTime(m.time).setConversationType(m.conversationType);
    }

    /** The caller's messages after sinceId, oldest first, with their senders' names. */
    synchronized ImPull.Response pull(ImPull.Request request, UpServer.User caller) throws UpServer.Refusal {
        if (caller == null) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_ACCOUNT_NOT_LOGIN);
        }
        ImPull.Response.Builder out = ImPull.Response.newBuilder();
        for (Message m : messages) {
            if (m.toUid == caller.uid && m.msgId > request.getSinceId()) {
                out.addMsgs(msg(m));
            }
        }
        return out.build();
    }

    MatchDisconnect.Response disconnect(MatchDisconnect.Request request, UpServer.User caller) throws UpServer.Refusal {
        if (caller == null) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_ACCOUNT_NOT_LOGIN);
        }
        Set<Long> mine = matches.computeIfAbsent(caller.uid, k -> ConcurrentHashMap.newKeySet());
        mine.remove(request.getUid());
        matches.computeIfAbsent(request.getUid(), k -> ConcurrentHashMap.newKeySet()).remove(caller.uid);
        return MatchDisconnect.Response.newBuilder().setRemaining(mine.size()).build();
    }
}
