package com.ixdevex.uplive.live.model;

import com.ixdevex.garuda.chatroom.proto.Constant;

/**
 * A continuous send (lianfa) as the send banner shows it: the sender, the gift, how many were sent
 * (the count the banner starts at and the one it ends at) and the gift message it came with.
 */
public class LiveGiftLianFaModel {
    private final long sendUid;
    private final GiftLianFaModel giftLianFaModel;
    private int count;
    private int lianfaNum;
    private int endLianNum;
    private GiftMsgModel giftMsgModel;
    private Constant.UserInfo userInfo;

    public LiveGiftLianFaModel(long sendUid, GiftLianFaModel giftLianFaModel, int count) {
        this.sendUid = sendUid;
        this.giftLianFaModel = giftLianFaModel;
        this.count = count;
    }

    public long getSendUid() {
        return sendUid;
    }

    public GiftLianFaModel getGiftLianFaModel() {
        return giftLianFaModel;
    }

    public int getCount() {
        return count;
    }

    public int getLianfaNum() {
        return lianfaNum;
    }

    public void setLianfaNum(int lianfaNum) {
        this.lianfaNum = lianfaNum;
    }

    public int getEndLianNum() {
        return endLianNum;
    }

    public void setEndLianNum(int endLianNum) {
        this.endLianNum = endLianNum;
    }

    public GiftMsgModel getGiftMsgModel() {
        return giftMsgModel;
    }

    public void setGiftMsgModel(GiftMsgModel giftMsgModel) {
        this.giftMsgModel = giftMsgModel;
    }

    public Constant.UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(Constant.UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
