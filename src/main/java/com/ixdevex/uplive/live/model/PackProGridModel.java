package com.ixdevex.uplive.live.model;

/** A backpack grid that holds a prop (a card, a coupon) rather than a gift. */
public class PackProGridModel extends PackBaseModel {
    public int propId;
    public String name;
    public String iconUrl;
    public String intro;
}
