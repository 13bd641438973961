/*
 * Reads the Kakao SDK phase and app key from manifest meta-data once, at construction. The phase
 * falls back to PRODUCTION when its entry is absent, and no secret key is supplied.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.kakao.common.KakaoPhase;

public class KakaoConfig implements KakaoSdkConfig {
    public final KakaoPhase phase;
    public final String appKey;

    public KakaoConfig(Context context) {
        String phase = ManifestUtils.getMetaData(context, "com.kakao.sdk.Phase");
        if (phase != null) {
            this.phase = KakaoPhase.ofName(phase);
        } else {
            this.phase = KakaoPhase.PRODUCTION;
        }

        // Stored as returned, with no fallback, so it may be null.
        appKey = ManifestUtils.getMetaData(context, "com.kakao.sdk.AppKey");
    }

    @NonNull
    @Override
    public KakaoPhase getPhase() {
        return phase;
    }

    @Override
    public String getSecretKey() {
        return null;
    }

    @Override
    public String getAppKey() {
        return appKey;
    }
}
