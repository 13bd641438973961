/* Stand-in for Alipay mPaaS's multimedia audio SDK (served by no registry): whether a wired or Bluetooth headset is on (false until init gives a context). */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.headset;

import android.content.Context;
import android.media.AudioManager;

public final class HeadsetUtils {
    private static Context context;

    private HeadsetUtils() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static boolean hasHeadset() {
        if (context == null) {
            return false;
        }
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audio != null && (audio.isWiredHeadsetOn() || audio.isBluetoothA2dpOn());
    }
}
