package com.ixdevex.uplive.live.model;

import java.io.Serializable;

/** A label of the live lists (a language, a talent, the nearby tab): its key and shown value. */
public class LanguageLabelModel implements Serializable {
    public enum LabelType {
        LANGUAGE, TALENT, NEARBY, BROADCAST
    }

    private String key;
    private String value;
    private LabelType labelType;

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public LabelType getLabelType() { return labelType; }
    public void setLabelType(LabelType labelType) { this.labelType = labelType; }
}
