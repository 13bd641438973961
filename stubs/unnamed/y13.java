/*
 * Stand-in for Twitter Kit (no registry serves it any more), under the short name the app's
 * files give it: a guest's session (Twitter's GuestSession).
 */
package unnamed;

import com.twitter.sdk.android.core.internal.oauth.GuestAuthToken;

public class y13 extends ov7 {
    public y13(GuestAuthToken authToken) {
        super(authToken);
    }
}
