package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.model.db.ProfileModel;

/**
 * A user's profile as the room asked for it, with the request.
 */
public class ProfileResponse extends ResponseBaseModel {
    public ProfileModel profileModel;
    public ProfileRequest profileRequest;
    public boolean inviteEnabled;

    public ProfileResponse(ProfileModel profileModel, ProfileRequest profileRequest) {
        this.profileModel = profileModel;
        this.profileRequest = profileRequest;
    }

    public ProfileModel getProfileModel() {
        return profileModel;
    }

    public ProfileRequest getProfileRequest() {
        return profileRequest;
    }

    /** The answer is usable: success and a profile. */
    public boolean isValid() {
        return isSuccess() && profileModel != null;
    }

    /** The user may be invited to a seat: the profile is valid and the server allows it. */
    public boolean canShowInvite() {
        return isValid() && inviteEnabled;
    }
}
