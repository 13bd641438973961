package com.ixdevex.uplive.model.event;

/**
 * The result of an Instagram sign-in, posted to the login screen.
 */
public class InsLoginResult {
    public String code;

    public InsLoginResult(String code) {
        this.code = code;
    }
}
