package com.ixdevex.uplive.model.event;

/** Posted when the user's membership changed: when it now ends and which product it is. */
public class MemberChangeEvent {
    public final long subEndTime;
    public final int productType;

    public MemberChangeEvent(long subEndTime, int productType) {
        this.subEndTime = subEndTime;
        this.productType = productType;
    }
}
