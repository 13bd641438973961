/*
 * A plain holder for one pending post that FeedPublishLocalModelDao writes to and reads from its
 * table. The string fields start as "" and their setters turn null into "", and the resource list
 * setter turns null into a new list, so these getters never return null. response is the only
 * field the DAO neither stores nor loads.
 */
package com.ixdevex.uplive.feed.model.db;

import java.util.ArrayList;
import java.util.List;

import unnamed.DynamicAddResponse;

/**
 * A post on its way to the backend, kept on the device (FeedPublishLocalModelDao) until the
 * backend took it: its kind, text, uploaded files, cover, topic and the channel it is also shared to.
 */
public class FeedPublishLocalModel {
    /**
     * The table's row id, set by the DAO's insert or loadAll; delete finds the row by this value
     * alone, and a model never inserted keeps 0.
     */
    private long id;
    private long uid;
    private int dynamicType;
    private String text = "";
    /**
     * The DAO stores these entries joined by line breaks, so an entry that contains a line break
     * comes back as two entries.
     */
    private List<String> resourceArrayList = new ArrayList<>();
    private String coverUrl = "";
    private String location = "";
    private String resourceDesp = "";
    /** The author of the video a passed-on post (type 5) shows. */
    private long formUid;
    private long topicId;
    /** A ShareType.ShareChannel number, -1 for none. */
    private int shareChannel = -1;
    /**
     * Kept out of Java serialization and the database, so a model read back by loadAll always has
     * null here.
     */
    private transient DynamicAddResponse response;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getDynamicType() {
        return dynamicType;
    }

    public void setDynamicType(int dynamicType) {
        this.dynamicType = dynamicType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        // Null becomes "" so that the stored text and the getter are never null.
        this.text = text == null ? "" : text;
    }

    public List<String> getResourceArrayList() {
        return resourceArrayList;
    }

    public void setResourceArrayList(List<String> resourceArrayList) {
        this.resourceArrayList = resourceArrayList == null ? new ArrayList<>() : resourceArrayList;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl == null ? "" : coverUrl;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location == null ? "" : location;
    }

    public String getResourceDesp() {
        return resourceDesp;
    }

    public void setResourceDesp(String resourceDesp) {
        this.resourceDesp = resourceDesp == null ? "" : resourceDesp;
    }

    public long getFormUid() {
        return formUid;
    }

    public void setFormUid(long formUid) {
        this.formUid = formUid;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public int getShareChannel() {
        return shareChannel;
    }

    public void setShareChannel(int shareChannel) {
        this.shareChannel = shareChannel;
    }

    public DynamicAddResponse getResponse() {
        return response;
    }

    public void setResponse(DynamicAddResponse response) {
        this.response = response;
    }
}
