package com.ixdevex.uplive.live.utils;

/** Names of the live room's statistics events. */
public final class PPLiveMobConstant {
    public static final PPLiveMobConstant INSTANCE = new PPLiveMobConstant();

    private PPLiveMobConstant() {
    }

    public String getPayGift() { return "pay_gift"; }
    public String getPayGiftIM() { return "pay_gift_im"; }
    public String getPayLuckyGift() { return "pay_lucky_gift"; }
    public String getPayDanMu() { return "pay_danmu"; }
    public String getPayRedPacket() { return "pay_red_packet"; }
    public String getHost_gift_icon_click() { return "host_gift_icon_click"; }
    public String getHost_gift_send_all_mic() { return "host_gift_send_all_mic"; }
    public String getHost_gift_send() { return "host_gift_send"; }
    public String getPayBroadcast() { return "pay_broadcast"; }
    public String getBalloon_enter_click() { return "balloon_enter_click"; }
}
