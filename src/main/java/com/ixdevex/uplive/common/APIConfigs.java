package com.ixdevex.uplive.common;

/**
 * Where the backend is: the base URL comes from the setting {@link #KEY_DOMAIN_API}, which
 * points at this machine unless set otherwise.
 */
public final class APIConfigs {
    public static final String KEY_DOMAIN_API = "domain_api";
    public static final String DEFAULT_DOMAIN_API = "http://127.0.0.1:8080";

    private APIConfigs() {
    }

    public static String getDomainApi() {
        return AppSettings.prefs().getString(KEY_DOMAIN_API, DEFAULT_DOMAIN_API);
    }

    public static void setDomainApi(String baseUrl) {
        AppSettings.prefs().edit().putString(KEY_DOMAIN_API, baseUrl).apply();
    }

    static String api(String path) {
        return getDomainApi() + path;
    }

    public static String getLoginUrl() {
        return api("/user/login");
    }

    public static String getSignInInfoUrl() {
        return api("/activity/signin/info");
    }

    public static String getSignInUrl() {
        return api("/activity/signin/do");
    }

    public static String getUserBackAwardListUrl() {
        return api("/activity/userback/list");
    }

    public static String getUserBackReceiveUrl() {
        return api("/activity/userback/receive");
    }

    public static String getSendVerifyCodeUrl() {
        return api("/user/verify/code");
    }

    public static String getBindMobileUrl() {
        return api("/user/bind/mobile");
    }

    public static String getProfileSetUrl() {
        return api("/user/profile/set");
    }

    public static String getCancelAccountUrl() {
        return api("/user/cancel");
    }

    public static String getInfringementComplaintUrl() {
        return api("/user/complaint/infringement");
    }

    public static String getLiveLabelListUrl() {
        return api("/live/label/list");
    }

    public static String getLiveLabelSetUrl() {
        return api("/live/label/set");
    }

    public static String getRiskControlReportUrl() {
        return api("/report/risk/event");
    }
}
