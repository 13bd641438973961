/*
 * Bean pairing a language code with its display name; both start null and are filled only through
 * the setters.
 */
package com.ixdevex.uplive.model.db;

/**
 * A target language for translation.
 */
public class TargitLanguage {
    private String code;
    private String name;

    public TargitLanguage() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
