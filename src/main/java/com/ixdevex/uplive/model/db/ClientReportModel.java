/*
 * Holds one queued report: a nullable id, an integer kind and its content as text, set and read
 * through plain accessors.
 */
package com.ixdevex.uplive.model.db;

/**
 * A client report waiting to be sent.
 */
public class ClientReportModel {
    private Long id;
    /**
     * A primitive, so an unset report has kind 0.
     */
    private int type;
    private String content;

    public ClientReportModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
