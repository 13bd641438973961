package com.ixdevex.uplive.live.dc.holder;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseHolder2;
import unnamed.LiveManager;

/** The users the host invited into the room, as the server announces them; the latest first. */
public class LiveUserInviteHolder extends BaseHolder2 {
    /** One invited user (read from the notice's JSON). */
    public static class UserInfo {
        public long uid;
        public String nickname;
        public String avatar;
    }

    private final List<UserInfo> users = new ArrayList<>();

    public LiveUserInviteHolder(LiveManager manager) {
        super(manager);
    }

    public void addUser(UserInfo user) {
        if (user == null) return;
        for (int i = users.size() - 1; i >= 0; i--) {
            if (users.get(i).uid == user.uid) users.remove(i);
        }
        users.add(0, user);
    }

    public List<UserInfo> getUsers() {
        return new ArrayList<>(users);
    }
}
