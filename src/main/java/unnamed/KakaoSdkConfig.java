package unnamed;

import com.kakao.common.KakaoPhase;

/**
 * What the Kakao SDK is set up with: its phase and the app's keys.
 */
public interface KakaoSdkConfig {
    KakaoPhase getPhase();

    String getSecretKey();

    String getAppKey();
}
