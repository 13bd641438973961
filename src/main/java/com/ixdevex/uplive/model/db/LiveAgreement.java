package com.ixdevex.uplive.model.db;

/**
 * The agreement a host of a country accepts before going live: the country code and the address
 * of the agreement's page (table LIVE_AGREEMENT, key country).
 */
public class LiveAgreement {
    private String country;
    private String url;

    public LiveAgreement() {
    }

    public LiveAgreement(String country, String url) {
        this.country = country;
        this.url = url;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
