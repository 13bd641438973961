package com.ixdevex.uplive.live.model;

import android.text.TextUtils;

import java.io.File;

/**
 * A decoration gift (a sticker the host wears): its picture, the zip of the decoration and what
 * the host earns (hostBill). The zip is downloaded into the download cache's decoration folder.
 */
public class DecorGiftModel extends GiftModel {
    public String bigPicUrl;
    public String decorZip;
    public String decorZipMd5;
    public int hostBill;
    private boolean zipInCache;

    public String getBigPicUrl() {
        return bigPicUrl;
    }

    public String getDecorZip() {
        return decorZip;
    }

    public int getHostBill() {
        return hostBill;
    }

    public boolean isZipInCache() {
        return zipInCache;
    }

    /** Looks for the decoration's zip in the gift cache. */
    public void checkDecorZipInCache() {
        if (TextUtils.isEmpty(decorZip)) {
            zipInCache = false;
            return;
        }
        File f = com.ixdevex.uplive.utils.download.CacheManager.INSTANCE.getDownloadedFileFromUrl(decorZip,
                com.ixdevex.uplive.common.StorageUtils.Configs.PENGPENG_DECOR_DIR_INTERNAL);
        zipInCache = f != null && f.isFile() && f.length() > 0;
    }
}
