/*
 * Holds one boolean for each adjustable beauty value (smooth, whiten, redden, sharpen, clear,
 * saturation, eyes, face, jaw, teeth, head and Constract). Nothing here sets a flag by itself:
 * each changes only when its setter is called or its public field is written, and both reach the
 * same value. Readers check a value's flag to decide between the host's own value and the default,
 * so a flag must be set whenever the host edits that value.
 */
package com.ixdevex.uplive.live.model;

/**
 * Which beauty values the host changed by hand (kept as JSON with the beauty settings): a value
 * the host never touched follows the server's default.
 */
public class BeautifyConfigActionModel {
    /**
     * Every flag starts false by Java default, so a new model reads as if the host changed
     * nothing.
     */
    public boolean userChangeBeautifyValue;

    public boolean isUserChangeBeautifyValue() {
        return userChangeBeautifyValue;
    }

    /**
     * Setting a flag back to false is allowed, and the value then reads as untouched again.
     */
    public void setUserChangeBeautifyValue(boolean changed) {
        this.userChangeBeautifyValue = changed;
    }

    public boolean userChangeClearValue;

    public boolean isUserChangeClearValue() {
        return userChangeClearValue;
    }

    public void setUserChangeClearValue(boolean changed) {
        this.userChangeClearValue = changed;
    }

    public boolean userChangeConstractValue;

    public boolean isUserChangeConstractValue() {
        return userChangeConstractValue;
    }

    public void setUserChangeConstractValue(boolean changed) {
        this.userChangeConstractValue = changed;
    }

    public boolean userChangeEnlargeEyeValue;

    public boolean isUserChangeEnlargeEyeValue() {
        return userChangeEnlargeEyeValue;
    }

    public void setUserChangeEnlargeEyeValue(boolean changed) {
        this.userChangeEnlargeEyeValue = changed;
    }

    public boolean userChangeNarrowFaceValue;

    public boolean isUserChangeNarrowFaceValue() {
        return userChangeNarrowFaceValue;
    }

    public void setUserChangeNarrowFaceValue(boolean changed) {
        this.userChangeNarrowFaceValue = changed;
    }

    public boolean userChangeReddenValue;

    public boolean isUserChangeReddenValue() {
        return userChangeReddenValue;
    }

    public void setUserChangeReddenValue(boolean changed) {
        this.userChangeReddenValue = changed;
    }

    public boolean userChangeRoundEyeValue;

    public boolean isUserChangeRoundEyeValue() {
        return userChangeRoundEyeValue;
    }

    public void setUserChangeRoundEyeValue(boolean changed) {
        this.userChangeRoundEyeValue = changed;
    }

    public boolean userChangeSaturationValue;

    public boolean isUserChangeSaturationValue() {
        return userChangeSaturationValue;
    }

    public void setUserChangeSaturationValue(boolean changed) {
        this.userChangeSaturationValue = changed;
    }

    public boolean userChangeSharpenValue;

    public boolean isUserChangeSharpenValue() {
        return userChangeSharpenValue;
    }

    public void setUserChangeSharpenValue(boolean changed) {
        this.userChangeSharpenValue = changed;
    }

    public boolean userChangeShrinkFaceValue;

    public boolean isUserChangeShrinkFaceValue() {
        return userChangeShrinkFaceValue;
    }

    public void setUserChangeShrinkFaceValue(boolean changed) {
        this.userChangeShrinkFaceValue = changed;
    }

    public boolean userChangeShrinkJawValue;

    public boolean isUserChangeShrinkJawValue() {
        return userChangeShrinkJawValue;
    }

    public void setUserChangeShrinkJawValue(boolean changed) {
        this.userChangeShrinkJawValue = changed;
    }

    public boolean userChangeSmoothValue;

    public boolean isUserChangeSmoothValue() {
        return userChangeSmoothValue;
    }

    public void setUserChangeSmoothValue(boolean changed) {
        this.userChangeSmoothValue = changed;
    }

    public boolean userChangeWhiteTeethValue;

    public boolean isUserChangeWhiteTeethValue() {
        return userChangeWhiteTeethValue;
    }

    public void setUserChangeWhiteTeethValue(boolean changed) {
        this.userChangeWhiteTeethValue = changed;
    }

    public boolean userChangeWhitenValue;

    public boolean isUserChangeWhitenValue() {
        return userChangeWhitenValue;
    }

    public void setUserChangeWhitenValue(boolean changed) {
        this.userChangeWhitenValue = changed;
    }

    /**
     * This flag's accessors are named isUserChangethinnerHeadValue and
     * setUserChangethinnerHeadValue, with a lowercase t, unlike the field; callers must use those
     * exact names.
     */
    public boolean userChangeThinnerHeadValue;

    public boolean isUserChangethinnerHeadValue() {
        return userChangeThinnerHeadValue;
    }

    public void setUserChangethinnerHeadValue(boolean changed) {
        this.userChangeThinnerHeadValue = changed;
    }
}
