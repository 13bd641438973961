/*
 * Stand-in for Twitter Kit's com.twitter.sdk.android.core.models.User (Twitter Kit is served by no
 * registry this build reaches): a Twitter user as a timeline's JSON gives it.
 */
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

public class User {
    @SerializedName("id")
    public final long id;
    @SerializedName("screen_name")
    public final String screenName;

    public User(long id, String screenName) {
        this.id = id;
        this.screenName = screenName;
    }
}
