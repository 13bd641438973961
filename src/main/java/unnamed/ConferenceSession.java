package unnamed;

import com.ixdevex.pplive.stream.conference.SdkParams;

/**
 * A conference session of the stream SDK that can be signed in again with new SDK parameters
 * (when the old sign-in expired).
 */
public interface ConferenceSession {
    void reAuthConference(SdkParams sdkParams);
}
