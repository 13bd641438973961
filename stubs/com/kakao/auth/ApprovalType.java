/*
 * Stand-in for the Kakao SDK (com.kakao, served only by Kakao's own repository): whose approval
 * a Kakao app works under.
 */
package com.kakao.auth;

public enum ApprovalType {
    INDIVIDUAL, PROJECT
}
