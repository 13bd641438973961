package com.ixdevex.uplive.chat.model;

/** The answer of UserInfoApi's user-info calls. */
public class UserInfoResponse {
}
