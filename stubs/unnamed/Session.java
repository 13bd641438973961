/* Stand-in for the Kakao SDK (com.kakao, served only by Kakao's own repository): a sign-in session, open while it holds an access token. */
package unnamed;

public class Session {
    public String accessToken;

    public boolean isOpened() {
        return accessToken != null;
    }
}
