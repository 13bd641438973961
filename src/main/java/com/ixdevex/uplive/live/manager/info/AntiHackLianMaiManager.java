/*
 * Decides whether isCouldLianMai allows a uid in a room, using static state that the room
 * lifecycle calls update. onRoomStart and onRoomEnd reset the invite list and the timestamp.
 * onRoomContinue records when the room resumed and keeps existing invites. onInviteUser remembers
 * invited uids for the current room.
 */
package com.ixdevex.uplive.live.manager.info;

import android.content.SharedPreferences;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import unnamed.Logger3;
import unnamed.CurrentUserManager;

public final class AntiHackLianMaiManager {
    @NotNull
    public static final AntiHackLianMaiManager INSTANCE = new AntiHackLianMaiManager();
    private static long currentRoomId;
    private static long continueTimeStamp;
    /**
     * 10 * 4000 = 40000 ms. Example: after onRoomContinue at t, a query at t+30000 passes
     * isIgnore, while one at t+45000 depends on the invite check.
     */
    private static final int ignoreTime = 10 * 4000;
    @NotNull
    private static final ArrayList<Long> invitedUserSet;
    @NotNull
    private static final String TAG = "AntiHackLianMaiManager";

    public final boolean isCouldLianMai(long roomId, long uid) {
        // Any one test suffices; the current user's own uid passes in any room.
        boolean cache = uid == CurrentUserManager.getUserId() || isIgnore(roomId) || isInvited(roomId, uid);
        Logger3.d(TAG, "isCouldLianMai.roomId=" + roomId +
                ",currentRoomId=" + currentRoomId +
                ",userId=" + uid + ",could=" + cache +
                ",invitedUserSet=" + invitedUserSet.size() +
                ",continueTimeStamp=" + continueTimeStamp);
        return cache;
    }

    public final void onInviteUser(long roomId, long uid) {
        Logger3.d(TAG, "onInviteUser.roomId=" + roomId + ", currentRoomId=" + currentRoomId + ",uid=" + uid);
        // Invites for any room other than the one set by onRoomStart or onRoomContinue are
        // dropped, so one of those calls must come first; a repeated uid is not added again.
        if (currentRoomId == roomId && !invitedUserSet.contains(uid)) {
            invitedUserSet.add(uid);
            // When the 51st distinct uid arrives, the oldest is dropped, keeping the list at 50.
            if (invitedUserSet.size() > 50) {
                invitedUserSet.remove(0);
            }
            toSpString();
        }
    }

    public final void onRoomContinue(long roomId) {
        Logger3.d(TAG, "onRoomContinue.roomId=" + roomId);
        currentRoomId = roomId;
        continueTimeStamp = System.currentTimeMillis();
        fromSpString();
    }

    public final void onRoomEnd() {
        Logger3.d(TAG, "onRoomEnd.currentRoomId=" + currentRoomId + ",invitedUserSet=" + invitedUserSet.size());
        currentRoomId = 0L;
        invitedUserSet.clear();
        continueTimeStamp = 0L;
        toSpString();
    }

    public final void onRoomStart(long roomId) {
        Logger3.d(TAG, "onRoomStart.roomId=" + roomId);
        currentRoomId = roomId;
        invitedUserSet.clear();
        continueTimeStamp = 0L;
        toSpString();
    }

    private final void fromSpString() {
    }

    private final SharedPreferences getSharePreference() {
        return CurrentUserManager.getSharedPreferences("live");
    }

    private final boolean isIgnore(long roomId) {
        boolean bool;
        // continueTimeStamp is 0 after onRoomStart and onRoomEnd, so this window exists only after
        // onRoomContinue.
        if (roomId == currentRoomId && continueTimeStamp > 0L && System.currentTimeMillis() - continueTimeStamp < ignoreTime)
            bool = true;
        else
            bool = false;
        return bool;
    }

    private final boolean isInvited(long roomId, long uid) {
        return currentRoomId == roomId && invitedUserSet.contains(uid);
    }


    public final boolean isReStartInThreeSeconds(long roomId) {
        return roomId == currentRoomId && continueTimeStamp > 0L && System.currentTimeMillis() - continueTimeStamp < 3000L;
    }

    private final void toSpString() {
    }

    private AntiHackLianMaiManager() {
    }


    static {
        invitedUserSet = new ArrayList();
    }
}
