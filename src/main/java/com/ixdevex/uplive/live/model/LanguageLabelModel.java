package com.ixdevex.uplive.live.model;

import java.io.Serializable;

/** A label of the live lists (a language, a talent, the nearby tab): its key and shown value. */
public class LanguageLabelModel implements Serializable {
    public enum LabelType {
        LANGUAGE, TALENT, NEARBY, BROADCAST, COUNTRY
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

    /** The label's rooms when a list shows them on one card (kept while shown, not serialized). */
    private transient java.util.List<com.ixdevex.uplive.model.db.LiveListModel> liveListModels;

    public java.util.List<com.ixdevex.uplive.model.db.LiveListModel> getLiveListModels() { return liveListModels; }
    public void setLiveListModels(java.util.List<com.ixdevex.uplive.model.db.LiveListModel> liveListModels) { this.liveListModels = liveListModels; }
}
