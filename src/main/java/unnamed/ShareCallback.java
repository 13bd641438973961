package unnamed;

import com.ixdevex.ppthird.PP_SHARE_CHANNEL;

/** The outcome of one share, reported once for the channel it went to. */
public interface ShareCallback {
    void onResult(PP_SHARE_CHANNEL channel);

    void onCancel(PP_SHARE_CHANNEL channel);

    void onError(PP_SHARE_CHANNEL channel, Throwable throwable);
}
