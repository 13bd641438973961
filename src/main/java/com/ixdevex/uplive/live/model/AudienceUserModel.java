/*
 * Builds an audience entry from a chat-room UserInfo. The two-argument constructor derives the
 * member level through ProfileStatsHelper and the family brand by parsing the user's family-info
 * JSON. The no-argument constructor does neither and leaves these fields to the setters.
 */
package com.ixdevex.uplive.live.model;

import android.text.TextUtils;

import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.uplive.common.AppConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import unnamed.ProfileStatsHelper;
import unnamed.Logger3;


public class AudienceUserModel extends AudienceModel {
    private Constant.UserInfo userInfo;
    private int memberLevel;
    private int familyLevel;
    private String familyBrand;
    private String feature;

    public AudienceUserModel() {
    }

    /**
     * userInfo must be non-null here, because getPremiumInfo is called on it before
     * parseFamilyInfo's null check.
     */
    public AudienceUserModel(int type, Constant.UserInfo userInfo) {
        super(type);
        this.userInfo = userInfo;
        setMemberLevel(ProfileStatsHelper.parseMemberLevel(userInfo.getPremiumInfo()));
        parseFamilyInfo();
    }

    /**
     * Keeps "brand" only when the JSON "feature" equals AppConfig.familyFeature, with an empty
     * local value treated as "0". Example: {"brand":"B","feature":"0"} with an empty local feature
     * keeps B. With no "feature" key, feature stays null and the brand is cleared.
     */
    private void parseFamilyInfo() {
        if (this.getUserInfo() != null && !TextUtils.isEmpty(this.getUserInfo().getFamilyInfo())) {
            try {
                JsonObject json = new JsonParser().parse(this.getUserInfo().getFamilyInfo()).getAsJsonObject();
                // Without a "brand" key, familyBrand is not assigned.
                if (json != null && json.has("brand")) {
                    this.familyBrand = json.get("brand").getAsString();
                    if (json.has("feature")) {
                        feature = json.get("feature").getAsString();
                    }

                    String localFeature = AppConfig.familyFeature;
                    if (TextUtils.isEmpty(localFeature)) {
                        localFeature = "0";
                    }

                    if (!TextUtils.equals(localFeature, feature)) {
                        this.familyBrand = "";
                    }
                }
            } catch (Exception e) {
                Logger3.log("LiveAudience familyBrand");
                // Family info that is not a JSON object is used unchanged as the brand text.
                familyBrand = this.getUserInfo().getFamilyInfo();
            }
        } else {
            this.familyBrand = "";
        }
    }

    public Constant.UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(Constant.UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public int getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(int pkLevel) {
        this.memberLevel = pkLevel;
    }

    public int getFamilyLevel() {
        return familyLevel;
    }

    public void setFamilyLevel(int familyLevel) {
        this.familyLevel = familyLevel;
    }

    public String getFamilyBrand() {
        return familyBrand;
    }

    public void setFamilyBrand(String familyBrand) {
        this.familyBrand = familyBrand;
    }
}
