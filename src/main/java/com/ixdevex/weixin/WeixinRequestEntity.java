package com.ixdevex.weixin;

import unnamed.RequestEntity;

/** A Weixin Pay order: the prepay fields the backend signed, as Weixin's PayReq takes them. */
public class WeixinRequestEntity<T> implements RequestEntity<T> {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String packageName;
    public String noncestr;
    public String timestamp;
    public String sign;
    /** optional, handed back with Weixin's answer */
    public String app_data;
}
