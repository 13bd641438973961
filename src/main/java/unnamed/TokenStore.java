package unnamed;

/**
 * Where the Kakao session keeps its tokens.
 */
public interface TokenStore {
    String getAccessToken();

    void setAccessToken(String accessToken);

    void clear();
}
