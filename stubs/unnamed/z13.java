/*
 * Stand-in for Twitter Kit (no registry serves it any more), under the short name the app's
 * files give it: the provider of guest sessions (Twitter's GuestSessionProvider);
 * d() refreshes an expired session. Without Twitter's servers no guest session comes, as when
 * the user cancelled.
 */
package unnamed;

public class z13 {
    public ov7 d(y13 expiredSession) {
        return null;
    }
}
