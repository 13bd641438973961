/*
 * Stand-in for Huawei HMS Core's account kit (no registry that this build uses serves it): the
 * signed-in Huawei ID's details.
 */
package com.huawei.hms.support.feature.result;

import com.google.gson.Gson;

public abstract class AbstractAuthAccount {
    protected String displayName;
    protected String accessToken;
    protected String unionId;
    protected String avatarUriString;
    protected String openId;
    protected int gender = -1;

    public String getDisplayName() {
        return displayName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getAvatarUriString() {
        return avatarUriString;
    }

    public String getOpenId() {
        return openId;
    }

    public int getGender() {
        return gender;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
