/*
 * Pairs a language with its labels, both as plain strings; the labels are stored as one text value
 * and this class never splits or parses it.
 */
package com.ixdevex.uplive.model.db;

/**
 * The live labels of a language.
 */
public class LanguageLabelModels {
    private String language;
    private String labels;

    public LanguageLabelModels() {
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

}
