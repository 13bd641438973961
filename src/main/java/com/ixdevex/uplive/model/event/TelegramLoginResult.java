package com.ixdevex.uplive.model.event;

/**
 * The result of a Telegram sign-in, posted to the login screen.
 */
public class TelegramLoginResult {
    public String authData;

    public TelegramLoginResult(String authData) {
        this.authData = authData;
    }
}
