/*
 * Holds a certification's Long id and its icon string, both null until the setters fill them.
 */
package com.ixdevex.uplive.model.db;

/**
 * A certification with its icon.
 */
public class VCertificationModel {
    private Long id;
    private String icon;

    public VCertificationModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

}
