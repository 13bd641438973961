/*
 * Stand-in for the Aliyun number-authentication SDK (com.mobile.auth.gatewayauth, one-key
 * mobile login; no registry serves it): how its login page looks, kept by name.
 */
package com.mobile.auth.gatewayauth;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class AuthUIConfig {
    public final Map<String, Object> values;

    AuthUIConfig(Map<String, Object> values) {
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public static class Builder {
        private final Map<String, Object> values = new LinkedHashMap<>();

        private Builder set(String name, Object value) {
            values.put(name, value);
            return this;
        }

        public Builder setPrivacyBefore(String value) {
            return set("PrivacyBefore", value);
        }

        public Builder setAppPrivacyOne(String first, String second) {
            return set("AppPrivacyOne", java.util.Arrays.asList(first, second));
        }

        public Builder setAppPrivacyColor(int first, int second) {
            return set("AppPrivacyColor", java.util.Arrays.asList(first, second));
        }

        public Builder setAppPrivacyTwo(String first, String second) {
            return set("AppPrivacyTwo", java.util.Arrays.asList(first, second));
        }

        public Builder setAuthPageActIn(String first, String second) {
            return set("AuthPageActIn", java.util.Arrays.asList(first, second));
        }

        public Builder setAuthPageActOut(String first, String second) {
            return set("AuthPageActOut", java.util.Arrays.asList(first, second));
        }

        public Builder setVendorPrivacyPrefix(String value) {
            return set("VendorPrivacyPrefix", value);
        }

        public Builder setVendorPrivacySuffix(String value) {
            return set("VendorPrivacySuffix", value);
        }

        public Builder setLogBtnWidth(int value) {
            return set("LogBtnWidth", value);
        }

        public Builder setLogBtnMarginLeftAndRight(int value) {
            return set("LogBtnMarginLeftAndRight", value);
        }

        public Builder setLogBtnOffsetY(int value) {
            return set("LogBtnOffsetY", value);
        }

        public Builder setLogBtnText(String value) {
            return set("LogBtnText", value);
        }

        public Builder setLogBtnBackgroundPath(String value) {
            return set("LogBtnBackgroundPath", value);
        }

        public Builder setNumFieldOffsetY(int value) {
            return set("NumFieldOffsetY", value);
        }

        public Builder setPageBackgroundPath(String value) {
            return set("PageBackgroundPath", value);
        }

        public Builder setNumberSize(int value) {
            return set("NumberSize", value);
        }

        public Builder setLogBtnHeight(int value) {
            return set("LogBtnHeight", value);
        }

        public Builder setLogBtnTextSize(int value) {
            return set("LogBtnTextSize", value);
        }

        public Builder setDialogWidth(int value) {
            return set("DialogWidth", value);
        }

        public Builder setDialogHeight(int value) {
            return set("DialogHeight", value);
        }

        public Builder setDialogBottom(boolean value) {
            return set("DialogBottom", value);
        }

        public Builder setLogoHidden(boolean value) {
            return set("LogoHidden", value);
        }

        public Builder setSloganHidden(boolean value) {
            return set("SloganHidden", value);
        }

        public Builder setPrivacyState(boolean value) {
            return set("PrivacyState", value);
        }

        public Builder setCheckboxHidden(boolean value) {
            return set("CheckboxHidden", value);
        }

        public Builder setCheckedImgPath(String value) {
            return set("CheckedImgPath", value);
        }

        public Builder setUncheckedImgPath(String value) {
            return set("UncheckedImgPath", value);
        }

        public Builder setLogBtnToastHidden(boolean value) {
            return set("LogBtnToastHidden", value);
        }

        public Builder setSwitchAccHidden(boolean value) {
            return set("SwitchAccHidden", value);
        }

        public Builder setScreenOrientation(int value) {
            return set("ScreenOrientation", value);
        }

        public Builder setStatusBarHidden(boolean value) {
            return set("StatusBarHidden", value);
        }

        public Builder setWebNavColor(int value) {
            return set("WebNavColor", value);
        }

        public Builder setWebViewStatusBarColor(int value) {
            return set("WebViewStatusBarColor", value);
        }

        public Builder setNavReturnHidden(boolean value) {
            return set("NavReturnHidden", value);
        }

        /**
         * Only records each value under its setter's name, so it can be read back from values;
         * nothing here lays out or draws a page, unlike the Aliyun SDK, whose config styles the
         * authorization page it shows.
         */
        public AuthUIConfig create() {
            return new AuthUIConfig(values);
        }
    }
}
