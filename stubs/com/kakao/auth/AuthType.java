/*
 * Stand-in for the Kakao SDK (com.kakao, served only by Kakao's own repository): the ways a
 * Kakao sign-in may go.
 */
package com.kakao.auth;

public enum AuthType {
    KAKAO_TALK, KAKAO_ACCOUNT, KAKAO_LOGIN_ALL
}
