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

    /** The IM long link's address ("host:port"), from the setting {@link #KEY_IM_LINK}. */
    public static final String KEY_IM_LINK = "im_link";
    public static final String DEFAULT_IM_LINK = "127.0.0.1:8081";

    public static String getImLink() {
        return AppSettings.prefs().getString(KEY_IM_LINK, DEFAULT_IM_LINK);
    }

    public static void setImLink(String address) {
        AppSettings.prefs().edit().putString(KEY_IM_LINK, address).apply();
    }

    static String api(String path) {
        return getDomainApi() + path;
    }

    public static String getLoginUrl() {
        return api("/user/login");
    }

    public static String getProfileGetUrl() {
        return api("/user/profile/get");
    }

    public static String getProfileSetUrl() {
        return api("/user/profile/set");
    }

    public static String getFollowSetUrl() {
        return api("/user/follow/set");
    }

    public static String getRelationListUrl() {
        return api("/user/relation/list");
    }

    public static String getBlockSetUrl() {
        return api("/user/block/set");
    }

    public static String getUserLabelPermissionUseUrl() {
        return api("/user/label/permission/use");
    }

    public static String getUserLabelListUrl() {
        return api("/user/label/list");
    }

    public static String getNewsListUrl() {
        return api("/news/list");
    }

    public static String getNewsStoryReportUrl() {
        return api("/news/story/report");
    }

    public static String getShareUrlUrl() {
        return api("/dynamic/topic/share_url");
    }

    public static String getSendCodeUrl() {
        return api("/user/code/send");
    }

    public static String getCheckCodeUrl() {
        return api("/user/code/check");
    }

    public static String getRegisterUrl() {
        return api("/user/register");
    }

    public static String getEmailValidateUrl() {
        return api("/user/email/validate");
    }

    public static String getResetPasswordUrl() {
        return api("/user/password/reset");
    }

    /** A document page of the site, such as "privacy" or "terms". */
    public static String getDocUrl(String name) {
        return api("/doc/" + name + ".html");
    }

    public static String getTermsOfServiceUrl() {
        return getDocUrl("terms");
    }

    public static String getRechargeConfigUrl() {
        return api("/mall/recharge/config");
    }

    public static String getPayValidateUrl() {
        return api("/mall/recharge/validate");
    }

    public static String getGroupMembersUrl() {
        return api("/group/members");
    }

    public static String getGroupRemoveMemberUrl() {
        return api("/group/remove_member");
    }

    public static String getGroupUpdateUrl() {
        return api("/group/update");
    }

    public static String getVipListUrl() {
        return api("/vip/list");
    }

    public static String getLiveNearbyListUrl() {
        return api("/live/nearby/list");
    }

    public static String getFeedRookieListUrl() {
        return api("/feed/rookie/list");
    }

    public static String getFeedPlainListUrl() {
        return api("/feed/plain/list");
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


    public static String getBindMobileUrl() {
        return api("/user/bind/mobile");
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

    public static String getImSendUrl() {
        return api("/im/send");
    }

    public static String getImPullUrl() {
        return api("/im/pull");
    }

    public static String getMatchDisconnectUrl() {
        return api("/match/disconnect");
    }

    public static String getRankListUrl() {
        return api("/rank/list");
    }

    public static String getWalletBalanceUrl() {
        return api("/wallet/balance");
    }

    public static String getMemberInfoUrl() {
        return api("/member/info");
    }

    /** Which backend the app runs against; share links say env=pro only for PRODUCT. */
    public enum Environment {
        PRODUCT,
        STAGE,
        TEST,
        /** The stage backend reached through the gateway. */
        STAGE_GW
    }

    public static Environment environment = Environment.PRODUCT;

    public static final String KEY_DOMAIN_H5 = "domain_h5";

    /** The base URL of the web pages (share pages and the like): its own setting, else the backend's. */
    public static String getDomainH5() {
        return AppSettings.prefs().getString(KEY_DOMAIN_H5, getDomainApi());
    }

    public static com.ixdevex.uplive.utils.callback.UtilsUserConfigsCallback getUtilsUserConfigsCallback() {
        return unnamed.SessionInfoHolder.getInstance().getUserConfigs();
    }

    /** The agreement a host of the foreign builds accepts before the first live show. */
    public static String getAnchorForeigngirlUrl() {
        return api("/h5/agreement/anchor");
    }

    /** The PK host rank. */
    public static String getRankPkUrl() {
        return api("/ranking/pk/host");
    }

    public static String getWalletExchangeListUrl() {
        return api("/wallet/exchange/list");
    }

    public static String getWalletExchangeUrl() {
        return api("/wallet/exchange");
    }

    public static String getWalletWithdrawUrl() {
        return api("/wallet/withdraw");
    }

    public static String getWalletWithdrawRecordsUrl() {
        return api("/wallet/withdraw/records");
    }

    public static String getUserGradeUrl() {
        return api("/user/grade");
    }

    public static String getVipSettingsUrl() {
        return api("/vip/settings");
    }

    /** The web page of the lucky gifts (type: the page's kind, 70 the lucky-gift rules). */
    public static String getH5LuckyGiftUrl(int type) {
        return getDomainH5() + "/h5/gift/lucky?type=" + type;
    }

    /** The web page where gifto (the web wallet's coins) is bought. */
    public static String getGiftoRechargeUrl() {
        return getDomainH5() + "/h5/gifto/recharge";
    }

    /** The user's follows with whether each is hidden, a page at a time. */
    public static String getFollowCloakingListUrl() {
        return api("/user/follow/cloaking/list");
    }

    /** Hides or shows again one follow. */
    public static String getFollowCloakingSetUrl() {
        return api("/user/follow/cloaking/set");
    }

    /** The hosts in whose contribution rank the user shows hidden. */
    public static String getRankCloakingListUrl() {
        return api("/rank/cloaking/list");
    }

    /** Hides or shows again the user in one host's contribution rank. */
    public static String getRankCloakingSetUrl() {
        return api("/rank/cloaking/set");
    }

    /** Finds users by nickname, uid or user number (the hosts to hide in). */
    public static String getRankCloakingSearchUrl() {
        return api("/rank/cloaking/search");
    }

    /** The pack's web pages: the gifts in the pack, the expired ones, the props, the cars. */
    public static String getPackGiftUrl() {
        return getDomainH5() + "/h5/pack/gift";
    }

    public static String getPackExpireUrl() {
        return getDomainH5() + "/h5/pack/expire";
    }

    public static String getMyPropListUrl() {
        return getDomainH5() + "/h5/pack/props";
    }

    public static String getMyCarUrl() {
        return getDomainH5() + "/h5/pack/car";
    }

    /** The balloon game's rank in a host's room. */
    public static String getBalloonRankUrl() {
        return api("/balloon/rank");
    }

    /** This week's starlight challenge of a host. */
    public static String getStarlightListUrl() {
        return api("/activity/starlight/list");
    }

    /** Last week's starlight challenge of a host. */
    public static String getStarlightHistoryListUrl() {
        return api("/activity/starlight/history");
    }

    /** Who gave a host this week's star value. */
    public static String getStarContributionListUrl() {
        return api("/activity/starlight/contribution");
    }

    /** The web page of the starlight challenge's rules. */
    public static String getH5StarChallengeUrl() {
        return getDomainH5() + "/h5/activity/starlight/rules";
    }

    /** The medals of one type with the user's progress (the medal wall). */
    public static String getMedalApiWallUrl() {
        return api("/medal/wall");
    }

    /** The tasks of one medal with the user's progress. */
    public static String getMedalApiTypeTaskListUrl() {
        return api("/medal/task/list");
    }

    /** The web page of the medal rules. */
    public static String getMedalOfServiceUrl() {
        return getDomainH5() + "/h5/medal/rule";
    }

    /** The reward for linking a mobile number: its diamonds and whether it was received. */
    public static String getBindRewardInfoUrl() {
        return api("/user/bind/reward/info");
    }

    /** Links the mobile number with its code and receives the reward. */
    public static String getBindRewardReceiveUrl() {
        return api("/user/bind/reward/receive");
    }

    /** The VIP detail page, opened over the room from the bottom. */
    public static String getVipDetailUrlStackbottom() {
        return getDomainH5() + "/h5/vip/detail?stack=bottom";
    }

    /** The car mall's page. */
    public static String getCarMallUrl() {
        return getDomainH5() + "/h5/mall/car";
    }

    /** The lucky gifts' guide: their rules page (type 70). */
    public static String getLuckyGiftGuideUrl() {
        return getH5LuckyGiftUrl(70);
    }

    /** The first recharge's offer page. */
    public static String getFirstRechargeUrl() {
        return getDomainH5() + "/h5/recharge/first";
    }

    /** Publishing a feed post. */
    public static String getDynamicAddUrl() {
        return api("/dynamic/add");
    }

    /** Telling that a feed post was shared. */
    public static String getDynamicShareUrl() {
        return api("/dynamic/share");
    }

    /** Finds users by nickname, uid or user number, a page at a time (the user search). */
    public static String getUserSearchUrl() {
        return api("/user/search");
    }

    /** A random pick of users the search page recommends. */
    public static String getSearchRecommendUrl() {
        return api("/user/search/recommend");
    }

    /** The web page telling what the lucky rank counts. */
    public static String getLuckyDescUrl() {
        return getDomainH5() + "/h5/rank/lucky";
    }

    /** The props in the user's pack. */
    public static String getPropListUrl() {
        return api("/user/prop/list");
    }

    /** Puts a prop of the pack in use or out of use. */
    public static String getPropUseUrl() {
        return api("/user/prop/use");
    }

    /** The mount mall's mounts by group. */
    public static String getMountMallIndexUrl() {
        return api("/mall/mount/index");
    }

    /** Buys a mount of the mall. */
    public static String getMountBuyUrl() {
        return api("/mall/mount/buy");
    }

    /** The hosts whose rooms the user watched (or clears them). */
    public static String getWatchHistoryUrl() {
        return api("/user/watch/history");
    }

    /** A page of feed posts (a user's, the followed users', the video lists, or one post). */
    public static String getDynamicListUrl() {
        return api("/dynamic/list");
    }

    /** Likes or unlikes a feed post. */
    public static String getDynamicLikeUrl() {
        return api("/dynamic/like");
    }

    /** Adds a photo to or deletes one from the caller's album. */
    public static String getProfilePhotoSetUrl() {
        return api("/user/photo/set");
    }

    /** Opens an order for a recharge option. */
    public static String getRechargeOrderUrl() {
        return api("/mall/recharge/order");
    }

    /** The families ranked, with the caller's own. */
    public static String getFamilyRankUrl() {
        return api("/family/rank");
    }

    /** The rules page of the activity bean reward. */
    public static String getH5BeanRewardUrl() {
        return getDomainH5() + "/h5/activity/bean/rules";
    }

    /** The activity bean reward's levels and the caller's beans. */
    public static String getActivityBeanConfigUrl() {
        return api("/activity/bean/config");
    }

    /** Receives a level's bean reward. */
    public static String getActivityBeanReceiveUrl() {
        return api("/activity/bean/receive");
    }

    /** Buys a level's bean privilege. */
    public static String getActivityBeanBuyUrl() {
        return api("/activity/bean/buy");
    }

    /** The crowd-founding game's page. */
    public static String getCrowdFoundingUrl() {
        return getDomainH5() + "/h5/game/crowd_founding";
    }

    /** The page of the user's own room (its settings and records). */
    public static String getH5MyRoomUrl(long roomId) {
        return getDomainH5() + "/h5/room/mine?roomId=" + roomId;
    }

    /** The task center's page. */
    public static String getH5TaskCenterUrl() {
        return getDomainH5() + "/h5/task/center";
    }

    /** Enters a live room (RoomNormalInto): the room's host, info, chat channel and neighbours. */
    public static String getRoomNormalIntoUrl() {
        return api("/room/normal/into");
    }

    /** Sends a bought gift in a room (MallGiftSend). */
    public static String getMallGiftSendUrl() {
        return api("/mall/gift/send");
    }

    /** Makes the user a host's guard (MallGuardBuy). */
    public static String getMallGuardBuyUrl() {
        return api("/mall/guard/buy");
    }

    /** A host's guards as the room shows them (MallGiftGuardWithGradeList). */
    public static String getMallGiftGuardWithGradeListUrl() {
        return api("/mall/gift/guard/with_grade/list");
    }

    public static String getDynamicDeleteUrl() {
        return api("/dynamic/delete");
    }

    public static String getDynamicReportUrl() {
        return api("/dynamic/report");
    }

    /** A topic with its counts (DynamicTopicInfo). */
    public static String getTopicInfoUrl() {
        return api("/dynamic/topic/info");
    }

    /** The host goes live (RoomLiveStart): a room on air. */
    public static String getRoomLiveStartUrl() {
        return api("/room/live/start");
    }

    /** The host ends the live (RoomLiveEnd): the room goes off air. */
    public static String getRoomLiveEndUrl() {
        return api("/room/live/end");
    }

    /** A room shared to a channel (LiveShareChannel): its link. */
    public static String getRoomShareChannelUrl() {
        return api("/room/share/channel");
    }

    /** The gifts in the user's backpack (PackGiftList), as the room's gift panel shows them. */
    public static String getPackGiftListUrl() {
        return api("/user/pack/gift/list");
    }

    /** The guests on a multi-guest room's seats (RoomNormalMultiliveUsers). */
    public static String getRoomMultiliveUsersUrl() {
        return api("/room/normal/multilive/users");
    }

    /** A multi-guest room's call (MultiLiveApi), by its path under the API's address. */
    public static String getMultiLiveUrl(String path) {
        return api(path);
    }

    /** A host's PK state (PkInfoGet). */
    public static String getPkInfoGetUrl() {
        return api("/pk/info/get");
    }

    /** The gifts of a room's gift panel (MallGiftList). */
    public static String getMallGiftListUrl() {
        return api("/mall/gift/list");
    }

    /** The emojis a user can send (MallEmojiInfo). */
    public static String getMallEmojiInfoUrl() {
        return api("/mall/emoji/info");
    }

    /** Turns a room's translation on or off for the user (MallTranslateAction). */
    public static String getMallTranslateActionUrl() {
        return api("/mall/translate/action");
    }
}
