/*
 * Bean holding an announcement's Long id and its content text, both null until set through the
 * setters.
 */
package com.ixdevex.uplive.model.db;

/**
 * A system announcement.
 */
public class SystemAnnouncement {
    private Long id;
    private String content;

    public SystemAnnouncement() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
