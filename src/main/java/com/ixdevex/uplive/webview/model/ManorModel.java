package com.ixdevex.uplive.webview.model;

/**
 * Posted on the event bus by the manor (guard) web page when a user's manor changed, which the
 * people lists show.
 */
public class ManorModel {
    public long uid;

    public ManorModel(long uid) {
        this.uid = uid;
    }
}
