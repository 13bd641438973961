package com.ixdevex.uplive.live.model;

import android.text.TextUtils;

import java.io.File;

/**
 * A gift that plays an animation: a webp, PAG or MP4 file and an optional sound. The files are
 * downloaded into {@link #cacheDir}, named by their MD5 (or the hash of their address); the
 * animation can show once its file is there.
 */
public class WebpGiftModel extends GiftModel {
    /** Where downloaded gift files are kept. */
    public static File cacheDir = new File(System.getProperty("java.io.tmpdir"), "gift");

    public String webpUrl;
    public String animUrl;
    public String animMD5;
    public String soundUrl;
    public String soundMD5;
    public String pagUrl;
    public String mp4Url;
    public int playTimes = 1;
    private boolean webpGiftInCache;
    private boolean couldAnimShow;

    public static File cacheFile(String url, String md5) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String name = !TextUtils.isEmpty(md5) ? md5 : Integer.toHexString(url.hashCode());
        return new File(cacheDir, name);
    }

    private static boolean cached(String url, String md5) {
        File f = cacheFile(url, md5);
        return f != null && f.isFile() && f.length() > 0;
    }

    public String getWebpUrl() {
        return webpUrl;
    }

    public String getAnimUrl() {
        return animUrl;
    }

    public String getAnimMD5() {
        return animMD5;
    }

    public String getSoundUrl() {
        return soundUrl;
    }

    public String getSoundMD5() {
        return soundMD5;
    }

    public String getPagUrl() {
        return pagUrl;
    }

    public String getMp4Url() {
        return mp4Url;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    public boolean hasPAGRes() {
        return !TextUtils.isEmpty(pagUrl);
    }

    public boolean hasMp4Res() {
        return !TextUtils.isEmpty(mp4Url);
    }

    public boolean isWebpGiftInCache() {
        return webpGiftInCache;
    }

    /** True once a check found the animation's file (and its sound, if any) in the cache. */
    public boolean getCouldAnimShow() {
        return couldAnimShow;
    }

    /** Checks the cache for the animation file the gift plays and its sound. */
    public void checkGiftResInCache() {
        boolean anim;
        if (hasPAGRes()) {
            anim = cached(pagUrl, null);
        } else if (hasMp4Res()) {
            anim = cached(mp4Url, null);
        } else {
            anim = cached(animUrl != null ? animUrl : webpUrl, animMD5);
        }
        boolean sound = TextUtils.isEmpty(soundUrl) || cached(soundUrl, soundMD5);
        webpGiftInCache = anim;
        couldAnimShow = anim && sound;
    }

    /** Checks the webp file alone, whatever the other formats. */
    public void checkWebpGiftInCacheForce() {
        webpGiftInCache = cached(animUrl != null ? animUrl : webpUrl, animMD5);
        couldAnimShow = webpGiftInCache;
    }
}
