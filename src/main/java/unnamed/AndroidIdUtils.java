/*
 * Reads a secure setting by name. For the Android ID the value is cached in the default
 * preferences with a save time, and it is reread from Settings.Secure when the cache is empty or
 * more than a day old. Any other name is read directly without caching.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.ixdevex.uplive.common.AppSettings;

/**
 * 获取androidid
 */

public class AndroidIdUtils {


    /**
     * 获取androidId缓存
     */
    public static String getAndroidId(ContentResolver resolver, String name) {
        String id = "";
        // name must not be null, since equals is called on it.
        if (name.equals(Settings.Secure.ANDROID_ID)) {
            id = AppSettings.getPreferences(AppSettings.defaultPrefsName).getString("androidIdSave", "");
            if (TextUtils.isEmpty(id)) {
                id = Settings.Secure.getString(resolver, name);
                saveAndroidId(id);
            } else {
                long time = AppSettings.getPreferences(AppSettings.defaultPrefsName).getLong("androidIdTime", 0);
                // 24 * 60 * 60 * 1000 = 86,400,000 ms. A value saved 25 hours ago fails this test
                // and is refreshed, and a missing time reads as 0, so it is refreshed too.
                if ((System.currentTimeMillis() - time) > 24 * 60 * 60 * 1000) {
                    id = Settings.Secure.getString(resolver, name);
                    saveAndroidId(id);
                }
            }
            Logger3.d("AndroidIdUtils", "getAndroidId " + id);
            return id;
        } else {
            return Settings.Secure.getString(resolver, name);
        }
    }


    public static void saveAndroidId(String id) {
        SharedPreferences.Editor edit = AppSettings.getPreferences(AppSettings.defaultPrefsName).edit();
        edit.putString("androidIdSave", id).apply();
        AppSettings.getPreferences(AppSettings.defaultPrefsName).edit().putLong("androidIdTime", System.currentTimeMillis()).apply();
    }
}
