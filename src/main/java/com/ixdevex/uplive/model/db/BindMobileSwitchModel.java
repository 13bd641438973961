package com.ixdevex.uplive.model.db;

/**
 * One country's bind-mobile switch: the actions (a JSON array of right flags) that need a bound
 * mobile number in that country. Minimal version for BindMobileSwitchModelDao; the models part
 * holds the full one.
 */
public class BindMobileSwitchModel {
    private String countryCode;
    private String actions;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getActions() {
        return actions;
    }

    public void setActions(String actions) {
        this.actions = actions;
    }
}
