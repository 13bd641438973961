package com.ixdevex.uplive.model.json;

/**
 * A banner of a list screen: its picture and where a tap leads.
 */
public class BannerModel {
    public String imageUrl;
    public String linkUrl;

    @Override
    public String toString() {
        return "BannerModel{imageUrl='" + imageUrl + "', linkUrl='" + linkUrl + "'}";
    }
}
