/*
 * Carries the banners and gift activities returned for one host's gift panel. Both lists start
 * empty rather than null, so a reader can iterate them even when nothing was filled.
 */
package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;
import java.util.ArrayList;
import java.util.List;

/**
 * The banners and activities of a host's gift panel.
 */
public class GiftBannerResponse extends ResponseBaseModel {
    public long authorUid;
    public List<GiftBannerModel> banners = new ArrayList<>();
    public List<GiftActivityModel> activityModels = new ArrayList<>();

    public long getAuthorUid() {
        return authorUid;
    }

    public List<GiftBannerModel> getBanners() {
        return banners;
    }

    public List<GiftActivityModel> getActivityModels() {
        return activityModels;
    }
}
