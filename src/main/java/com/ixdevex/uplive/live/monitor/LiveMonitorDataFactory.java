package com.ixdevex.uplive.live.monitor;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects the live room's monitoring data while the user is in a room: room and role type,
 * PK state and live type, mic successes and failures, SDK changes, app foreground state. The
 * report manager reads a snapshot of it when it reports.
 */
public class LiveMonitorDataFactory {
    private int roomType;
    private int roleType;
    private int pkLiveType;
    private int appActiveState;
    private int avatarType;
    private boolean pking;
    private long pkStartTime;
    private long pkDuration;
    private int mikeSuccess;
    private int mikeFailed;
    private int mikeOff;
    private int sdkChanges;
    private long intoRoomTime;
    private long quitRoomTime;

    public void updateRoomType(int roomType) { this.roomType = roomType; }

    public void onRoleTypeChanged(int roleType) { this.roleType = roleType; }

    public void updatePkLiveType(int liveType) { this.pkLiveType = liveType; }

    public void onAppActiveStateChanged(int state) { this.appActiveState = state; }

    public void addIntoRoomPointDataForWatch(int avatarType) {
        this.avatarType = avatarType;
        this.intoRoomTime = System.currentTimeMillis();
    }

    public void onPKStart() {
        pking = true;
        pkStartTime = System.currentTimeMillis();
    }

    public void onPKEnd() {
        if (pking) pkDuration += System.currentTimeMillis() - pkStartTime;
        pking = false;
    }

    public void onMikeSuccess() { mikeSuccess++; }

    public void onMikeFailed() { mikeFailed++; }

    public void onMikeOff() { mikeOff++; }

    public void onAllUserLeaveMic() { mikeOff++; }

    public void onSdkChanged() { sdkChanges++; }

    public void onQuitRoom() {
        onPKEnd();
        quitRoomTime = System.currentTimeMillis();
    }

    /** The data collected so far, by name. */
    public Map<String, Object> snapshot() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("roomType", roomType);
        m.put("roleType", roleType);
        m.put("pkLiveType", pkLiveType);
        m.put("appActiveState", appActiveState);
        m.put("avatarType", avatarType);
        m.put("pking", pking);
        m.put("pkDuration", pkDuration);
        m.put("mikeSuccess", mikeSuccess);
        m.put("mikeFailed", mikeFailed);
        m.put("mikeOff", mikeOff);
        m.put("sdkChanges", sdkChanges);
        m.put("stayTime", intoRoomTime == 0 ? 0 : (quitRoomTime > intoRoomTime ? quitRoomTime : System.currentTimeMillis()) - intoRoomTime);
        return m;
    }
}
