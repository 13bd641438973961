package unnamed;

import android.app.Activity;

/** One payment to make: the channel's order (entity), the channel (payType) and the screen that pays. */
public class PayRequestModel<T> {
    public RequestEntity entity;
    public String payType;
    public Activity context;
}
