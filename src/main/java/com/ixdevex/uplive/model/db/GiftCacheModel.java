/*
 * One cached server response keyed by a scene id, holding the raw response text, an extra JSON
 * string, a country code and the time of the last update. The public scene constants are the
 * values sence takes. getRequestTokenFromExt reads a token back out of the extra JSON and falls
 * back to an empty string.
 */
package com.ixdevex.uplive.model.db;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import unnamed.GsonUtils;
import unnamed.Logger3;

/**
 * 礼物信息库
 */
public class GiftCacheModel {
    public static long CACHE_SENCE_GIFT_LIVE_ROOM = 20; // 直播间送礼
    public static long CACHE_SENCE_GIFT_LIVE_ROOM_GAME = 29; // 直播间游戏送礼
    public static long CACHE_SENCE_GIFT_SMALL_VIDEO_IM = 21; //  短视频送礼

    public static long CACHE_SENCE_GIFT_LIVE_ROOM_VOICE=23; // 直播间语音连麦送礼
    public static long  CACHE_SENCE_GIFT_LIVE_ROOM_PRIVATE = 24; // 直播间私密房送礼
    public static long  CACHE_SENCE_GIFT_LIVE_ROOM_MULTI = 26; // 直播间多人连麦房
    public static long CACHE_SENCE_HOT_LIST = 100; // 热推榜信息
    public static long CACHE_ROOMINFO_BOX = 101; //房间信息blob
    public static long CACHE_PROFILE_INFO = 102; //主页信息
    public static long CACHE_SENCE_CONFIG_WISH_GIFT = 40; // 许愿星配置

    public static long CACHE_GOLD_GIFT = 1000; // 多币种礼物场景

    private Long sence; //场景ID ，用于查找数据以及更新
    private String giftResponse; // 服务器返回的礼物数据
    private String ext; // 扩展数据 此处存储token
    private String countryCode; // 国家code
    /**
     * Starts at 0, so a row made with the no-argument constructor keeps 0 until setUpdateTime is
     * called.
     */
    private long updateTime= 0; // 最后一次更新的时间戳

    public GiftCacheModel(Long sence, String giftResponse, String ext, long updateTime, String countryCode) {
        this.sence = sence;
        this.giftResponse = giftResponse;
        this.ext = ext;
        this.updateTime = updateTime;
        this.countryCode = countryCode;
    }

    public String getRequestTokenFromExt() {
        try {
            // A null or empty ext skips parsing and returns an empty string; TextUtils.isEmpty
            // already covers null as well.
            if (ext != null && !TextUtils.isEmpty(ext)) {
                // The result of GsonUtils.b is used as is; if it is null, getToken throws, and the
                // catch below logs that and returns an empty string.
                CaCheExtra extData = GsonUtils.b(ext, CaCheExtra.class);
                return extData.getToken();
            }
        } catch (Exception we) {
            Logger3.b(we);
        }
        return "";
    }

    public GiftCacheModel() {
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getExt() {
        return ext;
    }

    public String getGiftResponse() {
        return giftResponse;
    }

    public Long getSence() {
        return sence;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setGiftResponse(String giftResponse) {
        this.giftResponse = giftResponse;
    }

    public void setSence(Long sence) {
        this.sence = sence;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @NonNull
    @Override
    public String toString() {
        // Leaves out giftResponse and countryCode, so log lines stay short whatever the response
        // size.
        return super.toString() + " getSence = " + this.getSence() + " getUpdateTime = " + this.getUpdateTime()+" getExt = "+this.getExt();
    }
}
