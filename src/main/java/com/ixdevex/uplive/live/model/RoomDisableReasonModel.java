/*
 * Holds the details of a room or account ban as returned by a server response: the reason enum,
 * its description and message, the status, the expiry time and a set of counters, all filled
 * through setters and read back through getters. The response code comes from the
 * ResponseBaseModel parent and shows up only in toString.
 */
package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.proto.RoomAnchorDisabledGet;
import com.ixdevex.uplive.proto.account.AccountForbidden;

import unnamed.Logger3;

/**
 * Describe:封禁原因model
 */
public class RoomDisableReasonModel extends ResponseBaseModel {
    /**
     * Public, unlike the other fields, so it can be written directly as well as through
     * setReasonId; it may be null.
     */
    public AccountForbidden.ForbiddenReasonType reasonId;
    private String disabledDesc;
    private long peoples;
    private RoomAnchorDisabledGet.Status status;
    private long expireTime;
    private String reasonMsg;
    private long liveTimes;
    private long likeNum;
    private long moneyTotal;

    /**
     * Converts the reason enum to its numeric value. Null gives 0, and any exception thrown while
     * reading the number is logged and also gives 0, so callers always get an int and never an
     * exception.
     */
    public int getReasonNum() {
        try {
            return reasonId == null ? 0 : reasonId.getNumber();
        }catch (Exception e){
            Logger3.printStackTrace(e);
        }

        return 0;
    }

    public String getDisabledDesc() {
        return disabledDesc;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public long getLikeNum() {
        return likeNum;
    }

    public long getLiveTimes() {
        return liveTimes;
    }

    public long getMoneyTotal() {
        return moneyTotal;
    }

    public long getPeoples() {
        return peoples;
    }

    public AccountForbidden.ForbiddenReasonType getReasonId() {
        return reasonId;
    }

    public String getReasonMsg() {
        return reasonMsg;
    }

    public RoomAnchorDisabledGet.Status getStatus() {
        return status;
    }

    public void setDisabledDesc(String disabledDesc) {
        this.disabledDesc = disabledDesc;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setLikeNum(long likeNum) {
        this.likeNum = likeNum;
    }

    public void setLiveTimes(long liveTimes) {
        this.liveTimes = liveTimes;
    }

    public void setMoneyTotal(long moneyTotal) {
        this.moneyTotal = moneyTotal;
    }

    public void setPeoples(long peoples) {
        this.peoples = peoples;
    }

    public void setReasonId(AccountForbidden.ForbiddenReasonType reasonId) {
        this.reasonId = reasonId;
    }

    public void setReasonMsg(String reasonMsg) {
        this.reasonMsg = reasonMsg;
    }

    public void setStatus(RoomAnchorDisabledGet.Status status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Reads the inherited code field; the status is printed as null when none was set.
        return "code " + code + " peoples " + peoples + " status " + getStatus();
    }
}
