package com.ixdevex.uplive.live.dc.holder;

import java.util.LinkedHashSet;
import java.util.Set;

import unnamed.BaseHolder2;
import unnamed.LiveManager;

/** The users linked to the host in an avatar room (their avatars stand beside the host's). */
public class LiveAvatarLinkHolder extends BaseHolder2 {
    private final Set<Long> linked = new LinkedHashSet<>();

    public LiveAvatarLinkHolder(LiveManager manager) {
        super(manager);
    }

    public void onUserLink(long uid) { linked.add(uid); }

    public void onUserUnlink(long uid) { linked.remove(uid); }

    public int linkSize() { return linked.size(); }

    public void clear() { linked.clear(); }
}
