/* Stand-in for the Kakao SDK (com.kakao, served only by Kakao's own repository): the session an API call is made in. */
package unnamed;

public interface AuthSession {
    boolean isOpened();
    String getAccessToken();
}
