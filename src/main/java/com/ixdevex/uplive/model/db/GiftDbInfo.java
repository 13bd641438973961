/*
 * Holds a gift's nullable id, display name and icon address, with no checks or derived values.
 */
package com.ixdevex.uplive.model.db;

/**
 * A gift with its name and icon.
 */
public class GiftDbInfo {
    /**
     * Boxed, unlike most ids here being required; a fresh instance keeps it null until setGiftId
     * is called.
     */
    private Long giftId;
    private String name;
    private String icon;

    public GiftDbInfo() {
    }

    public Long getGiftId() {
        return giftId;
    }

    public void setGiftId(Long giftId) {
        this.giftId = giftId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

}
