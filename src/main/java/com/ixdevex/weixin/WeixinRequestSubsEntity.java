package com.ixdevex.weixin;

/** A Weixin subscription (contract) order: Weixin opens the backend's contract page at url. */
public class WeixinRequestSubsEntity extends WeixinRequestEntity<Object> {
    public String url;
}
