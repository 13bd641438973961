package unnamed;

/**
 * A payment channel: pay(...) keeps the request and the callback of the payment under way, which
 * the channel's action reads back until it reports the outcome.
 */
public abstract class BasePayFactory {
    public PayCallback callback;
    public PayRequestModel requestPayModel;

    public abstract void pay(PayRequestModel requestPayModel, PayCallback callback);

    public PayCallback getCallback() {
        return callback;
    }

    public PayRequestModel getRequestPayModel() {
        return requestPayModel;
    }

    /** Forgets the payment under way (the screen that paid is gone). */
    public void clear() {
        callback = null;
        requestPayModel = null;
    }
}
