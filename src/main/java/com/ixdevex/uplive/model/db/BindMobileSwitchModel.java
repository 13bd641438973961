package com.ixdevex.uplive.model.db;

/**
 * Which actions require a bound phone number (comma-separated), in which country.
 */
public class BindMobileSwitchModel {
    private String actions;
    private String countryCode;

    public BindMobileSwitchModel() {
    }

    public String getActions() {
        return actions;
    }

    public void setActions(String actions) {
        this.actions = actions;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /** Whether the action needs a bound phone. */
    public boolean requires(String action) {
        if (actions == null || actions.isEmpty() || action == null) {
            return false;
        }
        for (String a : actions.split(",")) {
            if (a.trim().equals(action)) {
                return true;
            }
        }
        return false;
    }
}
