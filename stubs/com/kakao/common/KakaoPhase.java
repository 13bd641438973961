/*
 * Stand-in for the Kakao SDK (com.kakao, served only by Kakao's own repository): the phase of
 * Kakao's servers an app talks to.
 */
package com.kakao.common;

public enum KakaoPhase {
    LOCAL, ALPHA, SANDBOX, BETA, PRODUCTION;

    public static KakaoPhase ofName(String name) {
        for (KakaoPhase phase : values()) {
            if (phase.name().equalsIgnoreCase(name)) {
                return phase;
            }
        }
        return PRODUCTION;
    }
}
