/*
 * Stand-in for Twitter Kit (no registry serves it any more), under the short name the app's
 * files give it: a session (Twitter's Session), whose a() is its auth token.
 */
package unnamed;

public class ov7 {
    private final Object authToken;

    public ov7(Object authToken) {
        this.authToken = authToken;
    }

    public Object a() {
        return authToken;
    }
}
