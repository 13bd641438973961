/*
 * Pairs a nullable frame id with the frame image's address; no field is checked or derived.
 */
package com.ixdevex.uplive.model.db;

/**
 * An avatar frame and its image.
 */
public class AvatarFrameInfo {
    private Long id;
    private String url;

    public AvatarFrameInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
