/*
 * Stand-in for Twitter Kit's Tweet model; Twitter Kit is served by no registry this build reaches.
 */
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

public class Tweet {
    @SerializedName("id")
    public final long id;
    @SerializedName("text")
    public final String text;

    public Tweet(long id, String text) {
        this.id = id;
        this.text = text;
    }
}
