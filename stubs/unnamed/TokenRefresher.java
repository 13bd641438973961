/* Stand-in for the Kakao SDK (com.kakao, served only by Kakao's own repository): renews the access token. */
package unnamed;

public interface TokenRefresher {
    boolean refreshToken();
    /** Whether the error was handled (the token renewed) and the call may be tried again. */
    boolean handleApiError(com.kakao.network.response.ApiResponseStatusError error);
}
