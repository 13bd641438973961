package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;
import java.util.ArrayList;
import java.util.List;

/**
 * The game banners of the room: their pictures and where a tap leads.
 */
public class GameBannerResponse extends ResponseBaseModel {
    public List<String> bannerUrls = new ArrayList<>();
    public List<String> jumpUrls = new ArrayList<>();

    public List<String> getBannerUrls() {
        return bannerUrls;
    }

    public List<String> getJumpUrls() {
        return jumpUrls;
    }
}
