/*
 * Part of the backend stand-in (see UpServer): profiles, their changes, following and blocking.
 */
package server;

import com.ixdevex.uplive.proto.BlockSet;
import com.ixdevex.uplive.proto.FollowSet;
import com.ixdevex.uplive.proto.ProfileGet;
import com.ixdevex.uplive.proto.ProfileInfoOuterClass;
import com.ixdevex.uplive.proto.ProfileSet;
import com.ixdevex.uplive.proto.RelationList;
import com.ixdevex.uplive.proto.ResultResponse;

import java.nio.charset.Charset;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class ProfileCalls {
    /** The most users one may follow. */
    static final int MAX_FOLLOW = 2000;
    /** The longest nickname, in GBK bytes (the app cuts input at the same length). */
    static final int MAX_NICK_BYTES = 24;

    /**
     * The settings every account starts with (the switches of ProfileSettingsModel, by the names the
     * app reads): notifications on, the city shown, people nearby, recommendations and interaction
     * messages on.
     */
    static final String DEFAULT_SETTING = "{\"interactMsgChat\":1,\"push\":1,\"dynamicMessagePush\":1,"
            + "\"imMessagePush\":0,\"imGroupInvitation\":0,\"gameMessagePush\":1,\"positionSwitch\":1,"
            + "\"locationShowSwitch\":1,\"recommendSwitch\":1}";

    /** What a profile holds besides the account. */
    static class Profile {
        volatile String signature = "";
        volatile String setting = DEFAULT_SETTING;
        volatile long uNo;
        final Set<Long> following = ConcurrentHashMap.newKeySet();
        final Set<Long> fans = ConcurrentHashMap.newKeySet();
        final Set<Long> blocked = ConcurrentHashMap.newKeySet();
        /** Who viewed the profile, and when they last did. */
        final Map<Long, Long> visitors = new ConcurrentHashMap<>();
        /** The album's photos, oldest first. */
        final java.util.List<String> photos = new java.util.concurrent.CopyOnWriteArrayList<>();
    }

    private final UpServer server;
    final Map<Long, Profile> profiles = new ConcurrentHashMap<>();

    ProfileCalls(UpServer server) {
        this.server = server;
    }

    void register() {
        server.route("/user/profile/get", (body, caller) -> get(ProfileGet.Request.parseFrom(body), caller));
        server.route("/user/profile/set", (body, caller) -> set(ProfileSet.Request.parseFrom(body), caller));
        server.route("/user/follow/set", (body, caller) -> follow(FollowSet.Request.parseFrom(body), caller));
        server.route("/user/relation/list", (body, caller) -> list(RelationList.Request.parseFrom(body), caller));
        server.route("/user/block/set", (body, caller) -> block(BlockSet.Request.parseFrom(body), caller));
    }

    Profile profile(long uid) {
        return profiles.computeIfAbsent(uid, k -> new Profile());
    }

    UpServer.User user(long uid) {
        for (UpServer.User user : server.usersByAccount.values()) {
            if (user.uid == uid) {
                return user;
            }
        }
        for (UpServer.User user : server.usersByToken.values()) {
            if (user.uid == uid) {
                return user;
            }
        }
        return null;
    }

    static UpServer.User signedIn(UpServer.User caller) throws UpServer.Refusal {
        if (caller == null) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_ACCOUNT_NOT_LOGIN);
        }
        return caller;
    }

    /** The follow type of target as viewer sees it: 4 blocked, 3 both ways, 1 following, 2 followed by. */
    int followType(long viewer, long target) {
        Profile mine = profile(viewer);
        if (mine.blocked.contains(target)) {
            return 4;
        }
        boolean following = mine.following.contains(target);
        boolean followedBy = profile(target).following.contains(viewer);
        return following && followedBy ? 3 : following ? 1 : followedBy ? 2 : 0;
    }

    ProfileInfoOuterClass.ProfileInfo info(UpServer.User user, long viewer) {
        Profile profile = profile(user.uid);
        return ProfileInfoOuterClass.ProfileInfo.newBuilder().setUid(user.uid).setUsername(user.nickname)
                .setAvatar(user.avatar).setSignature(profile.signature).setSetting(profile.setting)
                .setUNo(profile.uNo).setFollowTotal(profile.following.size()).setFansTotal(profile.fans.size())
                .setFollowType(viewer == user.uid ? 0 : followType(viewer, user.uid)).addAllPhotos(profile.photos).setAdmin(user.admin)
                .setGrade(server.gradeVip.gradeOf(user.uid)).build();
    }

    ProfileGet.Response get(ProfileGet.Request request, UpServer.User caller) throws UpServer.Refusal {
        signedIn(caller);
        UpServer.User user = request.getUid() == 0 ? caller : user(request.getUid());
        if (user == null) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_ACCOUNT_USER_NOT_EXIST);
        }
        if (user.uid != caller.uid) {
            profile(user.uid).visitors.put(caller.uid, System.nanoTime());
        }
        return ProfileGet.Response.newBuilder().setInfo(info(user, caller.uid).toBuilder()
                .addAllPermissionInfos(server.liveRoom.permissions(caller, user.uid))).build();
    }

    ProfileSet.Response set(ProfileSet.Request request, UpServer.User caller) throws UpServer.Refusal {
        signedIn(caller);
        if (!request.getUsername().isEmpty()) {
            String name = request.getUsername().trim();
            if (name.isEmpty()) {
                throw new UpServer.Refusal(ResultResponse.Code.SC_PARAMETER_DECRY_FAIL);
            }
            if (name.getBytes(Charset.forName("GBK")).length > MAX_NICK_BYTES) {
                throw new UpServer.Refusal(ResultResponse.Code.SC_ACCOUNT_USER_NAME_OVER_LONG);
            }
            caller.nickname = name;
        }
        int inviteRes = server.accounts.setAccountFields(request, caller);
        Profile profile = profile(caller.uid);
        if (!request.getSetting().isEmpty()) {
            try {
                com.google.gson.JsonParser.parseString(request.getSetting()).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new UpServer.Refusal(ResultResponse.Code.SC_PARAMETER_DECRY_FAIL);
            }
            profile.setting = request.getSetting();
        }
        if (!request.getSignature().isEmpty()) {
            profile.signature = request.getSignature();
        }
        if (request.getUNo() != 0) {
            for (Map.Entry<Long, Profile> other : profiles.entrySet()) {
                if (other.getKey() != caller.uid && other.getValue().uNo == request.getUNo()) {
                    throw new UpServer.Refusal(ResultResponse.Code.SC_ACCOUNT_USER_EXIST);
                }
            }
            profile.uNo = request.getUNo();
        }
        return ProfileSet.Response.newBuilder().setInfo(info(caller, caller.uid)).setInviteRes(inviteRes)
                .setSetting(profile.setting).setUsername(caller.nickname).build();
    }

    FollowSet.Response follow(FollowSet.Request request, UpServer.User caller) throws UpServer.Refusal {
        signedIn(caller);
        long target = request.getTargetUid();
        if (target == caller.uid) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_FOLLOW_ADD_LIMIT);
        }
        if (user(target) == null) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_ACCOUNT_USER_NOT_EXIST);
        }
        Profile mine = profile(caller.uid);
        Profile theirs = profile(target);
        if (request.getFollow()) {
            if (theirs.blocked.contains(caller.uid)) {
                throw new UpServer.Refusal(ResultResponse.Code.SC_FOLLOW_ADD_LIMIT);
            }
            if (!mine.following.contains(target) && mine.following.size() >= MAX_FOLLOW) {
                throw new UpServer.Refusal(ResultResponse.Code.SC_FOLLOW_ALREADY_REACH_MAX_FOLLOW);
            }
            // Following lifts one's own block of the user.
            mine.blocked.remove(target);
            if (mine.following.add(target)) {
                server.chat.interact(caller, target, "followed you");
            }
            theirs.fans.add(caller.uid);
        } else {
            mine.following.remove(target);
            theirs.fans.remove(caller.uid);
        }
        return FollowSet.Response.newBuilder().setTargetUid(target).setFollowType(followType(caller.uid, target))
                .setFansTotal(theirs.fans.size()).build();
    }

    RelationList.Response list(RelationList.Request request, UpServer.User caller) throws UpServer.Refusal {
        signedIn(caller);
        long uid = request.getUid() == 0 ? caller.uid : request.getUid();
        if (user(uid) == null) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_ACCOUNT_USER_NOT_EXIST);
        }
        Profile profile = profile(uid);
        Set<Long> uids;
        switch (request.getType()) {
            case FANS:
                // A fan who hides the follow stays out of the list (but sees themself).
                uids = profile.fans.stream().filter(fan -> fan == caller.uid || !server.cloaking.isHidden(fan, uid))
                        .collect(java.util.stream.Collectors.toSet());
                break;
            case BLOCKED:
                // One's blacklist is one's own to see.
                if (uid != caller.uid) {
                    throw new UpServer.Refusal(ResultResponse.Code.SC_PERMISSIONUSE_NOT_ALLOW);
                }
                uids = profile.blocked;
                break;
            case VISITORS:
                if (uid != caller.uid) {
                    throw new UpServer.Refusal(ResultResponse.Code.SC_PERMISSIONUSE_NOT_ALLOW);
                }
                RelationList.Response.Builder visits = RelationList.Response.newBuilder();
                profile.visitors.entrySet().stream().sorted((a, b) -> Long.compare(b.getValue(), a.getValue()))
                        .forEach(each -> {
                            UpServer.User user = user(each.getKey());
                            if (user != null) {
                                visits.addUsers(info(user, caller.uid));
                            }
                        });
                return visits.build();
            default:
                uids = profile.following;
                break;
        }
        RelationList.Response.Builder answer = RelationList.Response.newBuilder();
        uids.stream().sorted().forEach(each -> {
            UpServer.User user = user(each);
            if (user != null) {
                answer.addUsers(info(user, caller.uid));
            }
        });
        return answer.build();
    }

    BlockSet.Response block(BlockSet.Request request, UpServer.User caller) throws UpServer.Refusal {
        signedIn(caller);
        long target = request.getTargetUid();
        if (target == caller.uid || user(target) == null) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_ACCOUNT_USER_NOT_EXIST);
        }
        Profile mine = profile(caller.uid);
        Profile theirs = profile(target);
        if (request.getBlock()) {
            mine.blocked.add(target);
            mine.following.remove(target);
            theirs.fans.remove(caller.uid);
            theirs.following.remove(caller.uid);
            mine.fans.remove(target);
        } else {
            mine.blocked.remove(target);
        }
        return BlockSet.Response.newBuilder().setTargetUid(target).setBlocked(mine.blocked.contains(target)).build();
    }
}
