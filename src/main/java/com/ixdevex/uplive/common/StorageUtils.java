package com.ixdevex.uplive.common;

import android.os.Build;

/**
 * Where the app keeps downloaded resources (gifts, decorations, boxes): folders under the app's
 * own files folder, and whether the device has scoped storage (Android Q and later).
 */
public final class StorageUtils {
    public static final StorageUtils INSTANCE = new StorageUtils();

    private static final String ROOT = "pengpeng";

    /** The resource folders, relative to the app's files folder. */
    public static final class Configs {
        public static final String PENGPENG_RESOURCE = ROOT + "/resource";
        public static final String PENGPENG_GIFT_DIR_INTERNAL = ROOT + "/gift";
        public static final String PENGPENG_DECOR_DIR_INTERNAL = ROOT + "/decor";
        public static final String PENGPENG_BOX_DIR = ROOT + "/box";
        public static final String PENGPENG_PK_DIR = ROOT + "/pk";
        public static final String PENGPENG_VEHICLE_DIR = ROOT + "/vehicle";

        private Configs() {
        }
    }

    private StorageUtils() {
    }

    public boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public String getPENGPENG_RESOURCE() {
        return Configs.PENGPENG_RESOURCE;
    }

    /** Moves a path under the old shared-storage root to the same place under the app's root. */
    public String convertOldPath2NewPath(String path) {
        if (path == null) return null;
        int at = path.indexOf(ROOT + "/");
        return at > 0 ? path.substring(at) : path;
    }
}
