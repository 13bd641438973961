/*
 * A preload row with an id, a lastTime value and a text payload, built on ResponseBaseModel, that
 * also carries a list of IpInfo entries.
 */
package com.ixdevex.uplive.model.db;

import com.ixdevex.uplive.model.ResponseBaseModel;

import java.util.List;

import unnamed.IpInfo;

public class SystemPreloadModel extends ResponseBaseModel {

    private Long id;
    private long lastTime;
    private String text;


    /**
     * Neither constructor sets ips, so getIps returns null until setIps has been called.
     */
    private List<IpInfo> ips;


    public SystemPreloadModel(Long id, long lastTime, String text) {
        this.id = id;
        this.lastTime = lastTime;
        this.text = text;
    }

    public SystemPreloadModel() {
    }

    public Long getId() {
        return id;
    }

    public List<IpInfo> getIps() {
        return ips;
    }

    public long getLastTime() {
        return lastTime;
    }

    public String getText() {
        return text;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIps(List<IpInfo> ips) {
        this.ips = ips;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setText(String text) {
        this.text = text;
    }
}
