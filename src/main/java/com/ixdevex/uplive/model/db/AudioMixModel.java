/*
 * Holds a mixable sound's nullable id, its display name and its address, with no logic beyond
 * getters and setters.
 */
package com.ixdevex.uplive.model.db;

/**
 * A sound to mix into the stream.
 */
public class AudioMixModel {
    /**
     * Boxed, so an unsaved model can carry a null id.
     */
    private Long id;
    private String name;
    private String url;

    public AudioMixModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
