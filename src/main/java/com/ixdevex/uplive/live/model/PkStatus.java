package com.ixdevex.uplive.live.model;

import com.ixdevex.pplive.stream.conference.SdkParams;
import com.ixdevex.uplive.live.model.json.LivePkResult;
import com.ixdevex.uplive.live.multipk.model.BaseUpUserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The state of a PK between this room's host (currentAuthorUid) and another (pkWithUid): who
 * invited, whether it was matched, the time left, the stream parameters, the results of each
 * side once it ends, and the revenge round after it.
 */
public class PkStatus {
    public String uuid;
    public int period;
    public BaseUpUserInfo pkCurrentAuthorInfo;
    public long currentAuthorUid;
    public long pkWithUid;
    public long inviteStartUid;
    public BaseUpUserInfo pkWithUserinfo;
    public String currentAuthorName;
    public boolean aMatchPK;
    public int pkModel;
    public boolean pking;
    public boolean pkRealFinish;
    public long pkLeftTime;
    public boolean hasPunish;
    public boolean nextRevenge;
    public long revengeUid;
    public float revengeStarRatio;
    public boolean uiDestroy;
    public boolean rePush;
    private boolean anotherVoiceFlag;
    private boolean punishShowFlag;
    private boolean revengeShowFlag;
    private boolean themeShowFlag;
    private boolean inRevengePreparation;
    private long revengePreparationLeftTime;
    public SdkParams sdkParams;
    private final Map<Long, LivePkResult> results = new HashMap<>();

    public PkStatus() {
    }

    public String getUuid() {
        return uuid;
    }

    public long getCurrentAuthorUid() {
        return currentAuthorUid;
    }

    public long getPkWithUid() {
        return pkWithUid;
    }

    public long getInviteStartUid() {
        return inviteStartUid;
    }

    public BaseUpUserInfo getPkWithUserinfo() {
        return pkWithUserinfo;
    }

    public boolean isAMatchPK() {
        return aMatchPK;
    }

    public int getPkModel() {
        return pkModel;
    }

    public boolean isPking() {
        return pking;
    }

    public boolean isPkRealFinish() {
        return pkRealFinish;
    }

    public long getPkLeftTime() {
        return pkLeftTime;
    }

    public boolean isHasPunish() {
        return hasPunish;
    }

    public boolean getNextRevenge() {
        return nextRevenge;
    }

    public long getRevengeUid() {
        return revengeUid;
    }

    public float getRevengeStarRatio() {
        return revengeStarRatio;
    }

    public boolean getUiDestroy() {
        return uiDestroy;
    }

    public boolean isRePush() {
        return rePush;
    }

    public SdkParams getSdkParams() {
        return sdkParams;
    }

    public boolean getAnotherVoiceFlag() {
        return anotherVoiceFlag;
    }

    public void setAnotherVoiceFlag(boolean anotherVoiceFlag) {
        this.anotherVoiceFlag = anotherVoiceFlag;
    }

    public void setPunishShowFlag(boolean punishShowFlag) {
        this.punishShowFlag = punishShowFlag;
    }

    public void setRevengeShowFlag(boolean revengeShowFlag) {
        this.revengeShowFlag = revengeShowFlag;
    }

    public void setThemeShowFlag(boolean themeShowFlag) {
        this.themeShowFlag = themeShowFlag;
    }

    public void setInRevengePreparation(boolean inRevengePreparation) {
        this.inRevengePreparation = inRevengePreparation;
    }

    public boolean isInRevengePreparation() {
        return inRevengePreparation;
    }

    public void setRevengePreparationLeftTime(long revengePreparationLeftTime) {
        this.revengePreparationLeftTime = revengePreparationLeftTime;
    }

    public long getRevengePreparationLeftTime() {
        return revengePreparationLeftTime;
    }

    /** Keeps the result of one side (by its uid). */
    public void putPkResult(long uid, LivePkResult result) {
        if (result != null) {
            results.put(uid, result);
        }
    }

    public LivePkResult getPkResult(long uid) {
        return results.get(uid);
    }

    /** The PK has ended: no longer running, really finished. */
    public void onPkFinish() {
        pking = false;
        pkRealFinish = true;
        pkLeftTime = 0;
    }

    /** Drops what the PK held once it is over. */
    public void release() {
        results.clear();
        sdkParams = null;
        pkWithUserinfo = null;
    }

    /** The name of a side: this room's host or the opponent. */
    public String getAuthorName(long uid) {
        if (uid == pkWithUid && pkWithUserinfo != null) {
            return pkWithUserinfo.getUsername();
        }
        return currentAuthorName != null ? currentAuthorName : String.valueOf(uid);
    }

    public boolean isSamePk(PkStatus other) {
        return other != null && uuid != null && uuid.equals(other.uuid);
    }

    /** The result line for the room's message list (manager: the room's manager, unused here): win, draw or lose. */
    public String getResultContent(Object manager) {
        LivePkResult mine = results.get(currentAuthorUid);
        LivePkResult theirs = results.get(pkWithUid);
        String name = getAuthorName(pkWithUid);
        if (mine == null || theirs == null) {
            return "PK " + name;
        }
        if (mine.getScore() == theirs.getScore()) {
            return "PK " + name + ": " + mine.getScore() + " - " + theirs.getScore() + " draw";
        }
        return "PK " + name + ": " + mine.getScore() + " - " + theirs.getScore()
                + (mine.getScore() > theirs.getScore() ? " win" : " lose");
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /** The PK's stage: 0 fighting, 1 punishment, 2 over. */
    public int getPeriod() {
        return period;
    }

    /** This room's host as the PK shows it. */
    public BaseUpUserInfo getPkCurrentAuthorInfo() {
        return pkCurrentAuthorInfo;
    }

    /** The id of the multi-host PK this one belongs to ("" for a one-to-one PK). */
    public String multiPkUuid = "";

    public String getMultiPkUuid() {
        return multiPkUuid;
    }
}
